/*
 * Loads and shows a vivo interstitial video ad for one configured slot of the owning VivoAd.
 * loadAd and preLoad create a new ad object with its listener and request the video; onAdReady
 * sets the ready flag that showAd checks before playing on the UI thread. A failed request
 * preloads slot _index + 1, and showAd on a slot that is not ready asks VivoAd to show slot _index
 * + 1, so the slots are tried in order. Closing the ad clears the shared playing flag, records the
 * close time and restarts preloading from slot 0.
 */
package com.velsavex.ad.vivo;

import android.app.Activity;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.velsavex.Local.LocalTools;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class InterstitialVideo {
    private Activity mActivity;
    private String _adId = null;
    private VivoAd _vivoAd = null;
    private int _index = 0;
    /**
     * Set by onAdReady; cleared by init, onAdShow and the UI task in showAd.
     */
    private boolean isUnfiedInterstitialReady = false;
    private UnifiedVivoInterstitialAd vivoInterstitialAd = null;

    public InterstitialVideo(Activity activity, String adId, VivoAd vivoAd, int index) {
        _adId = adId;
        _vivoAd = vivoAd;
        _index = index;
        mActivity = activity;
    }

    private void init() {
        // Sent through the VivoAd listeners before the try block, so it goes out even if building
        // the ad later throws.
        _vivoAd._iAdListeners.sendEvent(AdEventConfig.key.intersititial_video_request, AdEventConfig.intersititial_video_request);

        // Cleared before the new request so that showAd cannot play while the replacement ad
        // object is still loading.
        isUnfiedInterstitialReady = false;
        try {
            AdParams.Builder builder = new AdParams.Builder(_adId);
            builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "zdxs"));
            UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {
                @Override
                public void onAdReady() {
                    JNIHelper.eventAdWithObj(YouZhiAdType.INTERSTITIAL_VIDEO, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(_adId));
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialVideo onAdReady  #index="+_index +" #id=" + _adId);
                    isUnfiedInterstitialReady = true;
                }

                @Override
                public void onAdFailed(final VivoAdError vivoAdError) {
                    JNIHelper.eventAdWithObj(YouZhiAdType.INTERSTITIAL_VIDEO, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(_adId, vivoAdError.getCode(), vivoAdError.getMsg()));
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialVideo onAdFailed  #index="+_index +" #id=" + _adId + " #code="+vivoAdError.getCode() + " #msg="+ vivoAdError.getMsg());
                    // Failure hands over to the next slot, e.g. index 1 failing preloads index 2;
                    // this slot stays not ready, so showAd here will also defer.
                    _vivoAd.preLoadIntersitialAdByConfigs(_index + 1);
                }

                @Override
                public void onAdClick() {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialVideo onAdClick  #index="+_index +" #id=" + _adId);
                    JNIHelper.eventAdWithObj(YouZhiAdType.INTERSTITIAL_VIDEO, YouzhiAdStatus.CLICK, new AdEventParameter(_adId));
                }

                @Override
                public void onAdShow() {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialVideo onAdShow  #index="+_index +" #id=" + _adId);
                    // Counting happens when the SDK confirms the show; the event goes out both as
                    // an interstitial-video success and at interstitial level.
                    _vivoAd.intersititialAdShowCount++;
                    JNIHelper.eventAdWithObj(YouZhiAdType.INTERSTITIAL_VIDEO, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(_adId));
                    JNIHelper.eventAd(YouZhiAdType.INTERSTITIAL, YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);
                    _vivoAd.insertVideoIsPlayIng=true;
                    isUnfiedInterstitialReady = false;
                }

                @Override
                public void onAdClose() {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialVideo onAdClose  #index="+_index +" #id=" + _adId);
                    // Ends the playing state that onAdShow set; preloading then restarts at slot
                    // 0, and the close time is stored under splash_time, the key
                    // InterstitialSplashAd also writes.
                    _vivoAd.insertVideoIsPlayIng=false;
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "InterstitialVideo : onAdClose >>>>");
                    _vivoAd.preLoadIntersitialAdByConfigs(0);

                    LocalTools.setLocalDataLong("splash_time",System.currentTimeMillis());
                }

            };
            vivoInterstitialAd = new UnifiedVivoInterstitialAd(mActivity, builder.build(), interstitialAdListener);
            // Only video errors and completion are acted on; the error report is wrapped in try so
            // that a failure while sending it stays inside the callback.
            vivoInterstitialAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialVideo onVideoError  #index="+_index +" #id=" + _adId);
                    try {
                        _vivoAd._iAdListeners.sendEvent(AdEventConfig.key.intersititial_show_error, AdEventConfig.intersititial_show_error +" #code="+vivoAdError.getCode() +" #msg="+vivoAdError.getMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoCompletion() {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName, "InterstitialVideo : onVideoCompletion >>>>");
                }

                @Override
                public void onVideoPlay() {
                }

                @Override
                public void onVideoCached() {
                }
            });
            // Video ads load with loadVideoAd and play with showVideoAd; the REQUEST event is
            // reported only if this call returns without throwing.
            vivoInterstitialAd.loadVideoAd();
            JNIHelper.eventAdWithObj(YouZhiAdType.INTERSTITIAL_VIDEO, YouzhiAdStatus.REQUEST, new AdEventParameter(_adId));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 比较提前加载一个广告回来，在调用显示的时候时间短，用户体验好
    public void preLoad() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialVideo preLoad  #index="+_index +" #id=" + _adId + " #IsReady="+isUnfiedInterstitialReady);
        // A ready ad is kept, so repeated preloads do not discard a fetched video.
        if (!isUnfiedInterstitialReady) {
            loadAd();
        }
    }

    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialVideo loadAd  #index="+_index);
        init();
    }

    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialVideo showAd  #index="+_index+" #isUnfiedInterstitialReady="+isUnfiedInterstitialReady);
        if (isUnfiedInterstitialReady) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cleared inside the UI task, right before playback, so the ready state is
                    // consumed by this show.
                    isUnfiedInterstitialReady = false;
                    vivoInterstitialAd.showVideoAd(mActivity);
                }
            });
        }else {
            // Not ready: the show is passed on, e.g. index 0 asks VivoAd to show index 1.
            _vivoAd.showInterstitialAdByConfigIndex(_index + 1);

        }
    }
}
