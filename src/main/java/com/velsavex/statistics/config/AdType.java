/*
 * Statistics ad types, each paired with a lowercase key, such as interstitial_video for
 * INTERSTITIAL_VIDEO.
 */
package com.velsavex.statistics.config;

public enum AdType {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    INTERSTITIAL_VIDEO("interstitial_video"),
    REWARD_VIDEO("reward_video"),
    SPLASH("splash");

    public final String key;

    AdType(String key) {
        this.key = key;
    }
}
