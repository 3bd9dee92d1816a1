/* Stand-in for the vivo ad SDK (com.vivo.mobilead), which is not served by any registry: only the members this app calls. */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(params.getPositionId(), new AdLoader.Callback() {
            @Override
            public void onLoaded() {
                // The ready view is an empty frame layout with no ad content, unlike the SDK's
                // rendered ad view.
                final VivoNativeExpressView view = new VivoNativeExpressView(activity);
                AdLoader.watchShow(view, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow(view);
                    }
                });
                listener.onAdReady(view);
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }
}
