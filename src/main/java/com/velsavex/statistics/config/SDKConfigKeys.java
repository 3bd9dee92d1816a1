/*
 * String names of server config entries: the user and system sections, switches for ad, custom,
 * heartbeat and level events, session continuation, debug logging and ad event timing.
 */
package com.velsavex.statistics.config;

/**
 * 服务器配置的键
 */
public class SDKConfigKeys {
    public static final String YzUserConfigKey = "user_config";
    public static final String YzSystempConfigKey = "system_config";
    public static final String YzIsAdEventConfigKey = "is_ad_event";
    public static final String YzIsCustomEventConfigKey = "is_custom_event";
    public static final String YzIsHeartBeatEventConfigKey = "is_heart_beat";
    public static final String YzIsLevelEventConfigKey = "is_level_event";
    public static final String YzSessionContinueSecondsConfigKey = "session_continue";
    public static final String YzLogDebugConfigKey = "debug_log";
    public static final String YzAdEvenTime = "ad_even_time";
}
