/*
 * Holds the four ad formats as the nested enum YzAdType.
 */
package com.velsavex.Type;

public class AdType {
    public enum YzAdType {
        BANNER,
        INTERSTITIAL,
        VIDEO,
        SPLASH
    }
}
