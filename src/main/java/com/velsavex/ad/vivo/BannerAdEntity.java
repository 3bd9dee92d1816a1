/*
 * Holds up to three banner variants for one ad slot. It forwards show and hide to the first
 * non-null variant, checked in the fixed order default, native, native template. If all three are
 * null, both calls do nothing.
 */
package com.velsavex.ad.vivo;

public class BannerAdEntity {

    public String type = "default";

    public DefaultBannerAd defaultBannerAd;

    public NativeBannerAd nativeBannerAd;

    public NativeTemplateBannerAd nativeTemplateBannerAd;

    public boolean isLoop = true;

    public String id = "";

    public void showAd() {
        if (defaultBannerAd != null) {
            defaultBannerAd.showAd();
        } else if (nativeBannerAd != null) {
            nativeBannerAd.showAd();
        } else if (nativeTemplateBannerAd != null) {
            nativeTemplateBannerAd.showAd();
        }
    }

    /**
     * The two native variants are hidden through hideNativeAd rather than hideAd.
     */
    public void hideAd() {
        if (defaultBannerAd != null) {
            defaultBannerAd.hideAd();
        } else if (nativeBannerAd != null) {
            nativeBannerAd.hideNativeAd();
        } else if (nativeTemplateBannerAd != null) {
            nativeTemplateBannerAd.hideNativeAd();
        }
    }
}
