/* Stand-in for the vivo ad SDK (com.vivo.mobilead), which is not served by any registry: only the members this app calls. */
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** How the stand-in answers: on the main thread; an empty position id fails, any other loads. */
public final class AdLoader {
    public static final int NO_POSITION_ID = 40219;

    public interface Callback {
        void onLoaded();

        void onFailed(VivoAdError error);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void load(final String positionId, final Callback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (positionId == null || positionId.isEmpty()) {
                    callback.onFailed(new VivoAdError(NO_POSITION_ID, "广告位ID为空"));
                } else {
                    callback.onLoaded();
                }
            }
        });
    }

    /** An ad view that reports its showing once it is on screen. */
    public static View adView(Context context, final Runnable onShow) {
        View view = new View(context);
        watchShow(view, onShow);
        return view;
    }

    public static void watchShow(View view, final Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
