/*
 * Provides a statistics module that the test config names, so SdkManager.init creates it by
 * reflection. Four of its callbacks append a string to the static events list, and every other
 * callback does nothing. Tests check the app's reporting by looking for exact strings in that
 * list. TestApp.start clears the list on each start.
 */
package com.velsavex;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.LevelStatus;
import com.velsavex.configs.StatisticsConfig;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.sdk.ILoginListeners;
import com.velsavex.sdk.IStatistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A statistics module that the tests name in the config: it records each event it is handed. */
public class RecordingStatistics implements IStatistics {
    /**
     * Static, so it collects events from every instance; it keeps filling across starts unless
     * cleared.
     */
    public static final List<String> events = new ArrayList<>();

    @Override public void init(Context context, ILoginListeners loginObject) {}
    @Override public void setConfig(StatisticsConfig config) {}
    @Override public void doNewIntent(Intent intent) {}
    @Override public void doApplication(Context me) {}
    @Override public void doAttachBaseContext(Context base) {}
    @Override public void doOnTerminate() {}
    @Override public void doOnConfigurationChanged(Configuration newConfig) {}
    @Override public void doOnLowMemory() {}
    @Override public void doOnTrimMemory() {}
    @Override public void doRestart() {}
    @Override public void doStart() {}
    @Override public void doResume() {}
    @Override public void doPause() {}
    @Override public void doStop() {}
    @Override public void doDestroy() {}
    @Override public void eventWithName(String eventName) {}
    @Override public void eventWithNameAndValue(String eventName, String eventValue) {}
    @Override public void eventWithNameAndValue(String eventName, Map<String, String> eventValueMap) {}
    @Override public void eventLevel(int levelName, LevelStatus status) {}

    @Override
    public void eventWithNameAndValue(String eventName, int value) {
        // Gives strings such as "yw_game_login=1", which the login tests look for.
        events.add(eventName + "=" + value);
    }

    @Override
    public void doOnEventObject(String event, Map<String, Object> eventObject) {
        // The map is appended through its toString, giving "intersititial_error_all{event=...}"
        // for a one-entry map.
        events.add(event + eventObject);
    }

    @Override
    public void eventAd(YouZhiAdType adType, YouzhiAdStatus status) {
        // Joins type and status with a dot, as in "INTERSTITIAL.AD_ID_REQUEST_FAIL".
        events.add(adType + "." + status);
    }

    @Override
    public void eventAdWithObj(YouZhiAdType adType, YouzhiAdStatus status, AdEventParameter params) {
        // Adds the ad id as a third part, as in "INTERSTITIAL.SHOW_SUCCESS.interstitial_1".
        events.add(adType + "." + status + "." + params.getAdId());
    }
}
