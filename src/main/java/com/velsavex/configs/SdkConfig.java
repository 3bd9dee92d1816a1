package com.velsavex.configs;

import java.util.List;

public class SdkConfig {
    public String adName;
    public String app_id;
    public String version;
    public String channel;
    public String cd;
    public String device_info;
    public String app_list;
    public String ad_app_id;
    public String ad_app_secret;
    public String gpaId;
    public String gpasecret;

    public String engineType;
    public String sdk_version;
    public String ad_class_path;

    /**
     * Booleans default to false and ints to 0 when the source leaves them out.
     */
    public boolean isSplash;

    public String yw_app_id;
    public String main_activity_class_path;

    /**
     * This delay is stored as text, next to the int intersititia_delay_time below, so the two can
     * differ and each reader must choose one.
     */
    public String intersititia_delay_show_time;
    public String intersititial_first_ad;
    public String banner_first_ad;
    /**
     * These flags are stored as strings rather than booleans, so their meaning depends on how
     * callers compare the text.
     */
    public String is_privacy;
    public String screenOrientation;
    public String is_show_log_view;
    public int default_banner_refresh_time;
    public int banner_refresh_time;
    public int intersititia_delay_time;
    public int show_game_exit_dialog;
    public int more_game_type;
    /**
     * Together float_x and float_y give a position.
     */
    public int float_x;
    public int float_y;
    public boolean is_more_game;
    public boolean is_native_refresh;

    public boolean hidden_banner;
    public boolean float_ad;
    /**
     * Each list may be null if nothing filled it, and toString then prints null.
     */
    public List<AdConfig> adConfig;
    public List<StatisticsConfig> statisticsConfig;
    public List<PayConfig> payConfig;
    public List<ShareConfig> shareConfig;
    public List<PushConfig> pushConfig;
    public String yszc;

    @Override
    public String toString() {
        // app_id, ad_app_id, ad_app_secret, gpaId, gpasecret, yw_app_id, ad_class_path,
        // main_activity_class_path and pushConfig are left out of this output. The list fields
        // print through their elements' own toString, so AdConfig entries appear as default object
        // text.
        return "SdkConfig{" +
                ", engineType='" + engineType + '\'' +
                ", yszc='" + yszc + '\'' +
                ", adName='" + adName + '\'' +
                ", version='" + version + '\'' +
                ", channel='" + channel + '\'' +
                ", cd='" + cd + '\'' +
                ", device_info='" + device_info + '\'' +
                ", app_list='" + app_list + '\'' +
                ", intersititia_delay_show_time='" + intersititia_delay_show_time + '\'' +
                ", intersititial_first_ad='" + intersititial_first_ad + '\'' +
                ", banner_first_ad='" + banner_first_ad + '\'' +
                ", is_privacy='" + is_privacy + '\'' +
                ", screenOrientation='" + screenOrientation + '\'' +
                ", is_show_log_view='" + is_show_log_view + '\'' +
                ", default_banner_refresh_time=" + default_banner_refresh_time +
                ", banner_refresh_time=" + banner_refresh_time +
                ", intersititia_delay_time=" + intersititia_delay_time +
                ", show_game_exit_dialog=" + show_game_exit_dialog +
                ", more_game_type=" + more_game_type +
                ", float_x=" + float_x +
                ", float_y=" + float_y +
                ", is_native_refresh=" + is_native_refresh +
                ", hidden_banner=" + hidden_banner +
                ", float_ad=" + float_ad +
                ", isSplash=" + isSplash +
                ", is_more_game=" + is_more_game +
                ", adConfig=" + adConfig +
                ", statisticsConfig=" + statisticsConfig +
                ", payConfig=" + payConfig +
                ", shareConfig=" + shareConfig +
                ", sdkVersion=" + sdk_version +
                '}';
    }
}
