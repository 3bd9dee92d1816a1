package com.velsavex.configs;

public class AdConfig {
    public int id;
    public String name;
    public String path;
    public String mainClass;
    public String splash_pos_id;
    public String splash_default_pos_id;
    public String intersititia_pos_id;
    public String intersititia_new_pos_id;
    public String max_intersititia_pos_id;
    public String mrec_intersititia_pos_id;
    public String banner_pos_id;
    public String max_banner_pos_id;
    public String video_pos_id;
    public String max_video_pos_id;
    public String native_splash_pos_id;
    public String native_intersititial_pos_id;
    public String native_noble_intersititial_pos_id;
    public String new_native_intersititial_pos_id;
    public String unified_intersititial_video_pos_id;
    public String topon_unified_intersititial_video_pos_id;
    public String native_banner_pos_id;
    public String st_native_banner_pos_id;
    public String new_native_banner_pos_id;
    public String native_float_win_pos_id;
    public String full_screen_video_pos_id;
    public String native_floaticon_pos_id;
    public String app_id;
    public String app_key;
    public String register_num;
    public String copyright_owner;
    /**
     * This flag is held as a String, not a boolean, so callers must compare its text themselves.
     */
    public String is_show_topon;
    public String topon_app_id;
    public String topon_app_key;
    public String topon_splash_pos_id;
    public String topon_native_floaticon_pos_id;
    public String topon_video_pos_id;
    /**
     * These banner and insert-ad configs are kept as unparsed strings, and any structure inside
     * them is read elsewhere.
     */
    public String native_banner_configs;
    public String native_insert_ad_configs;

    /**
     * This is an int rather than a boolean, so any value, not just 0 or 1, can be stored.
     */
    public int is_Over_Ban;
    public String topon_native_banner_configs;
    public String topon_native_insert_ad_configs;

    public String topon_splash_default_config;
    public String native_insertad_config;

    public String topon_default_banner_configs;
    public String default_banner_configs;
    public String topon_default_insert_ad_configs;
    public String default_insert_ad_configs;

    public String hotCloudKey;
    /**
     * These toggles are true booleans, unlike the String flags above, and default to false when
     * not set.
     */
    public boolean isInterstitalhideBanner;
    public String appSecret;
    public boolean isLogin;
    public boolean isSceneRefresh;
    /**
     * Defaults to 0 when the source does not supply it.
     */
    public int refresh_banner_ad_time;
}
