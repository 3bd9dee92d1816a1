/*
 * Shows a vivo native express (template) banner at the bottom center of the activity. loadNativeAd
 * first tears down any earlier banner through hideNativeAd, then initAd builds a full-size overlay
 * with a bottom-centered slot and requests the ad. When the SDK reports the ad ready, the listener
 * puts the returned view into that slot. The overlay root is a static field, so every instance
 * shares it: any instance's hideNativeAd detaches it, and the next load by any instance rebuilds
 * it.
 */
package com.velsavex.ad.vivo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.velsavex.ad.xm.R;
import com.velsavex.common.LogUtil;

import static com.velsavex.jni.JNIHelper.getSdkConfig;

public class NativeMBBannerAd {

    private  Activity mActivity;
    private  Context mContext;
    private VivoNativeExpressView nativeExpressView;
    private boolean noShow = false;
    private String nativePosId = "";

    private RelativeLayout nativeAdView;

    private ImageView clIView;
    private int clIViewValue;
    private int indexcount = 0;
    private ImageView app_iv;
    private VivoAd _vivoad = null;
    /**
     * Static, so one container tree is shared by every instance; it is null while no banner
     * overlay is attached to an activity.
     */
    private static RelativeLayout rootContainer = null;
    private static RelativeLayout bannerContainer = null;

    UnifiedVivoNativeExpressAd nativeExpressAd = null;


    /**
     * Only stores its arguments; no view is built and no request is made until loadNativeAd is
     * called.
     */
    public NativeMBBannerAd(VivoAd vivoAd, Activity activity, String posId, int clIViewId, int indexcount) {
        mActivity = activity;

        clIViewValue = clIViewId;
        this.indexcount = indexcount;

        nativePosId = posId;
        _vivoad = vivoAd;
    }

    // 初始化信息流
    private void initAd(String posId) {

        AdParams.Builder builder = new AdParams.Builder(posId);
        builder.setVideoPolicy(1);
        // The view tree must exist before the request, because onAdReady writes the returned view
        // into nativeAdView.
        initNativeBannerView();
        LogUtil.debug(getSdkConfig().adName, ">>>initNativeMBBannerAd >>>>" ,nativeAdView );
        nativeExpressAd = new UnifiedVivoNativeExpressAd(mActivity, builder.build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView adView) {
                LogUtil.debug(getSdkConfig().adName, ">>>原生模板Banner onAdReady>>>>" );
                // Clearing nativeAdView first leaves only the newest ad view in the slot; a null
                // adView leaves the slot as it was.
                if (adView != null) {
                    nativeExpressView = adView;
                    nativeExpressView.setMediaListener(new MediaListener() {
                        @Override
                        public void onVideoStart() {
                        }

                        @Override
                        public void onVideoPause() {
                        }

                        @Override
                        public void onVideoPlay() {
                        }

                        @Override
                        public void onVideoError(VivoAdError adError) {
                            // Video errors are only logged; the banner stays in place.
                            LogUtil.debug(getSdkConfig().adName, ">>>原生模板Banner 错误>>>>" , adError.getCode()+"--===="+adError.getMsg());
                        }

                        @Override
                        public void onVideoCompletion() {
                        }

                        @Override
                        public void onVideoCached() {
                        }
                    });
                    //将重新拿到的view进行展示

                    nativeAdView.removeAllViews();
                    nativeAdView.addView(adView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                }
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                // A failed load is only logged, with no retry, so the empty slot from
                // initNativeBannerView stays attached until hideNativeAd runs.
                LogUtil.debug(getSdkConfig().adName, ">>>原生模板Banner onAdFailed>>>>" , adError.getCode()+"--===="+adError.getMsg());
            }

            @Override
            public void onAdClick(VivoNativeExpressView adView) {
                LogUtil.debug(getSdkConfig().adName, ">>>原生模板Banner onAdClick>>>>" );
            }

            @Override
            public void onAdShow(VivoNativeExpressView adView) {
                LogUtil.debug(getSdkConfig().adName, ">>>原生模板Banner onAdShow>>>>" );

            }

            @Override
            public void onAdClose(VivoNativeExpressView adView) {
                LogUtil.debug(getSdkConfig().adName, ">>>原生模板Banner onAdClose>>>>" );
            }
        });
        // The request is asynchronous; its result arrives only through the listener above.
        nativeExpressAd.loadAd();
    }







    /**
     * Builds the tree only when no root is attached: a full-size RelativeLayout over the activity
     * content, holding a wrap-content container aligned to the bottom and centered horizontally,
     * which holds the inflated banner layout. If rootContainer already exists, nothing is rebuilt
     * and nativeAdView keeps its current value.
     */
    private void initNativeBannerView() {

        if (rootContainer == null) {

            rootContainer = new RelativeLayout(mActivity);
            bannerContainer = new RelativeLayout(mActivity);
            RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mActivity.addContentView(rootContainer, containerLayoutParams);
            RelativeLayout.LayoutParams bannerContainerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerContainerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bannerContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerContainer.setLayoutParams(bannerContainerParams);
            nativeAdView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_mb_banner_layout, null);
            nativeAdView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            bannerContainer.addView(nativeAdView);
            rootContainer.addView(bannerContainer);



        }

    }


    public void loadNativeAd() {
        // Tearing down first leaves rootContainer null, so initNativeBannerView builds a fresh
        // tree for the new request.
        hideNativeAd();
        initAd(nativePosId);
    }



    /**
     * Hides the slot, destroys the current express view, then detaches the shared root and nulls
     * it so the next load rebuilds it. Any exception is caught and printed, and the steps after it
     * are skipped.
     */
    public void hideNativeAd() {
        try {
            if (nativeAdView != null) {
                nativeAdView.setVisibility(View.INVISIBLE);

            }

            if (nativeExpressView != null) {
                nativeExpressView.destroy();
            }
            if (rootContainer != null) {
                rootContainer.removeAllViews();
                ((ViewGroup) rootContainer.getParent()).removeView(rootContainer);
                rootContainer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Converts dp to pixels by screen density, adding 0.5 so the truncating cast rounds positive
     * values to the nearest integer. At density 2.75, 16 dp gives 44.0 + 0.5 = 44.5, which becomes
     * 44; at density 3, 50.2 dp gives 150.6 + 0.5 = 151.1, which becomes 151.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
