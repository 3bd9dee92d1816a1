/*
 * Connects the game's ad, login and exit requests to the vivo ad and union SDKs through the IAd
 * interface. init must run first, because it stores the Activity context, the listeners and a
 * full-window banner container that later calls cast and use. initNativeBanner then preloads the
 * reward video, the configured interstitial chain, the interstitial video and the banner entities,
 * and starts the union SDK with login. Interstitial and banner requests walk ordered entity lists
 * built from local config, and the list index is the fallback order. Shared counters and flags
 * link the flows: requestInterstitialAdCount picks what showInterstitial shows, the stored
 * splash_time decides whether doRestart shows a back-to-game ad, and isExitGameFullScreen makes ad
 * failures during the exit flow end in the SDK exit dialog.
 */
package com.velsavex.ad.vivo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.velsavex.Local.LocalTools;
import com.velsavex.Type.AdType;
import com.velsavex.ad.xm.R;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.IAd;
import com.velsavex.sdk.IAdListeners;
import com.velsavex.sdk.ILoginListeners;
import com.velsavex.sdk.IPayListeners;
import com.velsavex.sdk.IShareListeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance keeps its own ad state, but the reward video and interstitial video objects are
 * static and shared by all instances.
 */
public class VivoAd implements IAd {
    private String name = "VivoAd";
    public Context _app = null;
    public IAdListeners _iAdListeners = null;
    /**
     * Filled by initBannerConfig in banner_configs order. The index is the fallback order used by
     * showBannerByConfigs.
     */
    private List<BannerAdEntity> bannerAdEntityList = new ArrayList<>();
    public int interstitialcount = 0;
    /**
     * Read from config again on every doRestart. A value of 0 turns off the time-based
     * back-to-game ad.
     */
    public int back_game_ad_interval_time = 0;//从后台返回游戏时展示广告的间隔时长（秒）
    public boolean isBannerShow = true;
    public boolean isBanner = true;
    /**
     * gameExit sets this to true once it has chosen an exit ad, and gameViVoExit and showVideo
     * clear it. While it is true, gameExit ignores further calls, and several ad failure paths end
     * by calling gameViVoExit.
     */
    public boolean isExitGameFullScreen = false;// 是否有退出游戏遮罩全屏广告
    /**
     * True from the interstitial video's onAdShow until its onAdClose. While it is true, gameExit
     * goes straight to the exit dialog.
     */
    public boolean insertVideoIsPlayIng = false;
    /**
     * Pixel size captured once in init and used by showNativeIcon. It is not refreshed after a
     * rotation.
     */
    private int screenWidth = 0;//手机屏幕的宽度
    private int screenHeight = 0;//手机屏幕的高度
    /**
     * Holds one entity per interstitial_configs entry, in config order. Entries of unknown type
     * are included too, so each index matches the position passed to the ad objects.
     */
    private List<InterstitialAdEntity> interstitialAdEntityList = new ArrayList<>();
    /**
     * Compared with the smsc config in showInterstitialAdNew. At or above that value, the template
     * round replaces the normal chain.
     */
    public long intersititialAdShowCount = 0;
    private boolean isLogin = false;
    /**
     * Created in doApplication. isForceground and isProgressSwitch need that call to have happened
     * first.
     */
    private AppActivityLifecycleCallbacks appActivityLifecycleCallbacks;
    boolean isInit = false;
    SharedPreferences sPreferences = null;
    SharedPreferences.Editor editor = null;
    /**
     * The last banner location passed to showBanner. A different location clears the container
     * before the new banner is requested.
     */
    String curLocation = "";
    /**
     * Created at most once, so the delayed union SDK start is scheduled only once even if
     * initNativeBanner runs again.
     */
    Handler _gamehandler = null;
    /**
     * Per-location banner size and id settings, keyed by the location field of each
     * banner_style_configs entry. A later entry with the same location replaces an earlier one.
     */
    JSONObject bannerConfigs = new JSONObject();
    /**
     * Cleared at the start of each initRewardVideoAd and set in its onAdReady. showVideo therefore
     * shows directly only when a loaded video is waiting.
     */
    public boolean isAdready = false;
    /**
     * Set to 1 when the reward video plays and to 3 when it completes. onAdClose reports a failure
     * to the game for any value below 3.
     */
    public int video_status = 0;
    /**
     * Incremented before each template round; its parity picks forward or reverse order.
     */
    long multiTemplateAdShowCount = 0;
    /**
     * True while the template round serves the current interstitial request, and false for the
     * normal chain.
     */
    public boolean isMult = false;

