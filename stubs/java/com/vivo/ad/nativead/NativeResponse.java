/* Stand-in for the vivo ad SDK (com.vivo.ad), which is not served by any registry: only the members this app calls. */
package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.AdLoader;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

/** An app-download ad (type 2) without images; registering its view shows it, its button clicks it. */
public class NativeResponse {
    private final String positionId;
    private final NativeAdListener listener;

    public NativeResponse(String positionId, NativeAdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public int getAdType() {
        return 2;
    }

    public String getTitle() {
        return "vivo 广告 " + positionId;
    }

    public String getDesc() {
        return "广告位 " + positionId;
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImgUrl() {
        return Collections.emptyList();
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        });
        Runnable onShow = new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(NativeResponse.this);
            }
        };
        if (container.isAttachedToWindow()) {
            AdLoader.post(onShow);
        } else {
            AdLoader.watchShow(container, onShow);
        }
    }

    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        registerView(container, clickView);
    }
}
