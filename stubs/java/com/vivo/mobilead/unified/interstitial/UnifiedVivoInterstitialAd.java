/* Stand-in for the vivo ad SDK (com.vivo.mobilead), which is not served by any registry: only the members this app calls. */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /**
     * The media listener is ignored here, so no video callback ever fires; the SDK reports video
     * progress to it.
     */
    public void setMediaListener(MediaListener mediaListener) {
    }

    public void loadAd() {
        AdLoader.load(params.getPositionId(), new AdLoader.Callback() {
            @Override
            public void onLoaded() {
                listener.onAdReady();
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        AdLoader.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }

    public void showVideoAd(Activity activity) {
        showAd();
    }
}
