/*
 * Loads and shows a vivo native express interstitial that is one entry in VivoAd's ordered list of
 * interstitial configs. loadAndShow and showAd either show an ad that is already loaded or start a
 * request, and onAdReady then shows it when isPreload is false. On failure or when no ad is ready,
 * control passes back to VivoAd with indexcount + 1, so the next config is tried. A close triggers
 * preloading from index 0. The isAdReady flag, set by the SDK callbacks and read by the show
 * paths, decides whether the stored view may be displayed.
 */
package com.velsavex.ad.vivo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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
import com.velsavex.configs.AdEventConfig;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

import static com.velsavex.jni.JNIHelper.getSdkConfig;

public class NativeMBInterstitialAdNew {

    private Activity mActivity;
    private Context mContext;
    private VivoNativeExpressView nativeExpressView;
    private boolean noShow = false;
    private String nativePosId = "";

    private RelativeLayout nativeAdView;
    private ImageView clIView;
    private int clIViewValue;
    private int indexcount = 0;
    private ImageView app_iv;
    private String _adId = null;
    private VivoAd _vivoAd = null;

    UnifiedVivoNativeExpressAd nativeExpressAd = null;
    /**
     * When false, onAdReady shows the ad at once; when true, a finished load is only kept, and a
     * load failure moves preloading to the next config index.
     */
    private boolean isPreload = false;
    /**
     * True from onAdReady until the ad is shown, clicked, or hits a video error, or until a load
     * fails while preloading. The show paths test this flag rather than nativeExpressView, because
     * that field is never reset to null.
     */
    private boolean isAdReady = false;
    /**
     * Per instance in this class, unlike the banner's static root; it is null whenever the overlay
     * is detached.
     */
    private RelativeLayout rootContainer = null;
    private RelativeLayout bannerContainer = null;
    /**
     * indexcount is this ad's position in VivoAd's config list; indexcount + 1 is passed back to
     * VivoAd for fallback and preloading.
     */
    public NativeMBInterstitialAdNew(VivoAd vivoAd, Activity activity, String adId, int indexcount) {
        _vivoAd = vivoAd;
        mActivity = activity;
        this.indexcount = indexcount;
        _adId = adId;
    }

    /**
     * Each call creates a new SDK ad object and listener. A request event goes out through
     * _iAdListeners before the request, and a REQUEST status goes through JNIHelper right after
     * loadAd is called.
     */
    private void initAd() {
        _vivoAd._iAdListeners.sendEvent(AdEventConfig.key.native_mb_intersititial_request, AdEventConfig.native_mb_intersititial_request);
        AdParams.Builder builder = new AdParams.Builder(_adId);
        builder.setVideoPolicy(1);
        LogUtil.debug(getSdkConfig().adName, ">>>原生模板插屏广告 >>>>" + _adId );
        nativeExpressAd = new UnifiedVivoNativeExpressAd(mActivity, builder.build(), new UnifiedVivoNativeExpressAdListener() {
            @Override
            public void onAdReady(VivoNativeExpressView adView) {
                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_TEMPLATE_INTERSTITIAL,YouzhiAdStatus.REQUEST_SUCCESS,new AdEventParameter(_adId));
                LogUtil.debug(getSdkConfig().adName, ">>>NativeMBInterstitialAdNew onAdReady #index=" + indexcount + " #adid=" + _adId + " #isPreload=" + isPreload);
                nativeExpressView = adView;
                isAdReady = true;
                // Only the direct-show path displays the ad at once; in preload mode the loaded
                // view waits for showAd or loadAndShow.
                if (!isPreload) {
                    showNativeAd();
                }
            }

            @Override
            public void onAdFailed(VivoAdError adError) {
                LogUtil.debug(getSdkConfig().adName, ">>>NativeMBInterstitialAdNew onAdFailed #index=" + indexcount + " #adid=" + _adId + " #code=" + adError.getCode() + " #msg=" + adError.getMsg());
                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_TEMPLATE_INTERSTITIAL,YouzhiAdStatus.REQUEST_FAIL,new AdEventParameter(_adId,adError.getCode(),adError.getMsg()));
                // A preload failure moves preloading to the next config. A show-time failure falls
                // back to showing the next config, unless VivoAd's isMult is set, in which case
                // nothing more happens here.
                if (isPreload) {
                    _vivoAd.preLoadIntersitialAdByConfigs(indexcount + 1);
                    isAdReady = false;
                } else {
                    if (!_vivoAd.isMult) {
                        _vivoAd.showInterstitialAdByConfigIndex(indexcount + 1);
                    }
                }
            }

            @Override
            public void onAdClick(VivoNativeExpressView adView) {
                LogUtil.debug(getSdkConfig().adName, ">>>NativeMBInterstitialAdNew onAdClick #index=" + indexcount);
                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_TEMPLATE_INTERSTITIAL,YouzhiAdStatus.CLICK,new AdEventParameter(_adId));
                // Clicking dismisses the overlay and marks the ad as used, so it cannot be shown
                // again.
                hideNativeAd();
                isAdReady = false;
            }