    /**
     * Records the current time as splash_time, so the back-to-game interval in doRestart counts
     * from launch. context is cast to Activity here and in the other methods that touch the UI, so
     * it must be an Activity.
     */
    @Override
    public void init(Context context, IPayListeners iPayListeners, IAdListeners iAdListeners, IShareListeners iShareListeners, ILoginListeners iLoginListeners) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>init:初始化VIVO");
        //初始化本地广告变量
        LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
        _app = context;
        ((Activity) _app).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // A full-window RelativeLayout is added over the content view to hold banners. The banner
        // ad objects receive it, and hideBanner empties it.
        bannerRootContainer = new RelativeLayout(_app);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((Activity) _app).addContentView(bannerRootContainer, layoutParams);
        interstitialcount = 0;
        _iAdListeners = iAdListeners;
        getVerifiedInfo();
        // Sends a home event with index 1. A failure here is only printed, so init still goes on
        // to read the screen size below.
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("index", 1);
            JNIHelper.doOnEventObject("home", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        screenWidth = _app.getResources().getDisplayMetrics().widthPixels;
        screenHeight = _app.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Registers the account callback before login so that the result reaches mAcccountCallback.
     * That callback calls this method again on cancel, so login is offered again until the user
     * logs in.
     */
    private void loginVivo() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "call loginVivo isInit=" + isInit);
        VivoUnionSDK.registerAccountCallback((Activity) _app, mAcccountCallback);
        VivoUnionSDK.login((Activity) _app);
    }


    @Override
    public void doAttachBaseContext(Context context) {

    }

    /**
     * context must be the Application. The lifecycle callbacks registered here feed isForceground
     * and isProgressSwitch.
     */
    @Override
    public void doApplication(Context context) {


        appActivityLifecycleCallbacks = new AppActivityLifecycleCallbacks();
        ((Application) context).registerActivityLifecycleCallbacks(appActivityLifecycleCallbacks);
    }
    public boolean isForceground() {
        return appActivityLifecycleCallbacks.mIsForceground;
    }

    public boolean isProgressSwitch() {
        return appActivityLifecycleCallbacks.mIsProgressSwitch;
    }
    /**
     * Tracks foreground state by counting started minus stopped activities. Example with one
     * activity: the first start gives 1, and mIsProgressSwitch stays false because the app began
     * in the foreground. The stop gives 0 and marks the app as background. The next start gives 1
     * again and sets both flags true. A second activity starting then gives 2 and clears
     * mIsProgressSwitch.
     */
    private class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private boolean mIsForceground = true;
        private boolean mIsProgressSwitch = false;
        private int mCounter = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A BaseActivity whose needStatistics returns false is left out of the count. The same
            // check, called with false, guards onActivityStopped so that counted starts and stops
            // stay paired.
            if (activity instanceof BaseActivity && !((BaseActivity) activity).needStatistics(true)) {
                return;
            }
            mCounter++;
            // Only the start that brings the count back to 1 after a background period counts as a
            // switch. Any other start clears the flag.
            if (!mIsForceground && mCounter == 1) {
                mIsForceground = true;
                mIsProgressSwitch = true;
            } else {
                mIsProgressSwitch = false;
            }
        }


        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity instanceof BaseActivity && !((BaseActivity) activity).needStatistics(false)) {
                return;
            }
            mCounter--;
            // Reaching 0 means no counted activity is started, so the app is marked as background.
            if (mIsForceground && mCounter == 0) {
                mIsForceground = false;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * Runs when the game comes back. It shows at most one back-to-game ad, chosen by the
     * back_game_ad config, once the interval has passed or JNIHelper.is_splash_market forces it.
     * Otherwise it finishes a pending exit flow.
     */
    @Override
    public void doRestart() {
        // splash_time is written by init, by this method, and when the reward video or
        // interstitial video closes.
        Long start_time = LocalTools.getLocalDataLong("splash_time");

        try {
            // The interval is refreshed only when the key exists. A read error resets it to 0,
            // which turns off the time check but keeps the is_splash_market trigger.
            if (JNIHelper.isLocalConfigKey("back_game_ad_interval_time")) {
                back_game_ad_interval_time = JNIHelper.getLocalConfigInt("back_game_ad_interval_time");
            }
        } catch (Exception e) {
            back_game_ad_interval_time = 0;
            e.printStackTrace();
        }
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "doRestart: #showAd=" + (back_game_ad_interval_time > 0) + " #back_game_ad_interval_time=" + back_game_ad_interval_time + " #interval=" + ((System.currentTimeMillis() - start_time) / 1000));
        // Elapsed time is in whole seconds. Example: with an interval of 60 and splash_time 90 s
        // ago, 90 >= 60, so the ad shows. With an interval of 0, only JNIHelper.is_splash_market
        // can trigger it.
        if ((back_game_ad_interval_time > 0 && ((System.currentTimeMillis() - start_time) / 1000) >= back_game_ad_interval_time) || JNIHelper.is_splash_market) {//间隔时长到达后展示一次回到游戏广告

            // The timestamp and the flag are reset before the ad is scheduled. A second restart
            // right after this is measured from now and does not show another ad.
            LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
            JNIHelper.is_splash_market = false;
            ((Activity) _app).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Built inside runOnUiThread, so the Handler below is bound to the main looper
                    // and the ad runs 500 ms later on that thread.
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "doRestart: ");
                        // Defaults to splash when back_game_ad is missing. Any value other than
                        // the three handled ones shows nothing.
                        String back_game_ad_type="splash";
                        if (JNIHelper.isLocalConfigKey("back_game_ad")){
                            back_game_ad_type=JNIHelper.getLocalConfigStr("back_game_ad");
                        }
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "back_game_ad_type: "+back_game_ad_type);
                        // splash starts SplashActivity over the game; interstitial restarts the
                        // chain at index 0; interstitial_video loads or shows the interstitial
                        // video.
                        if (back_game_ad_type.equals("splash")){
                            ((Activity) _app).startActivity(new Intent(_app,SplashActivity.class));
                        }else if (back_game_ad_type.equals("interstitial")){
                            showInterstitialAdByConfigIndex(0);
                        }else if (back_game_ad_type.equals("interstitial_video")){
                            showFullScreenVideo();
                        }


                        }
                    };
                    new Handler().postDelayed(run,500);
                }
            });
        } else {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "doRestart: #isExitGameFullScreen=" + isExitGameFullScreen);
            // With an exit ad pending, the exit dialog opens 1 second after the game returns. new
            // Handler() here uses the looper of the thread calling doRestart.
            if (isExitGameFullScreen)//如果有退出遮罩全屏广告
            {

                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        gameViVoExit();
                    }
                };
                new Handler().postDelayed(run,1000);
            }

        }
    }

    @Override
    public void doPause() {

    }

    @Override
    public void doResume() {

    }

    @Override
    public void doStart() {

    }

    @Override
    public void doStop() {

    }

    @Override
    public void doDestroy() {

    }

    @Override
    public void doNewIntent(Intent intent) {

    }

    @Override
    public void doOnConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void doOnLowMemory() {

    }

    @Override
    public void doOnTerminate() {

    }

    @Override
    public void doOnTrimMemory() {

    }

    //视频广告：
    static UnifiedVivoRewardVideoAd vivoRewardVideoAd;

    /**
     * Shows the reward video. A ready, preloaded ad is shown on the UI thread; otherwise a new
     * load starts with isShow true, and onAdReady shows it. isExitGameFullScreen is cleared first,
     * which is why gameExit sets it again after calling this.
     */
    @Override
    public void showVideo() {
        isExitGameFullScreen = false;
        JNIHelper.eventAd(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.AD_ID_REQUEST);
        if (vivoRewardVideoAd == null || !isAdready) {
            initRewardVideoAd(true);
        } else {
            ((Activity) _app).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vivoRewardVideoAd.showAd((Activity) _app);
                }
            });
        }

    }

    /**
     * Dialog built by ysxy, kept so the agree button can dismiss it.
     */
    private AlertDialog alertd = null;

    /**
     * s is a JSON object with optional location and isTimeRefresh fields. The location picks size
     * and id from bannerConfigs before a banner is requested. Any parse or config error is
     * printed, and nothing more is shown.
     */
    @Override
    public void showBanner(String s) {
        JNIHelper.eventAd(YouZhiAdType.BANNER, YouzhiAdStatus.AD_ID_REQUEST);
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: showBanner >>>> 调用Banner广告 #location=" + s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            String location="";
            if (jsonObject.has("location")){
                location=jsonObject.getString("location");
            }
            if (jsonObject.has("isTimeRefresh")) {
                boolean isTimeRefresh = jsonObject.getBoolean("isTimeRefresh");
                // Timed refresh calls are dropped until a call that is not a timed refresh has set
                // can_refresh_banner. Nothing in this class sets it back to false, so after the
                // first normal call timed refreshes always go through. Example: a first call with
                // isTimeRefresh true returns here.
                if (isTimeRefresh && !can_refresh_banner) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "已停止定时器刷新Banner");
                    return;
                }
            }
            can_refresh_banner = true;

            // Switching location clears the container first. Calling again with the same location
            // keeps the current views.
            if (!curLocation.equals(location)) {
                hideBanner(location);
            }
            curLocation = location;
            // Width and height come from the location entry in dp and are converted with
            // DensityUtil.dip2px. Without an entry, width is 380 dp when
            // JNIHelper.getScreenOrientation returns 2 and MATCH_PARENT otherwise, and height is
            // 80 dp. These size fields are set here and not read anywhere else in this class.
            if (bannerConfigs.has(location)){
                JSONObject adInfo=bannerConfigs.getJSONObject(location);
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "location adInfo:" + adInfo);
                if (adInfo.has("width")){
                    cur_native_banner_width = DensityUtil.dip2px(_app,adInfo.getInt("width"));
                }else {
                    if (JNIHelper.getScreenOrientation(_app) == 2) {
                        cur_native_banner_width = DensityUtil.dip2px(_app,380);
                    } else {
                        cur_native_banner_width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }
                if (adInfo.has("height")){
                    cur_native_banner_height = DensityUtil.dip2px(_app,adInfo.getInt("height"));
                }else {
                    cur_native_banner_height = DensityUtil.dip2px(_app,80);
                }
                if (adInfo.has("custom_id")){
                    custom_id=adInfo.getString("custom_id");
                }else {
                    custom_id="";
                }
            }else {
                if (JNIHelper.getScreenOrientation(_app) == 2) {
                    cur_native_banner_width = DensityUtil.dip2px(_app,380);
                } else {
                    cur_native_banner_width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                cur_native_banner_height = DensityUtil.dip2px(_app,80);
                custom_id = "";
            }


            // An empty custom_id walks the banner_configs chain from index 0. Otherwise, every
            // entity whose id equals custom_id is shown.
            if (custom_id.isEmpty()) {
                showBannerByConfigs(0);
            } else {
                showBannerById(custom_id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only once the offline-failure counter has reached the check_network_error_count config
     * and the network is unavailable; then it calls JNIHelper.setNetworkMethod. Without the key it
     * does nothing.
     */
    private void checkNetWork() {
        if (JNIHelper.isLocalConfigKey("check_network_error_count") && requestInterstitialAdNetworkErroCount >= JNIHelper.getLocalConfigInt("check_network_error_count")) {
            if (!JNIHelper.isNetworkAvailable()) {
                JNIHelper.setNetworkMethod();
            }
        }
    }

    /**
     * Every call counts in requestInterstitialAdCount, and the count before the increment picks
     * the ad. Example with interstitial_video_show_interval 3 and reward_video_show_interval 5:
     * counts 0, 1 and 2 show the normal interstitial, 3 shows the interstitial video, 5 shows the
     * reward video, and 15 shows the interstitial video because that check comes first. Count 0
     * never diverts, so the first call is always a normal interstitial.
     */
    @Override
    public void showInterstitial() {
        isExitGameFullScreen = false;
        isBannerShow = false;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: ShowInterstitial >>>> 调用插屏广告 #requestInterstitialAdCount=" + requestInterstitialAdCount);
        checkNetWork();
        // Both intervals must be configured and above 0, which also keeps the modulo from dividing
        // by zero.
        if (requestInterstitialAdCount > 0 && JNIHelper.isLocalConfigKey("interstitial_video_show_interval") && JNIHelper.getLocalConfigInt("interstitial_video_show_interval") > 0) {
            int interstitial_video_show_interval = JNIHelper.getLocalConfigInt("interstitial_video_show_interval");

            if (requestInterstitialAdCount % interstitial_video_show_interval == 0) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "调用插屏间隔：" + interstitial_video_show_interval + "次展示插屏视频广告！");
                showFullScreenVideo();
                requestInterstitialAdCount++;
                return;
            }
        }

        if (requestInterstitialAdCount > 0 && JNIHelper.isLocalConfigKey("reward_video_show_interval") && JNIHelper.getLocalConfigInt("reward_video_show_interval") > 0) {
            int reward_video_show_interval = JNIHelper.getLocalConfigInt("reward_video_show_interval");
            if (requestInterstitialAdCount % reward_video_show_interval == 0) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "调用插屏间隔：" + reward_video_show_interval + "次展示激励视频广告！");
                showVideo();
                requestInterstitialAdCount++;
                return;
            }
        }
        requestInterstitialAdCount++;
        showInterstitialAdNew();


    }

    /**
     * Chooses between the template round and the normal chain. Once intersititialAdShowCount
     * reaches smsc, every entity's template is shown instead, and a pending exit flow goes
     * straight to the exit dialog without waiting for an ad.
     */
    public void showInterstitialAdNew() {
        JNIHelper.eventAd(YouZhiAdType.INTERSTITIAL, YouzhiAdStatus.AD_ID_REQUEST);
        if (JNIHelper.isLocalConfigKey("smsc") && intersititialAdShowCount >= JNIHelper.getLocalConfigInt("smsc")) {//原展示插屏达到设定值
            showNativeTemplateIntersititial();
            if (isExitGameFullScreen)//如果有退出遮罩全屏广告
            {
                gameViVoExit();
            }
            return;//原插屏广告不再展示
        }
        // The normal chain starts at index 0 on each request.
        isMult = false;
        showInterstitialAdByConfigIndex(0);
    }

    /**
     * The location argument is only logged; the whole container is cleared whatever location is
     * given.
     */
    @Override
    public void hideBanner(String s) {
        try {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "hideBanner >>>> location11111=");
            isBanner = true;
            hideBanner();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "JS: 隐藏Banner广告 >>>> location222222=" + s);

    }

    /**
     * Routes to the unified interstitial video. Exceptions are printed and the request is dropped.
     */
    @Override
    public void showFullScreenVideo() {


            LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: showFullScreenVideo >>>> 调用插屏视频广告 >>>>");
        try{
            showUnifieInterstitialVideo();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Preloads in a fixed order: reward video, interstitial chain, interstitial video, banner
     * style map and banner entities, then the union SDK start. An exception in an early step, such
     * as a bad banner_style_configs entry, skips every later step, including the SDK start.
     */
    @Override
    public void initNativeBanner() {
        try {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "initNativeBanner: ");
            initRewardVideoAd(false);
            initConfigIntersititial();//插屏Id初始化
            initUnifieInterstitialVideo(false);//初始化插屏视频
            if (JNIHelper.isLocalConfigKey("banner_style_configs")) {
                JSONArray array = JNIHelper.getLocalConfigJSONArray("banner_style_configs");
                for (int k = 0; k < array.length(); k++) {
                    JSONObject object = array.getJSONObject(k);
                    bannerConfigs.put(object.getString("location"), object);
                }
            }
            initBannerConfig();

            // With game_center_init set, the SDK starts after that many seconds; for example, 3
            // gives a 3000 ms delay. A value below 1 means it is never started here. Without the
            // key, it starts at once.
            if (JNIHelper.isLocalConfigKey("game_center_init")) {
                int time = JNIHelper.getLocalConfigInt("game_center_init");
                if (time >= 1) {
                    if (_gamehandler == null) {
                        LogUtil.debug(JNIHelper.getSdkConfig().adName, "GameCenterSDK login _gamehandler");
                        // The Handler is bound to the looper of the thread running
                        // initNativeBanner.
                        _gamehandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                LogUtil.debug(JNIHelper.getSdkConfig().adName, "GameCenterSDK login");
                                initVivoSdk();
                            }
                        };
                        _gamehandler.sendEmptyMessageDelayed(0, time * 1000);
                    }
                }
            } else {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "GameCenterSDK login");
                initVivoSdk();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the union SDK with the ad_app_id config, marking privacy as passed and agreed on
     * every call. It then logs in unless game_center_login is present with a value other than 1.
     */
    private void initVivoSdk() {
        VivoConfigInfo configInfo = new VivoConfigInfo();
        configInfo.setPassPrivacy(true);
        VivoUnionSDK.initSdk((Activity) _app, JNIHelper.getLocalConfigStr("ad_app_id"), false, configInfo);
        VivoUnionSDK.onPrivacyAgreed((Activity) _app);
        if (JNIHelper.isLocalConfigKey("game_center_login")) {
           if (JNIHelper.getLocalConfigInt("game_center_login")==1){
               loginVivo();
           }
        }else {
            loginVivo();
        }
    }

    /**
     * Replaces the shared reward video object with a new one and starts loading it. The listeners
     * capture isShow. With true, the ad is shown as soon as it is ready and load failures are
     * reported to the game; with false, it is a silent preload.
     */
    public void initRewardVideoAd(boolean isShow) {
        try {
            // Cleared before the load so that showVideo does not try to show the object being
            // replaced.
            isAdready = false;
            String pos_id = JNIHelper.getLocalConfigStr("reward_video_pos_id");
            AdParams.Builder adParamsBuilder = new AdParams.Builder(pos_id);
            adParamsBuilder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo" +
                    ".com", "zdxs") );
            // The static field is overwritten, so showVideo always works with the latest request.
            vivoRewardVideoAd = new UnifiedVivoRewardVideoAd((Activity) _app, adParamsBuilder.build(), new UnifiedVivoRewardVideoAdListener() {
                @Override
                public void onAdReady() {

                    JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(pos_id));
                    isAdready = true;
                    // runOnUiThread puts the showAd call on the main thread, whatever thread
                    // delivers onAdReady.
                    if (isShow) {
                        ((Activity) _app).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vivoRewardVideoAd.showAd((Activity) _app);
                            }
                        });
                    }

                }

                @Override
                public void onAdShow() {
                    JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(pos_id));
                    JNIHelper.eventAd(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);
                }

                @Override
                public void onAdClick() {
                    JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.CLICK, new AdEventParameter(pos_id));
                }

                // Resets splash_time so the back-to-game interval counts from this close. It then
                // preloads the next video at once, so the next showVideo can show it directly.
                @Override
                public void onAdClose() {
                    LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
                    initRewardVideoAd(false);
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "show video>>>>:onAdClose");
                    if (video_status < 3) {
                        _iAdListeners.doFail("Video", "视频未播放完成,请看完视频！");
                    }
                }

                // The reward is reported through doComplete here, separately from the completion
                // check in onAdClose.
                @Override
                public void onRewardVerify() {
                    JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.REWARD_SUCCESS, new AdEventParameter(pos_id));
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "show video>>>>:onRewardVerify");
                    _iAdListeners.doComplete("Video");
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(pos_id, vivoAdError.getCode(), vivoAdError.getMsg()));
                    // A preload failure only sends the REQUEST_FAIL event. The game hears of a
                    // failure only when it asked to see the video.
                    if (isShow) {
                        _iAdListeners.doFail("Video", "视频播放失败！");
                        JNIHelper.eventAd(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.AD_ID_REQUEST_FAIL);
                    }
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "show video>>>>:onAdFailed");
                }

            });
            vivoRewardVideoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPlay() {
                    video_status = 1;
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "show video>>>>:onVideoPlay");
                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoCompletion() {
                    video_status = 3;
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "show video>>>>:onVideoCompletion");
                }

                @Override
                public void onVideoCached() {

                }

                // Playback errors are reported to the game whatever isShow was.
                @Override
                public void onVideoError(VivoAdError vivoAdError) {

                    JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(pos_id, vivoAdError.getCode(), vivoAdError.getMsg()));
                    JNIHelper.eventAd(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.AD_ID_REQUEST_FAIL);
                    _iAdListeners.doFail("Video", "视频播放失败！");
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "show video>>>>:onVideoError");
                }
            });
            vivoRewardVideoAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared interstitial video object, replaced by each initUnifieInterstitialVideo.
     * isUnfiedInterstitialReady is true only between its onAdReady and onAdShow.
     */
    static UnifiedVivoInterstitialAd vivoInterstitialAd;
    public boolean isUnfiedInterstitialReady = false;

    /**
     * Uses the same load-or-show pattern as initRewardVideoAd, for the interstitial_video_pos_id
     * slot. Its failure handling feeds the other flows: a failed load that was meant to be shown
     * falls back to the normal interstitial path, and a playback error or exception finishes a
     * pending exit flow.
     */
    public void initUnifieInterstitialVideo(boolean isShow) {
        isUnfiedInterstitialReady = false;
        try {
            AdParams.Builder adParamsBuilder = new AdParams.Builder(JNIHelper.getLocalConfigStr("interstitial_video_pos_id"));
            adParamsBuilder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo" +
                    ".com", "zdxs") );
            vivoInterstitialAd = new UnifiedVivoInterstitialAd((Activity) _app, adParamsBuilder.build(), new UnifiedVivoInterstitialAdListener() {
                @Override
                public void onAdReady() {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "initUnifieInterstitialVideo : onAdReady >>>>");
                    isUnfiedInterstitialReady = true;
                    if (isShow) {
                        ((Activity) _app).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                vivoInterstitialAd.showVideoAd((Activity) _app);
                            }
                        });
                    }
                }

                @Override
                public void onAdShow() {
                    _iAdListeners.sendEvent(AdEventConfig.key.intersititial_video_show_success, AdEventConfig.intersititial_video_show_success);
                    insertVideoIsPlayIng = true;
                    // Clearing readiness here makes the next showUnifieInterstitialVideo start a
                    // fresh load instead of showing the used object.
                    isUnfiedInterstitialReady = false;
                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdClose() {
                    insertVideoIsPlayIng = false;
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "initUnifieInterstitialVideo : onAdClose >>>>");
                    // Resets the back-to-game timer and preloads the next interstitial video.
                    LocalTools.setLocalDataLong("splash_time", System.currentTimeMillis());
                    initUnifieInterstitialVideo(false);
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    try {
                        _iAdListeners.sendEvent(AdEventConfig.intersititial_video_request_error, AdEventConfig.intersititial_video_request_error + "code=" + vivoAdError.getCode() + "msg=" + vivoAdError.getMsg());
                        if (isShow) {//如果是准备状态失败，则展示普通插屏

                            showInterstitialAdNew();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            vivoInterstitialAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPlay() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoCompletion() {
                    // Completion also starts a fresh preload, which replaces the shared object.
                    initUnifieInterstitialVideo(false);
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    try {
                        _iAdListeners.sendEvent(AdEventConfig.key.intersititial_show_error, AdEventConfig.intersititial_show_error + " code:" + vivoAdError.getCode() + " #msg:" + vivoAdError.getMsg());
                        if (isExitGameFullScreen)//如果有退出遮罩全屏广告
                        {

                            gameViVoExit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            vivoInterstitialAd.loadVideoAd();
        } catch (Exception e) {
            // An exception while building or loading still closes a pending exit flow, so the exit
            // request is not lost.
            if (isExitGameFullScreen)//如果有退出遮罩全屏广告
            {
                gameViVoExit();
            }
            e.printStackTrace();
        }

    }

    /**
     * Shows the ready interstitial video on the UI thread. When none is ready, it loads one with
     * isShow true.
     */
    public void showUnifieInterstitialVideo() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "showUnifieInterstitialVideo  isUnfiedInterstitialReady" + isUnfiedInterstitialReady);
        JNIHelper.eventAd(YouZhiAdType.INTERSTITIAL_VIDEO, YouzhiAdStatus.AD_ID_REQUEST);
        try {
            if (vivoInterstitialAd == null || !isUnfiedInterstitialReady) {
                initUnifieInterstitialVideo(true);
            } else {
                ((Activity) _app).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vivoInterstitialAd.showVideoAd((Activity) _app);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The initial -1 is the same value as ViewGroup.LayoutParams.MATCH_PARENT.
     */
    int cur_native_banner_width = -1;
    int cur_native_banner_height = ViewGroup.LayoutParams.WRAP_CONTENT;
    int style_index = 0;
    /**
     * False until the first showBanner call that is not a timed refresh.
     */
    boolean can_refresh_banner = false;
    String custom_id = "";


    /**
     * Counts showInterstitial calls. Its value before each increment drives the video and reward
     * intervals.
     */
    int requestInterstitialAdCount = 0;


    /**
     * Incremented when the whole interstitial chain fails while the network is unavailable.
     * checkNetWork compares it with check_network_error_count.
     */
    int requestInterstitialAdNetworkErroCount = 0;


    @Override
    public void initNativeInterstitial() {

    }

    @Override
    public void showNativeMoreGame() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "Native: showMoreGame >>>> 调用原生更多游戏");

    }


    /**
     * Opens the market URI with ACTION_VIEW. startActivity throws ActivityNotFoundException when
     * no app handles it, and nothing here catches it.
     */
    @Override
    public void gotoYSIntent() {
        Uri uri = Uri.parse("market://details?id=com.velsavex.hpryxscj.nearme.gamecenter");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        _app.startActivity(it);
    }

    /**
     * Same as gotoYSIntent, with a hap URI.
     */
    @Override
    public void gotoMiniGameIntent() {
        Uri uri = Uri.parse("hap://game/com.velsavex.hcxssfr.kyx.nearme.gamecenter");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        _app.startActivity(intent);
    }

    /**
     * Created in init. The banner ad objects add banners to it, and hideBanner removes them.
     */
    private RelativeLayout bannerRootContainer;

    @Override
    public void share() {

    }

    /**
     * floatx and floaty are only logged; the icon goes to a fixed spot scaled from a 1080x1920
     * layout. Example on a 1080x2400 screen: y = 2400*800/1920 = 1000 and x = 1080 - 229*1080/1080
     * = 851. Multiplying before dividing keeps integer precision.
     */
    @Override
    public void showFloatIcon(int floatx, int floaty) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "showFloatIcon floatx=" + floatx + " #floaty" + floaty);
        DisplayMetrics displaymetrics = _app.getResources().getDisplayMetrics();
        // These local names shadow the screenWidth and screenHeight fields, so the current metrics
        // are read on every call.
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "Density is " + displaymetrics.density + " height=" + screenHeight + " width=" + screenWidth);
        // 固定位置：按 1080x1920 设计尺寸换算到当前屏幕
        int y = screenHeight * 800 / 1920;
        int x = screenWidth - 229 * screenWidth / 1080;

        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any earlier icon is destroyed before its reference is replaced.
                if (unifiedVivoFloaticonAd != null) {
                    unifiedVivoFloaticonAd.destroy();
                }
                try {
                    AdParams adParams = new AdParams.Builder(JNIHelper.getLocalConfigStr("native_icon_pos_id")).build();
                    unifiedVivoFloaticonAd = new UnifiedVivoFloatIconAd((Activity) _app, adParams, new UnifiedVivoFloatIconAdListener() {
                        @Override
                        public void onAdReady() {
                            ((Activity) _app).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    unifiedVivoFloaticonAd.showAd((Activity) _app, x, y);
                                }
                            });
                        }

                        @Override
                        public void onAdShow() {
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "UnifiedVivoFloatIconAd onAdShow");
                        }

                        @Override
                        public void onAdClick() {

                        }

                        @Override
                        public void onAdClose() {

                        }

                        @Override
                        public void onAdFailed(VivoAdError vivoAdError) {

                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "UnifiedVivoFloatIconAd onAdFailed #msg=" + vivoAdError.getMsg() + " #code" + vivoAdError.getCode());
                        }
                    });
                    unifiedVivoFloaticonAd.loadAd();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Destroys the current icon on the UI thread.
     */
    @Override
    public void hideFloatIcon() {
        System.out.println("Native: hideFloatIcon >>>> 隐藏浮窗广告");

        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (unifiedVivoFloaticonAd != null) {
                    unifiedVivoFloaticonAd.destroy();
                }
            }
        });

    }

    /**
     * Handles the exit request. With an exit_ad config and no interstitial video playing, it marks
     * the exit flow as pending and shows the chosen ad: 1 is the interstitial video, 2 the
     * interstitial chain, 3 the splash activity and 4 the reward video. Other values, or any
     * exception, open the exit dialog at once.
     */
    @Override
    public void gameExit() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>>:点击游戏退出:isExitGameFullScreen=" + isExitGameFullScreen);
        // A pending exit flow swallows repeated calls, so only one exit ad is shown.
        if (isExitGameFullScreen)//如果有退出遮罩全屏广告
        {
            return;
        }
        _iAdListeners.sendEvent(AdEventConfig.key.game_exit_show, AdEventConfig.game_exit_show);
        try {

            // When localConfigIsNull reports no exit_ad, or an interstitial video is playing, the
            // ad is skipped and the dialog opens directly.
            if (JNIHelper.localConfigIsNull("exit_ad") || insertVideoIsPlayIng) {
                gameViVoExit();
                return;
            }
            // Set before the ad is requested, so the failure paths in the ad flows see the pending
            // exit and open the dialog.
            isExitGameFullScreen = true;
            int default_index = JNIHelper.getLocalConfigInt("exit_ad");
            switch (default_index) {
                case 1:
                    showFullScreenVideo();
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>>:退出弹视频广告");
                    break;
                case 2:
                    showInterstitialAdByConfigIndex(0);
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>>:退出弹插屏广告");
                    break;
                case 3:
                    LogUtil.debug(name, ">>>>:退出游戏强弹开屏广告");
                    ((Activity) _app).startActivity(new Intent(_app, SplashActivity.class));
                    break;
                case 4:
                    LogUtil.debug(name, ">>>>:退出游戏强弹激励视频");
                    showVideo();
                    // showVideo clears the flag, so it is set again after that call.
                    isExitGameFullScreen = true;
                    break;
                default:
                    gameViVoExit();
                    break;
            }
        } catch (Exception e) {
            gameViVoExit();
            return;
        }

    }

    /**
     * Clears the pending flag and shows the SDK exit dialog on the UI thread. Confirming finishes
     * the Activity; cancelling leaves the game running.
     */
    public void gameViVoExit() {
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>>:gameViVoExit");
                    isExitGameFullScreen = false;
                    VivoUnionSDK.exit((Activity) _app, new VivoExitCallback() {
                        @Override
                        public void onExitCancel() {
                        }

                        @Override
                        public void onExitConfirm() {
                            ((Activity) _app).finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void login() {

    }


    /**
     * Receives login results from the union SDK. Success and cancel send yw_game_login events with
     * 1 and 0. Cancel also shows a toast and starts login again.
     */
    VivoAccountCallback mAcccountCallback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String accounId, String openId, String authToken) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "login onVivoAccountLogin:" + isLogin);
            JNIHelper.eventWithNameAndValue("yw_game_login", 1);
        }

        @Override
        public void onVivoAccountLogout(int i) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "login onVivoAccountLogout");
        }

        @Override
        public void onVivoAccountLoginCancel() {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "login onVivoAccountLoginCancel");
            JNIHelper.eventWithNameAndValue("yw_game_login", 0);
            Toast.makeText(_app, "登录失败，请重新登录！", Toast.LENGTH_SHORT).show();
            loginVivo();
        }
    };


    @Override
    public void loginOut() {

    }


    /**
     * Shows the agreement dialog only when the stored ysxy value is not the string true.
     */
    public void showDialogYsxy() {
        Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: "+ LocalTools.getLocalDataStr("ysxy").equals("true"));
        if (LocalTools.getLocalDataStr("ysxy").equals("true")) {
            return;
        } else {
            ysxy();
        }
    }

    /**
     * Builds the agreement dialog from R.layout.ysxy_layout. The two links open WebActivity. The
     * decline button only shows a toast and leaves the dialog open. The agree button stores ysxy
     * and dismisses the dialog.
     */
    private void ysxy(){
        AlertDialog.Builder builder = new AlertDialog.Builder(_app);
        View view = ((Activity) _app).getLayoutInflater().inflate(R.layout.ysxy_layout, null);
        TextView text5 = view.findViewById(R.id.text5);//查看隐私政策
        text5.setClickable(true);
        text5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // No extra is set for this link; the user agreement link below adds jumpType
                // userText.
                Intent i = new Intent();
                i.setClass(_app, WebActivity.class);
                ((Activity) _app).startActivity(i);
                Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: 查看隐私政策 ");
            }
        });
        TextView userText = view.findViewById(R.id.userText);//查看用户协议
        userText.setClickable(true);
        userText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent();
                i.setClass(_app, WebActivity.class);
                i.putExtra("jumpType", "userText");
                ((Activity) _app).startActivity(i);
                Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: 查看用户协议 ");

            }
        });


        TextView dialogNo = view.findViewById(R.id.dialog_no);//不同意
        dialogNo.setClickable(true);
        dialogNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: 不同意隐私政策 退出游戏 ");
                Toast toast = Toast.makeText(_app, "您需要阅读并同意才可以使用本应用", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }
        });

        Button dialogYes = view.findViewById(R.id.dialog_yes);//同意
        dialogYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Storing true makes later showDialogYsxy calls return without showing the dialog.
                LocalTools.setLocalDataStr("ysxy", "true");
                if (alertd != null) {
                    alertd.dismiss();
                }
                Log.w(JNIHelper.getSdkConfig().adName, "showDialogYsxy: 同意隐私政策继续游戏 ");
            }
        });
        builder.setView(view);
        alertd = builder.show();
        // When JNIHelper.getScreenOrientation does not return 1, the dialog height is fixed at 350
        // dp.
        if (JNIHelper.getScreenOrientation(_app) != 1) {
            alertd.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(_app,350));
        }

    }

    /**
     * Always shows the dialog, without checking the stored ysxy value.
     */
    @Override
    public void showPrivacyAgreement() {
        ysxy();
    }

    /**
     * Collects every listed permission not yet granted and requests them together with
     * REQUEST_PERMISSIONS_CODE. Nothing is requested when all are granted.
     */
    private void checkAndRequestPermissions() {
        if (ActivityCompat.checkSelfPermission(_app, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }


        if (ActivityCompat.checkSelfPermission(_app, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ActivityCompat.checkSelfPermission(_app, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.INTERNET);
        }
        if (ActivityCompat.checkSelfPermission(_app, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_CALENDAR);
        }

        if (mNeedRequestPMSList.size() != 0) {
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions); //将list转换为数组

            ActivityCompat.requestPermissions((Activity) _app, permissions, REQUEST_PERMISSIONS_CODE);
        }

    }

    private List<String> mNeedRequestPMSList = new ArrayList<>();
    public final int REQUEST_PERMISSIONS_CODE = 100;

    /**
     * Empties the banner container on the UI thread. The child count check skips the removal when
     * nothing is shown.
     */
    public void hideBanner() {
        try {
            isBanner = true;
            ((Activity) _app).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannerRootContainer.getChildCount() > 0) {
                        bannerRootContainer.removeAllViews();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only logs; no view is changed.
     */
    public void hideTemplateBanner() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "隐藏模版Banner");
    }


    public void hideNativeBanner() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "隐藏原生Banner");
    }

    public void hideDefaultBanner() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "隐藏默认Banner");
    }

    /**
     * Icon position in pixels, computed by showNativeIcon. When a call gives neither side on an
     * axis, the previous value stays.
     */
    int floatX = 0, floatY = 0;
    private String lastFloatParme = "";
    private UnifiedVivoFloatIconAd _lastFloatIcon = null;
    UnifiedVivoFloatIconAd unifiedVivoFloaticonAd = null;

    /**
     * Design size in which the icon offsets are given. It is updated from showNativeIcon input and
     * kept for later calls.
     */
    private int winSizeWidth = 1080;
    private int winSizeHeight = 1920;
    /**
     * -1 means the side was not given; showNativeIcon resets each one to -1 when it is missing.
     */
    double style_top = -1;
    double style_left = -1;
    double style_bottom = -1;
    double style_right = -1;

    /**
     * Positions and loads a float icon from a JSON string of design-size offsets. top wins over
     * bottom and left over right, and the bottom and right forms subtract a fixed 120 px. Example
     * on a 1080x2340 screen with winSize 720x1280: top 100 gives 2340*100/1280 = 182; bottom 50
     * gives 2340 - 120 - 91.4, truncated to 2128; right 30 gives 1080 - 120 - 45 = 915.
     */
    @Override
    public void showNativeIcon(String s) {

        // The old icon is destroyed on the calling thread, before the new one is created on the UI
        // thread.
        if (unifiedVivoFloaticonAd != null) {
            unifiedVivoFloaticonAd.destroy();
        }
        try {

            // A malformed string stops parsing silently, and the icon still loads at the previous
            // floatX and floatY.
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.has("winSizeWidth")) {
                winSizeWidth = jsonObject.getInt("winSizeWidth");

            }
            if (jsonObject.has("winSizeHeight")) {
                winSizeHeight = jsonObject.getInt("winSizeHeight");

            }

            if (jsonObject.has("left")) {
                style_left = jsonObject.getDouble("left");
            } else {
                style_left = -1;
            }
            if (jsonObject.has("right")) {
                style_right = jsonObject.getDouble("right");
            } else {
                style_right = -1;
            }
            if (jsonObject.has("top")) {
                style_top = jsonObject.getDouble("top");
            } else {
                style_top = -1;
            }
            if (jsonObject.has("bottom")) {
                style_bottom = jsonObject.getDouble("bottom");
            } else {
                style_bottom = -1;
            }

            if (style_top > -1) {
                floatY = (int) (screenHeight * style_top / winSizeHeight);
            } else if (style_bottom > -1) {
                floatY = (int) (screenHeight - 120 - screenHeight * style_bottom / winSizeHeight);
            }
            if (style_left > -1) {
                floatX = (int) (screenWidth * style_left / winSizeWidth);
            } else if (style_right > -1) {
                floatX = (int) (screenWidth - 120 - style_right / winSizeWidth * screenWidth);
            }


        } catch (Exception e) {

        }
        ((Activity) _app).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, " showNativeIcon sceenWidth=" + screenWidth + " sceenHeight=" + screenHeight + " #style_top=" + style_top + " #style_bottom=" + style_bottom + " #style_left=" + style_left + " #style_right=" + style_right + " #id=" + JNIHelper.getLocalConfigStr("native_icon_pos_id"));

                    AdParams adParams = new AdParams.Builder(JNIHelper.getLocalConfigStr("native_icon_pos_id")).build();
                    unifiedVivoFloaticonAd = new UnifiedVivoFloatIconAd((Activity) _app, adParams, new UnifiedVivoFloatIconAdListener() {
                        @Override
                        public void onAdReady() {
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "UnifiedVivoFloatIconAd onAdReady");

                            ((Activity) _app).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    unifiedVivoFloaticonAd.showAd((Activity) _app, floatX, floatY);
                                }
                            });

                        }

                        @Override
                        public void onAdShow() {
                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "UnifiedVivoFloatIconAd onAdShow");
                        }

                        @Override
                        public void onAdClick() {

                        }

                        @Override
                        public void onAdClose() {

                        }

                        @Override
                        public void onAdFailed(VivoAdError vivoAdError) {

                            LogUtil.debug(JNIHelper.getSdkConfig().adName, "UnifiedVivoFloatIconAd onAdFailed #msg=" + vivoAdError.getMsg() + " #code" + vivoAdError.getCode());
                        }
                    });
                    unifiedVivoFloaticonAd.loadAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Shows the entity at index. An index past the end means every configured interstitial has
     * failed for this request. In that case, offline failures are counted, failure events are
     * sent, preloading restarts at index 0, and a pending exit flow opens the exit dialog.
     */
    public void showInterstitialAdByConfigIndex(int index) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "showInterstitialAdByConfigIndex  #index=" + index);
        if (!interstitialAdEntityList.isEmpty() && index < interstitialAdEntityList.size()) {
            interstitialAdEntityList.get(index).showAd();
        } else {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "当次插屏广告所有配置请求失败！");
            // Only failures while offline raise the counter that checkNetWork reads.
            if (!JNIHelper.isNetworkAvailable()) {
                requestInterstitialAdNetworkErroCount++;
            }
            _iAdListeners.sendEvent(AdEventConfig.key.intersititial_error_all, AdEventConfig.intersititial_error_all);
            JNIHelper.eventAd(YouZhiAdType.INTERSTITIAL, YouzhiAdStatus.AD_ID_REQUEST_FAIL);
            preLoadIntersitialAdByConfigs(0);
            if (isExitGameFullScreen)//如果有退出遮罩全屏广告
            {
                gameViVoExit();
            }
        }
    }

    public void showNativeTemplateIntersititial() {
        isMult = true;
        // Counting before the parity check makes the first call odd, so the first round runs in
        // reverse order. For example, call 1 runs in reverse and call 2 runs forward. Every entity
        // gets showNativeTemplate, whatever its type.
        multiTemplateAdShowCount++;
        // 交替按正序和倒序展示所有模版插屏
        if (multiTemplateAdShowCount % 2 == 0) {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "正序显示所有模版插屏！");
            for (int i = 0; i < interstitialAdEntityList.size(); i++) {
                interstitialAdEntityList.get(i).showNativeTemplate();
            }
        } else {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "倒序显示所有模版插屏！");
            for (int i = interstitialAdEntityList.size() - 1; i >= 0; i--) {
                interstitialAdEntityList.get(i).showNativeTemplate();
            }
        }
    }

    /**
     * Builds one entity per interstitial_configs entry, setting only the ad field that matches its
     * type, then preloads from index 0. The config position i is passed to each ad object. An
     * exception partway through stops the loop and skips the preload.
     */
    public void initConfigIntersititial() {
        try {
            JSONArray configs = JNIHelper.getLocalConfigJSONArray("interstitial_configs");
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "initConfigIntersititial ");
            if (configs != null) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "intersititial_configs >>>" + configs.toString());
                for (int i = 0; i < configs.length(); i++) {
                    InterstitialAdEntity entity = new InterstitialAdEntity();
                    JSONObject config = configs.getJSONObject(i);
                    // type and id are required; getString throws when either is missing.
                    String type = config.getString("type");
                    entity.type = type;
                    switch (type) {
                        case "default":
                            entity.interstitialAd = new InterstitialAd((Activity) _app, config.getString("id"), this, i);
                            break;
                        case "native":
                            entity.nativeInterstitialAd = new NativeInterstitialAdNew(this, (Activity) _app, config.getString("id"), i);
                            break;
                        case "interstitial_video":
                            entity.interstitialVideo = new InterstitialVideo((Activity) _app, config.getString("id"), this, i);
                            break;
                        case "native_template":
                            entity.nativeMBInterstitialAd = new NativeMBInterstitialAdNew(this, (Activity) _app, config.getString("id"), i);
                            break;
                        case "reward_video":
                            entity.rewardVideo = new IntersititialRewardVideo((Activity) _app, config.getString("id"), this, i);
                            break;
                        case "splash":
                            entity.splashAd = new InterstitialSplashAd((Activity) _app, config.getString("id"), this, i);
                            break;
                        // Unknown types still add an empty entity, so later indices stay aligned
                        // with config positions.
                        default:
                            break;
                    }
                    interstitialAdEntityList.add(entity);
                }
            }
            preLoadIntersitialAdByConfigs(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preloads the entity at index; an index past the end sends the all-failed event. With no
     * configs, the first call from initConfigIntersititial already takes that branch.
     */
    public void preLoadIntersitialAdByConfigs(int index) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "preLoadIntersitialAdByConfigs #index= " + index + " #index < intersitialAdEntityList.size()=" + (index < interstitialAdEntityList.size()));
        if (!interstitialAdEntityList.isEmpty() && index < interstitialAdEntityList.size()) {
            interstitialAdEntityList.get(index).preLoad();
        } else {
            _iAdListeners.sendEvent(AdEventConfig.key.intersititial_error_all, AdEventConfig.intersititial_error_all);
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "预加载插屏广告全部失败， #index=" + index);
        }
    }

    /**
     * Builds one banner entity per banner_configs entry. style defaults to default and is passed
     * only to the default type. A missing type or id throws and stops the loop, keeping the
     * entities built so far.
     */
    public void initBannerConfig() {
        try {
            JSONArray configs = JNIHelper.getLocalConfigJSONArray("banner_configs");
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "initBannerConfig ");
            if (configs != null) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "banner_configs >>>" + configs.toString());
                for (int i = 0; i < configs.length(); i++) {
                    BannerAdEntity entity = new BannerAdEntity();
                    JSONObject config = configs.getJSONObject(i);
                    String type = config.getString("type");
                    entity.type = type;
                    String style = config.has("style") ? config.getString("style") : "default";
                    // Without is_loop, the entity keeps its own default.
                    if (config.has("is_loop")) {
                        entity.isLoop = config.getBoolean("is_loop");
                    }
                    entity.id = config.getString("id");
                    if (type.equals("native")) {
                        entity.nativeBannerAd = new NativeBannerAd((Activity) _app, this, bannerRootContainer, config.getString("id"), i);
                    } else if (type.equals("default")) {
                        entity.defaultBannerAd = new DefaultBannerAd((Activity) _app, this, bannerRootContainer, config.getString("id"), i, style);
                    } else if (type.equals("native_template")) {
                        entity.nativeTemplateBannerAd = new NativeTemplateBannerAd((Activity) _app, this, bannerRootContainer, config.getString("id"), i);
                    }
                    bannerAdEntityList.add(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks forward from index, skipping entities whose isLoop is false. Example: with isLoop
     * false then true, a call at 0 recurses to 1 and shows it. Past the end, a banner failure
     * event is sent.
     */
    public void showBannerByConfigs(int index) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "showBannerByConfigs index= " + index + " #index < bannerAdEntityList.size()=" + (index < bannerAdEntityList.size()));
        if (!bannerAdEntityList.isEmpty() && index < bannerAdEntityList.size()) {
            if (bannerAdEntityList.get(index).isLoop) {
                bannerAdEntityList.get(index).showAd();
            } else {
                LogUtil.debug(JNIHelper.getSdkConfig().adName, "当前Banner不做轮训！");
                showBannerByConfigs(index + 1);
            }
        } else {
            LogUtil.debug(JNIHelper.getSdkConfig().adName, "轮训结束，当次Banner请求全部展示失败！");
            JNIHelper.eventAd(YouZhiAdType.BANNER, YouzhiAdStatus.AD_ID_REQUEST_FAIL);
        }
    }

    /**
     * Shows every entity whose id matches, so a repeated id shows each of them. No match shows
     * nothing and sends no event.
     */
    public void showBannerById(String id) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "展示指定ID的广告！ id:" + id);
        for (BannerAdEntity entity : bannerAdEntityList) {
            if (entity.id.equals(id)) {
                entity.showAd();
            }
        }
    }

    private void getVerifiedInfo() {

    }

    /**
     * Returns true for every type.
     */
    public boolean checkAdIsOverdu(AdType.YzAdType type) {
        return true;
    }


}
