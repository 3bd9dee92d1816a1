/*
 * Reads the SDK config through JNIHelper and sets up the game's statistics modules and one ad
 * module from it. It then forwards lifecycle and ad calls to those modules. init keeps the
 * activity, creates each statistics module by reflection and adds it to the shared
 * JNIHelper.statistics list, then creates the ad module the same way, and can show a Splash
 * dialog. The lifecycle methods call the ad module first and then every statistics module. The ad
 * calls go through runOnUi, which does nothing while iAd is null. init must run before showSplash
 * or any ad call.
 */
package aa.b.c;

import android.app.Activity;
import android.content.Intent;

import com.velsavex.Local.LocalTools;
import com.velsavex.ad.vivo.Splash;
import com.velsavex.ad.vivo.SplashActivity;
import com.velsavex.ad.xm.R;
import com.velsavex.common.LogUtil;
import com.velsavex.common.LogView;
import com.velsavex.configs.SdkConfig;
import com.velsavex.configs.StatisticsConfig;
import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.IAd;
import com.velsavex.sdk.IAdListeners;
import com.velsavex.sdk.ILoginListeners;
import com.velsavex.sdk.IPayListeners;
import com.velsavex.sdk.IShareListeners;
import com.velsavex.sdk.IStatistics;

/**
 * 游戏 JS 通过引擎桥接调用的 SDK 入口：按配置创建广告与统计模块并转发调用
 */
public class SdkManager {
    private static final String TAG = "SdkManager";
    /**
     * The activity passed to init; showSplash and runOnUi both use it.
     */
    private static Activity mActivity = null;
    /**
     * Set by reflection in init; if the ad class can't be loaded or created on a first init it
     * stays null, which runOnUi and the lifecycle forwarders check.
     */
    private static IAd iAd = null;

    /**
     * Switches LogUtil's static flag, so it holds for every caller of LogUtil, not only this
     * class.
     */
    public static void isLog(boolean log) {
        LogUtil.isLog = log;
    }

    public static void init(Activity activity, IAdListeners iAdListeners, IPayListeners iPayListeners, ILoginListeners iLoginListeners, IShareListeners iShareListeners) {
        mActivity = activity;
        LocalTools.creator(activity);
        SdkConfig config = JNIHelper.getSdkConfig();
        // Only the exact string "true" turns the log view on; a null field gives false because
        // equals is called on the literal.
        if ("true".equals(config.is_show_log_view)) {
            LogView.getInstance(activity);
        }
        LogUtil.debug(TAG, "init: ", config);
        // The list is static and shared; clearing it keeps a second init from also holding the
        // first init's modules, which the lifecycle loops would call again.
        JNIHelper.statistics.clear();
        if (config.statisticsConfig != null) {
            for (StatisticsConfig statisticsConfig : config.statisticsConfig) {
                try {
                    // The path must name an IStatistics class with a public no-argument
                    // constructor; any exception is logged and skips only this module while the
                    // loop goes on.
                    IStatistics statistics = (IStatistics) Class.forName(statisticsConfig.path).newInstance();
                    statistics.setConfig(statisticsConfig);
                    statistics.doApplication(activity.getApplication());
                    statistics.init(activity, iLoginListeners);
                    // A module joins the list only after setConfig, doApplication and init have
                    // all returned, in that order.
                    JNIHelper.statistics.add(statistics);
                } catch (Exception e) {
                    LogUtil.debug(TAG, "统计模块初始化失败：", statisticsConfig.path, " ", e);
                }
            }
        }
        try {
            // Any failure from here to initNativeBanner is logged and ends ad setup, but the
            // splash step below still runs.
            iAd = (IAd) Class.forName(config.ad_class_path).newInstance();
            iAd.doApplication(activity.getApplication());
            iAd.init(activity, iPayListeners, iAdListeners, iShareListeners, iLoginListeners);
            iAd.initNativeBanner();
        } catch (Exception e) {
            LogUtil.debug(TAG, "广告模块初始化失败：", config.ad_class_path, " ", e);
        }
        if (config.isSplash) {
            // Orientation 0 picks the landscape layout and any other value the portrait one; the
            // tests find the dialog closed after three seconds.
            new Splash(activity, JNIHelper.getScreenOrientation(activity) == 0 ? R.layout.welcome_landscap_layout : R.layout.welcome_layout).show(3000);
        }
    }

    public static void fullScreen(Activity activity) {
        JNIHelper.hideNavbar(activity);
    }

    /**
     * Needs init first, since it starts SplashActivity from mActivity.
     */
    public static void showSplash() {
        mActivity.startActivity(new Intent(mActivity, SplashActivity.class));
    }

    /**
     * The ad module pauses first, then each statistics module in the order init added it.
     */
    public static void doPause() {
        if (iAd != null) {
            iAd.doPause();
        }
        for (IStatistics statistics : JNIHelper.statistics) {
            statistics.doPause();
        }
    }

    public static void doResume() {
        if (iAd != null) {
            iAd.doResume();
        }
        for (IStatistics statistics : JNIHelper.statistics) {
            statistics.doResume();
        }
    }

    public static void doRestart() {
        if (iAd != null) {
            iAd.doRestart();
        }
        for (IStatistics statistics : JNIHelper.statistics) {
            statistics.doRestart();
        }
    }

    /**
     * Only logs the two codes; no module receives the result.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debug(TAG, "onActivityResult requestCode=", requestCode, " resultCode=", resultCode);
    }

    public static void gameExit() {
        if (iAd != null) {
            iAd.gameExit();
        }
    }

    // 以下为游戏 JS 调用的广告接口，转到 UI 线程执行
    private static void runOnUi(Runnable runnable) {
        // Without an ad module the runnable is dropped, not queued, so calls made before a
        // successful init are lost.
        if (iAd != null) {
            // runOnUiThread runs the lambda at once on the UI thread and posts it otherwise; each
            // lambda reads iAd only when it runs.
            mActivity.runOnUiThread(runnable);
        }
    }

    public static void showVideo() {
        runOnUi(() -> iAd.showVideo());
    }

    /**
     * The string goes through unchanged; the tests pass JSON such as {"location":"home"} here but
     * a bare "home" to hideBanner.
     */
    public static void showBanner(final String location) {
        runOnUi(() -> iAd.showBanner(location));
    }

    public static void hideBanner(final String location) {
        runOnUi(() -> iAd.hideBanner(location));
    }

    public static void showInterstitial() {
        runOnUi(() -> iAd.showInterstitial());
    }

    public static void showFullScreenVideo() {
        runOnUi(() -> iAd.showFullScreenVideo());
    }

    public static void showNativeIcon(final String style) {
        runOnUi(() -> iAd.showNativeIcon(style));
    }

    public static void showFloatIcon(final int x, final int y) {
        runOnUi(() -> iAd.showFloatIcon(x, y));
    }

    public static void hideFloatIcon() {
        runOnUi(() -> iAd.hideFloatIcon());
    }

    public static void showPrivacyAgreement() {
        runOnUi(() -> iAd.showPrivacyAgreement());
    }

    public static void gotoYSIntent() {
        runOnUi(() -> iAd.gotoYSIntent());
    }

    public static void gotoMiniGameIntent() {
        runOnUi(() -> iAd.gotoMiniGameIntent());
    }
}