            @Override
            public void onAdShow(VivoNativeExpressView adView) {
                LogUtil.debug(getSdkConfig().adName, ">>>NativeMBInterstitialAdNew onAdShow #index=" + indexcount);
                // Once displayed, the ad counts as consumed, and VivoAd's shared interstitial show
                // counter goes up by one.
                isAdReady = false;
                _vivoAd.intersititialAdShowCount++;
                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_TEMPLATE_INTERSTITIAL,YouzhiAdStatus.SHOW_SUCCESS,new AdEventParameter(_adId));
                JNIHelper.eventAd(YouZhiAdType.INTERSTITIAL, YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);
            }

            @Override
            public void onAdClose(VivoNativeExpressView adView) {
                LogUtil.debug(getSdkConfig().adName, ">>>NativeMBInterstitialAdNew onAdClose #index=" + indexcount);
                hideNativeAd();
                // After a close, preloading restarts from the first config, index 0, rather than
                // from this one.
                _vivoAd.preLoadIntersitialAdByConfigs(0);
            }
        });

        nativeExpressAd.loadAd();
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_TEMPLATE_INTERSTITIAL,YouzhiAdStatus.REQUEST,new AdEventParameter(_adId));
    }

    public void showNativeAd() {


        // Everything below touches views, so it is posted to the UI thread; callers such as the
        // SDK listener may run elsewhere.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // With nothing ready, this starts a new request instead. Its onAdReady calls back
                // into this method only when isPreload is false.
                if (nativeExpressView == null || !isAdReady) {
                    loadAd();
                    return;
                }


                initNativeInterstitialView();
                nativeExpressView.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {

                        LogUtil.debug(getSdkConfig().adName, ">>>原生模板插屏 onVideoStart>>>>");

                    }

                    @Override
                    public void onVideoPause() {
                        LogUtil.debug(getSdkConfig().adName, ">>>原生模板插屏 onVideoPause>>>>");
                    }

                    @Override
                    public void onVideoPlay() {
                        LogUtil.debug(getSdkConfig().adName, ">>>原生模板插屏 onVideoPlay>>>>");
                    }

                    @Override
                    public void onVideoError(VivoAdError error) {
                        isAdReady = false;
                        _vivoAd._iAdListeners.sendEvent(AdEventConfig.key.native_mb_intersititial_show_error, AdEventConfig.native_mb_intersititial_show_error + " #adid=" + _adId + " #code=" + error.getCode() + " #msg=" + error.getMsg());
                        LogUtil.debug(getSdkConfig().adName, ">>>原生模板插屏 onVideoError>>>>", error.getCode() + "--====" + error.getMsg());
                    }

                    @Override
                    public void onVideoCompletion() {
                        LogUtil.debug(getSdkConfig().adName, ">>>原生模板插屏 onVideoCompletion>>>>");
                    }

                    @Override
                    public void onVideoCached() {
                        LogUtil.debug(getSdkConfig().adName, ">>>原生模板插屏 onVideoCached>>>>");
                    }
                });


                // Removes any earlier ad view before the current one is attached.
                nativeAdView.removeAllViews();

                // Because this code already runs on the UI thread, runOnUiThread executes this
                // runnable immediately instead of queueing it.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeAdView.addView(nativeExpressView, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                    }
                });


            }
        });

    }



    /**
     * Always empties the existing slot. The container tree is built only when rootContainer is
     * null, which happens on first use and after each hideNativeAd, so every show after a hide
     * inflates a fresh nativeAdView.
     */
    private void initNativeInterstitialView() {

        LogUtil.debug(getSdkConfig().adName, ">>>NativeInterstitialAdView >>>>", rootContainer, " >>>>>>", nativeAdView) ;
        if (nativeAdView != null) {
            nativeAdView.removeAllViews();
        }
        if (rootContainer == null) {

            rootContainer = new RelativeLayout(mActivity);

            RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            containerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mActivity.addContentView(rootContainer, containerLayoutParams);
            rootContainer.setGravity(Gravity.CENTER);
            bannerContainer = new RelativeLayout(mActivity);
            RelativeLayout.LayoutParams bannerContainerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, clIViewValue);


            // A result of 1 from getScreenOrientation selects the portrait layout, pushed down by
            // a top margin of one thirteenth of the screen height. Any other value selects the
            // landscape layout with no margin. Both branches replace the params created just
            // above.
            if (JNIHelper.getScreenOrientation(mActivity) == 1) {
                nativeAdView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_mb_interstitial_layout, null);
                bannerContainerParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                bannerContainerParams.setMargins(0, getdefaultDisplay(), 0, 0);
            } else {
                nativeAdView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_mb_interstitial_layout_landscape, null);
                bannerContainerParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }

            bannerContainer.setLayoutParams(bannerContainerParams);
            bannerContainer.addView(nativeAdView);
            rootContainer.addView(bannerContainer);

        }


    }

    /**
     * Detaches the overlay before destroying the express view. Any exception is caught and
     * printed, and the remaining steps are skipped.
     */
    public void hideNativeAd() {
        try {
            if (nativeAdView != null) {
                nativeAdView.setVisibility(View.INVISIBLE);
            }

            if (rootContainer != null) {
                rootContainer.removeAllViews();
                // Nulling the root makes initNativeInterstitialView rebuild the whole tree on the
                // next show.
                removeSelfFromParent(rootContainer);
                rootContainer = null;
            }

            if (nativeExpressView != null) {
                nativeExpressView.destroy();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 拿到屏幕高度的 1/13
     */
    private int getdefaultDisplay() {
        @SuppressWarnings("deprecation")
        Display defaultDisplay = mActivity.getWindowManager().getDefaultDisplay();
        Point p = new Point();
        defaultDisplay.getSize(p);
        int heightPixels = p.y;

        // Integer division drops the remainder: a screen 2340 px tall gives 180, and one 2400 px
        // tall gives 184.
        return heightPixels / 13;
    }

    public void loadAndShow() {
        LogUtil.debug(getSdkConfig().adName, "NativeMBInterstitialAd loadAndShow  #index=" + indexcount + " #id=" + _adId + " #isAdReady=" + isAdReady);

        // Clearing isPreload makes the onAdReady callback of the request started here show the ad
        // as soon as it loads.
        isPreload = false;
        if (isAdReady) {
            showNativeAd();
        } else {
            loadAd();
        }
    }

    public void preLoad() {
        LogUtil.debug(getSdkConfig().adName, "NativeMBInterstitialAd preLoad  #index=" + indexcount + " #id=" + _adId + " #isAdReady=" + isAdReady);

        // Does not request this ad itself; it asks VivoAd to preload starting from the next config
        // index.
        _vivoAd.preLoadIntersitialAdByConfigs(indexcount + 1);

    }

    public void loadAd() {
        LogUtil.debug(getSdkConfig().adName, "NativeMBInterstitialAd loadAd  #index=" + indexcount);

        initAd();
    }

    /**
     * Unlike loadAndShow, this never requests this config: with nothing ready, it hands the show
     * to the next config index.
     */
    public void showAd() {
        LogUtil.debug(getSdkConfig().adName, "NativeMBInterstitialAd showAd  #index=" + indexcount + " #isAdReady=" + isAdReady);

        if (isAdReady) {
            showNativeAd();
        } else {
            _vivoAd.showInterstitialAdByConfigIndex(indexcount + 1);
        }
    }


    /**
     * Detaches the view only when it has a ViewGroup parent; a null view or an unattached view is
     * left alone.
     */
    public void removeSelfFromParent(View removeView) {
        if (removeView != null) {
            ViewParent parent = removeView.getParent();
            if (parent != null) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(removeView);
                }
            }
        }
    }

}
