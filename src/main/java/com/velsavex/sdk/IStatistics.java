/*
 * Contract for a statistics backend. It has an init that takes a login listener, a config setter,
 * and hooks matching Application and Activity lifecycle callbacks. It also has several forms of
 * event reporting: plain names, names with an int, string or map value, object maps, level
 * progress and ad status.
 */
package com.velsavex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.LevelStatus;
import com.velsavex.configs.StatisticsConfig;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;

import java.util.Map;

public interface IStatistics {
    void init(Context context, ILoginListeners loginObject);
    void setConfig(StatisticsConfig config);
    void doNewIntent(Intent intent);
    void doApplication(Context me);
    void doAttachBaseContext(Context base);
    void doOnTerminate();
    void doOnConfigurationChanged(Configuration newConfig);
    void doOnLowMemory();
    void doOnTrimMemory();
    void doRestart();
    void doStart();
    void doResume();
    void doPause();
    void doStop();
    void doDestroy();

    void eventWithName(String eventName);
    /**
     * The three eventWithNameAndValue overloads differ only in the value type, an int, a single
     * string or a string map, so the caller's argument picks the overload.
     */
    void eventWithNameAndValue(String eventName, int value);
    void eventWithNameAndValue(String eventName, String eventValue);
    void eventWithNameAndValue(String eventName, Map<String, String> eventValueMap);
    /**
     * Unlike the overloads above, the map values here are Objects.
     */
    void doOnEventObject(String event, Map<String, Object> eventObject);
    void eventLevel(int levelName, LevelStatus status);
    void eventAd(YouZhiAdType adType, YouzhiAdStatus status);
    void eventAdWithObj(YouZhiAdType adType, YouzhiAdStatus status, AdEventParameter params);
}
