/*
 * Loads a vivo splash ad and shows it as an interstitial inside a full-screen overlay that the
 * constructor adds, hidden, to the activity's content. preLoad or loadAd build a fresh ad object
 * and request it; the listener stores the returned view and sets the ready flag, which showAd
 * checks before putting that view in the overlay's container. When this slot is not ready or its
 * request fails, control passes to the owning VivoAd with _index + 1, so the configured slots are
 * tried in order. Skipping the ad or letting its timer run out hides the overlay, destroys the ad
 * and restarts preloading from slot 0.
 */
package com.velsavex.ad.vivo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.velsavex.Local.LocalTools;
import com.velsavex.ad.xm.R;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class InterstitialSplashAd {
    private Activity mActivity;
    private String _adId = null;
    private VivoAd _vivoAd = null;
    private int _index = 0;
    /**
     * Set only by onAdReady; cleared by init, onAdShow and the UI task in showAd, so a stored view
     * is not presented again after it has been used.
     */
    private boolean splashIsReady = false;
    private UnifiedVivoSplashAd vivoInterstitialSplashAd = null;
    private RelativeLayout rootContainer = null;
    private FrameLayout mContainerView = null;
    /**
     * The view handed over by onAdReady; it stays referenced after display and is replaced by the
     * next ready callback.
     */
    View adView;

    public InterstitialSplashAd(Activity activity, String adId, VivoAd vivoAd, int index) {
        _adId = adId;
        _vivoAd = vivoAd;
        _index = index;
        mActivity = activity;
        // The overlay is built once, here, and reused by every later load, so rootContainer and
        // mContainerView exist before showAd or hideAd can touch them.
        initSplashView();
    }

    private void init() {
        // Cleared before the new request so that a flag left from an earlier load cannot make
        // showAd present while the new ad object is still loading.
        splashIsReady = false;
        try {
            AdParams.Builder builder = new AdParams.Builder(_adId);
            builder.setFetchTimeout(3000);
            builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "zdxs"));
            getAppName(mActivity);
            UnifiedVivoSplashAdListener adListener = new UnifiedVivoSplashAdListener() {
                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialSplash onAdFailed  index="+_index +" id="+_adId + " code="+vivoAdError.getCode() +" msg="+vivoAdError.getMsg());
                    JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(_adId, vivoAdError.getCode(), vivoAdError.getMsg()));
                    // A failed request hands over to the next configured slot, e.g. a failure at
                    // index 2 preloads index 3; the ready flag stays false, so showAd on this slot
                    // also defers to the next one.
                    _vivoAd.preLoadIntersitialAdByConfigs(_index + 1);
                }

                @Override
                public void onAdReady(View view) {
                    JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(_adId));
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialSplash onAdReady  #index="+_index +" #id=" + _adId);
                    splashIsReady = true;
                    adView = view;
                }

                @Override
                public void onAdClick() {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialSplash onAdClick  #index="+_index +" #id=" + _adId);
                    JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH, YouzhiAdStatus.CLICK, new AdEventParameter(_adId));
                }

                @Override
                public void onAdSkip() {
                    // Skip and time-over are the two ways a shown splash ends here, and both go
                    // through hideAd.
                    hideAd();
                }

                @Override
                public void onAdTimeOver() {
                    hideAd();
                }

                @Override
                public void onAdShow() {
                    // Counters are updated when the SDK confirms the display, not in showAd; the
                    // show is reported both as a splash success and at interstitial level.
                    _vivoAd.intersititialAdShowCount++;
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialSplash onAdShow  #index="+_index +" #id=" + _adId);
                    JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(_adId));
                    JNIHelper.eventAd(YouZhiAdType.INTERSTITIAL, YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);
                    _vivoAd.insertVideoIsPlayIng=true;
                    splashIsReady = false;
                }
            };
            // Each load creates a new ad object and replaces the reference, so hideAd destroys
            // only the one that is current at that moment.
            vivoInterstitialSplashAd = new UnifiedVivoSplashAd(mActivity, adListener, builder.build());
            vivoInterstitialSplashAd.loadAd();
            // Sent after loadAd returns; if anything above throws, the catch prints it and no
            // REQUEST event is reported.
            JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH, YouzhiAdStatus.REQUEST, new AdEventParameter(_adId));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void preLoad() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialSplash preLoad  #index="+_index +" #id=" + _adId + " #IsReady="+splashIsReady);
        if (!splashIsReady) {
            // A ready ad is kept rather than reloaded, so repeated preloads do not throw away a
            // fetched view.
            loadAd();
        }
    }

    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialSplash loadAd  #index=" + _index);
        init();
    }

    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialSplash showAd  #index="+_index +" #isReady="+splashIsReady+" #adView="+adView);
        if (splashIsReady) {
            // View changes must happen on the UI thread; the flag is cleared inside the posted
            // task, not before posting it.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    splashIsReady = false;
                    // If the ready callback supplied no view, the flag is still cleared and
                    // nothing becomes visible.
                    if (adView != null){
                        rootContainer.setVisibility(View.VISIBLE);
                        mContainerView.removeAllViews();
                        mContainerView.addView(adView);
                        mContainerView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else {
            // Not ready: the request is passed on to the next slot, e.g. index 0 asks VivoAd to
            // show index 1.
            _vivoAd.showInterstitialAdByConfigIndex(_index + 1);
        }
    }


    /**
     * 初始化开屏
     */
    private void initSplashView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // A value of 1 selects the landscape layout; any other value uses the default one.
        if (JNIHelper.getScreenOrientation(mActivity) == 1) {
            rootContainer = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.welcome_landscap_layout, null);
        } else {
            rootContainer = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.welcome_layout, null);
        }

        // Added once at MATCH_PARENT size but hidden, so it covers the content only while showAd
        // has made it visible.
        rootContainer.setVisibility(View.INVISIBLE);

        mActivity.addContentView(rootContainer, layoutParams);

        ImageView imageView = rootContainer.findViewById(R.id.logo);

        // The package-name prefix picks the logo; any other package keeps the image set in the
        // layout.
        if (mActivity.getPackageName().startsWith("com.ywhy")){
            imageView.setImageResource(R.drawable.yw_logo);
        }else if (mActivity.getPackageName().startsWith("com.qhwl")){
            imageView.setImageResource(R.drawable.qh_logo);
        }else if (mActivity.getPackageName().startsWith("com.jfwx")){
            imageView.setImageResource(R.drawable.jf_logo);
        }

        TextView copyRight = rootContainer.findViewById(R.id.copyRight);
        TextView register = rootContainer.findViewById(R.id.registerNum);

        // The layout text contains the literal tokens name and num, and replace swaps every
        // occurrence for the local config value.
        copyRight.setText(copyRight.getText().toString().replace("name", JNIHelper.getLocalConfigStr("copyright_owner")));
        register.setText(register.getText().toString().replace("num", JNIHelper.getLocalConfigStr("register_num")));

        LogUtil.debug(JNIHelper.getSdkConfig().adName, JNIHelper.getLocalConfigStr("copyright_owner") + ">>软著>>" + JNIHelper.getLocalConfigStr("register_num"));

        ImageView yesold = rootContainer.findViewById(R.id.yesold);
        // Only 12 and 16 have a badge image; any other value leaves the layout's image unchanged.
        if (JNIHelper.getLocalConfigInt("suitable_age") == 12){
            yesold.setImageResource(R.drawable.ys_12);
        }else if (JNIHelper.getLocalConfigInt("suitable_age") == 16){
            yesold.setImageResource(R.drawable.ys_16);
        }

        mContainerView = rootContainer.findViewById(R.id.container_splash_ad_view);
    }

    private void hideAd() {
        // The close time goes under splash_time, the same key InterstitialVideo writes when its ad
        // closes.
        LocalTools.setLocalDataLong("splash_time",System.currentTimeMillis());
        rootContainer.setVisibility(View.INVISIBLE);
        vivoInterstitialSplashAd.destroy();
        // Preloading restarts at slot 0, so the first configured slot is tried again for the next
        // display.
        _vivoAd.preLoadIntersitialAdByConfigs(0);
    }

    /**
     * Reads the application label through its resource id; any failure, such as a label given as
     * plain text (labelRes 0), is printed and yields null.
     */
    public synchronized String getAppName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
