/*
 * Holds process-wide SDK state and helpers as statics. initConfig must run first: it keeps the
 * application context, reads the bundled JSON asset and lets server values overwrite it key by
 * key. It stores the result both as raw JSON for the getLocalConfig lookups and as a Gson-mapped
 * SdkConfig. The event methods fan each event out to every IStatistics in the statistics list, and
 * the network and toast helpers use the stored context.
 */
package com.velsavex.jni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.SdkConfig;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.sdk.IStatistics;
import com.velsavex.statistics.utils.YwStatisticsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JNIHelper {
    public static final String SDK_VERSION = "1.0.0";
    // 打包在 assets 中的 SDK 配置
    public static final String CONFIG_FILE = "sdk_config.json";

    public static boolean is_splash_market = false;
    public static String um_oaid = "";
    public static GameBoxListeners gameBoxListeners = null;
    /**
     * Dispatch goes to each entry in list order; with an empty list, events are dropped.
     */
    public static List<IStatistics> statistics = new ArrayList<>();

    /**
     * Starts as a default instance, so reads before initConfig get default fields rather than
     * null.
     */
    private static SdkConfig sdkConfig = new SdkConfig();
    private static JSONObject localConfig = new JSONObject();
    private static Context appContext = null;

    public interface GameBoxListeners {
        void backToGameBox();
    }

    /**
     * 读取 assets 配置，服务器配置覆盖同名项
     */
    public static void initConfig(Context context, JSONObject serverConfig) throws Exception {
        // Assigned before the asset is read, so it is kept even when reading or parsing then
        // throws; in that case localConfig and sdkConfig keep their previous values.
        appContext = context.getApplicationContext();
        JSONObject config = new JSONObject(YwStatisticsUtils.getFromAssets(context, CONFIG_FILE));
        // Shallow merge: asset {"a":1,"b":{"x":1}} with server {"b":2} becomes {"a":1,"b":2}, so a
        // nested object is replaced whole.
        Iterator<String> keys = serverConfig.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            config.put(key, serverConfig.get(key));
        }
        localConfig = config;
        // Gson ignores merged keys that have no SdkConfig field; those keys stay readable through
        // localConfig.
        sdkConfig = new Gson().fromJson(config.toString(), SdkConfig.class);
    }

    public static SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public static String getLocalConfigStr(String key) {
        return localConfig.optString(key, "");
    }

    public static int getLocalConfigInt(String key) {
        // Gives 0 when the key is absent or its value cannot be converted to an int.
        return localConfig.optInt(key, 0);
    }

    public static JSONArray getLocalConfigJSONArray(String key) {
        // Null when the key is absent or not an array, so callers must check for it, as
        // SplashActivity does.
        return localConfig.optJSONArray(key);
    }

    public static boolean isLocalConfigKey(String key) {
        return localConfig.has(key);
    }

    public static boolean localConfigIsNull(String key) {
        // Unlike isLocalConfigKey, this is also true for an absent key; a key holding JSON null is
        // true in both.
        return localConfig.isNull(key);
    }

    public static void eventAd(YouZhiAdType adType, YouzhiAdStatus status) {
        for (IStatistics st : statistics) {
            st.eventAd(adType, status);
        }
    }

    public static void eventAdWithObj(YouZhiAdType adType, YouzhiAdStatus status, AdEventParameter params) {
        for (IStatistics st : statistics) {
            st.eventAdWithObj(adType, status, params);
        }
    }

    public static void eventWithNameAndValue(String eventName, int value) {
        for (IStatistics st : statistics) {
            st.eventWithNameAndValue(eventName, value);
        }
    }

    public static void doOnEventObject(String event, Map eventObject) {
        for (IStatistics st : statistics) {
            st.doOnEventObject(event, eventObject);
        }
    }

    // 0 横屏，1 竖屏
    public static int getScreenOrientation(Context context) {
        // Only landscape gives 0; portrait and undefined orientations give 1.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }

    public static boolean isNetworkAvailable() {
        return AdParamUtil.isNetworkConnected(appContext);
    }

    // 打开系统网络设置
    public static void setNetworkMethod() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Required because the activity is started from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public static String getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("oaid", um_oaid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    public static void hideNavbar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showToast(String msg) {
        // Toast needs a Looper thread, so call this from the main thread.
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
