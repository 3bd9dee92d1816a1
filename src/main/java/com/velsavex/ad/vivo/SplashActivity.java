/*
 * Shows splash ads from the splash_configs array one entry at a time, then closes the activity.
 * doInit picks the landscape or portrait layout, finds the ad container and starts at index 0.
 * Each entry becomes a native or default splash ad that is handed its index. A malformed entry is
 * skipped to the next index, and going past the end calls next, which finishes the activity.
 */
package com.velsavex.ad.vivo;

import android.widget.FrameLayout;

import com.velsavex.ad.xm.R;
import com.velsavex.common.LogUtil;
import com.velsavex.jni.JNIHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开屏：按 splash_configs 顺序请求，失败则请求下一个，结束后回到游戏
 */
public class SplashActivity extends BaseActivity {
    private FrameLayout splashContainer;
    private JSONArray splashConfigs;

    @Override
    protected void doInit() {
        setContentView(JNIHelper.getScreenOrientation(this) == 0 ? R.layout.welcome_landscap_layout : R.layout.welcome_layout);
        splashContainer = findViewById(R.id.container_splash_ad_view);
        splashConfigs = JNIHelper.getLocalConfigJSONArray("splash_configs");
        showSplashConfigByIndex(0);
    }

    public void showSplashConfigByIndex(int index) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "showSplashConfigByIndex #index=" + index);
        // A missing or non-array splash_configs arrives as null and ends the chain at once; with
        // two entries, index 2 also ends it.
        if (splashConfigs == null || index >= splashConfigs.length()) {
            next();
            return;
        }
        try {
            JSONObject config = splashConfigs.getJSONObject(index);
            String id = config.getString("id");
            // Only the exact type native picks the native ad; any other value uses the default ad.
            if (config.getString("type").equals("native")) {
                new NativeSplashAd(id, this, splashContainer, index).showAd();
            } else {
                new DefaultSplashAd(id, this, splashContainer, index).showAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showSplashConfigByIndex(index + 1);
        }
    }

    public void next() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "SplashActivity next: 回到游戏");
        finish();
    }

    @Override
    public boolean needStatistics(boolean bSend) {
        return false;
    }
}
