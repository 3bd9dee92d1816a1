/* Stand-in for the vivo ad SDK (com.vivo.mobilead), which is not served by any registry: only the members this app calls. */
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Collections;

/** Loads one app-download ad whose title and text name its position id. */
public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdLoader.load(params.getPositionId(), new AdLoader.Callback() {
            @Override
            public void onLoaded() {
                listener.onADLoaded(Collections.singletonList(new NativeResponse(params.getPositionId(), listener)));
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onNoAD(new AdError(error.getCode(), error.getMsg()));
            }
        });
    }
}
