/*
 * Pairs event descriptions with event names. Each outer constant holds a readable description, and
 * the nested key class holds the name string under the same identifier. One identifier therefore
 * reaches both, for example AdEventConfig.video_request and AdEventConfig.key.video_request.
 */
package com.velsavex.configs;

/**
 * 广告事件：key 为上报事件名，同名常量为事件描述
 */
public class AdEventConfig {
    /**
     * Game-exit popup and banner counts come first; banner_show_all counts banners shown overall,
     * beside native-banner successes and failures.
     */
    public static final String game_exit_show = "游戏退出弹窗展示";
    public static final String banner_show_all = "Banner展示总数";
    public static final String native_banner_show_success = "原生Banner展示成功";
    public static final String native_banner_show_error = "原生Banner展示失败";
    /**
     * Interstitial events cover the all-failed case, totals and show errors, then requests and
     * outcomes for the video and native variants.
     */
    public static final String intersititial_error_all = "插屏广告全部请求失败";
    public static final String intersititial_show_all = "插屏展示总数";
    public static final String intersititial_show_error = "插屏展示失败";
    public static final String intersititial_video_request = "插屏视频请求";
    public static final String intersititial_video_request_error = "插屏视频请求失败";
    public static final String intersititial_video_show_success = "插屏视频展示成功";
    public static final String native_intersititial_request = "原生插屏请求";
    public static final String native_intersititial_show_success = "原生插屏展示成功";
    public static final String native_mb_intersititial_request = "原生模板插屏请求";
    public static final String native_mb_intersititial_show_error = "原生模板插屏展示失败";
    /**
     * Rewarded video events track each request and whether the show succeeded or failed.
     */
    public static final String video_request = "激励视频请求";
    public static final String video_show_success = "激励视频展示成功";
    public static final String video_show_error = "激励视频展示失败";

    /**
     * Each value here equals its own field name, so renaming a field also changes the event name
     * string. A new event needs the same identifier in both classes.
     */
    public static class key {
        public static final String game_exit_show = "game_exit_show";
        public static final String banner_show_all = "banner_show_all";
        public static final String native_banner_show_success = "native_banner_show_success";
        public static final String native_banner_show_error = "native_banner_show_error";
        public static final String intersititial_error_all = "intersititial_error_all";
        public static final String intersititial_show_all = "intersititial_show_all";
        public static final String intersititial_show_error = "intersititial_show_error";
        public static final String intersititial_video_request = "intersititial_video_request";
        public static final String intersititial_video_show_success = "intersititial_video_show_success";
        public static final String native_intersititial_request = "native_intersititial_request";
        public static final String native_intersititial_show_success = "native_intersititial_show_success";
        public static final String native_mb_intersititial_request = "native_mb_intersititial_request";
        public static final String native_mb_intersititial_show_error = "native_mb_intersititial_show_error";
        public static final String video_request = "video_request";
        public static final String video_show_success = "video_show_success";
        public static final String video_show_error = "video_show_error";
    }
}
