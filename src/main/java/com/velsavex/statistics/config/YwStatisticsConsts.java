/*
 * Shared constants for the statistics SDK: preference and storage keys, report and login base
 * addresses with their endpoint paths, login state codes, system event names, and the type tags
 * that EventName stores to mark which of its fields carries the event value. Every member is
 * static final, so the class only groups values.
 */
package com.velsavex.statistics.config;

/**
 * 常量定义
 */
public class YwStatisticsConsts {

    public static final String LOG_TAG                      = "YzStatisticsSDK";

    public static final String SDCARD_STORAGE_PATH_LOG      = "";

    /**
     * 应用启动配置
     */
    public static final String INSTALL_PREFERENCE           = "yzReporInstallPreferences";
    public static final String FIRST_LAUNCH_TIME_KEY        = "yzReporFirstLaunchTimeKey";
    public static final String APP_IMEI_PARAMETER_KEY       = "yzImeiParameterKey";
    public static final String APP_OAID_PARAMETER_KEY       = "yzOaidParameterKey";

    /**
     * SDK初始化数据
     */
    public static final String SERVER_INIT_KEY              = "yzServerInit";
    public static final String APP_DATA_CACHE_KEY           = "yzReporAppSessionIdKey";
    public static final String APP_SESSION_ID_KEY           = "yzReporAppSessionIdKey";
    public static final String APP_EXIT_TIME_KEY            = "yzReporAppExitTimeKey";

    /**
     * 服务器地址
     */
    public static final String DEFAULT_REPORT_DOMAIN_NAME   = "http://report.analytics.example/";
    public static final String DEFAULT_LOGIN_DOMAIN_NAME    = "http://apps.analytics.example/";

    /**
     * A second report and login pair alongside the default pair above; both pairs end with a
     * slash.
     */
    public static final String HY_REPORT_DOMAIN_NAME   = "http://hyr.analytics.example/";
    public static final String HY_LOGIN_DOMAIN_NAME    = "http://hya.analytics.example/";


    /**
     * 服务器地址后缀
     */
    public static final String LOGIN_URL                    = "as/login/v2";

    /**
     * Endpoint paths without a leading slash, suited to being appended to one of the domain
     * constants above.
     */
    public static final String EVENT_LEVEL_URL              = "ae/glevel";
    public static final String EVENT_AD_URL                 = "ae/ad";
    public static final String EVENT_URL                    = "ae/event";
    public static final String EVENT_DURATION_URL           = "ae/duration";
    public static final String EVENT_CRASH_URL              = "ae/elog";


    /**
     * 用户未激活状态
     */
    public static final int LOGIN_INITIAL                   = 0;

    /**
     * 用户已经激活
     */
    public static final int LOGIN_OFFICIAL                  = 1;

    //用户Key
    public static final String YZ_REFERENCE_ID              = "YzReferenceId";
    public static final String YZ_ANDROID_LOCAL_UUID        = "YzAndroidLocalUUID";

    //运行时长
    public static final String APP_RUN_TIME_KEY             = "yzAppRunTime";

    //系统事件
    public static final String EVENT_SYSTEM_KEY             ="sysytemKey";

    public static final String EVENT_APP_DURATION_KEY       ="sys_event_duration";
    public static final String EVENT_APP_CRASH_KEY          ="sys_event_crash";

    /**
     * Type tags set by the EventName constructors: the name-only constructor uses VALUE_TYPE_NAME,
     * and the int, string and map constructors use the other three.
     */
    public static final String VALUE_TYPE_NAME              ="0";
    public static final String VALUE_TYPE_INT_VALUE         ="int";
    public static final String VALUE_TYPE_STRING_VALUE      ="string";
    public static final String VALUE_TYPE_OBJ_VALUE         ="json";

    //Event 事件类型
    public static final String EVENT_LEVEL                  = "eventLevel";//关卡
    /**
     * EventName also stores these as type tags: EVENT_LEVEL for both level constructors, EVENT_AD
     * for an ad event without parameters, and EVENT_AD_OBJ_VALUE when an AdEventParameter is
     * attached.
     */
    public static final String EVENT_AD                     = "eventAd";//广告
    public static final String EVENT_AD_OBJ_VALUE           = "eventAdWithObjValue";//广告（带参数）

}
