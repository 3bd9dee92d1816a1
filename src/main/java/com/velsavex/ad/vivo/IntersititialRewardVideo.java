/*
 * Wraps the SDK's reward video ad so it can fill one slot in the interstitial chain that VivoAd
 * walks by index. preLoad or loadAd builds a fresh ad object with its listeners and starts
 * loading. The listener sets rewardVideoisReady on onAdReady, reports each stage through JNIHelper
 * and VivoAd's listeners, and on failure asks VivoAd to preload the slot at _index + 1. showAd
 * plays the ad on the UI thread only when it is ready, and otherwise hands off to the next index.
 * After the ad closes, preloading starts again from index 0. The class shares state with VivoAd
 * through intersititialAdShowCount and insertVideoIsPlayIng.
 */
package com.velsavex.ad.vivo;

import android.app.Activity;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.velsavex.Local.LocalTools;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class IntersititialRewardVideo {
    private String _adId = null;
    private VivoAd _vivoAd = null;
    /**
     * Position of this ad in VivoAd's configured interstitial list; failures and not-ready shows
     * move on to _index + 1.
     */
    private int _index = 0;
    private Activity mActivity;
    /**
     * True only from onAdReady until the ad is shown; showAd and onAdShow both clear it, so a
     * loaded ad is shown at most once.
     */
    private boolean rewardVideoisReady = false;
    private  UnifiedVivoRewardVideoAd vivoRewardVideoAd = null;

    public IntersititialRewardVideo(Activity activity,String adId, VivoAd vivoad, int index) {
        this._adId = adId;
        this._vivoAd = vivoad;
        this._index = index;
        this.mActivity = activity;
    }

    /**
     * Each call replaces vivoRewardVideoAd with a new SDK object and listener. The flag is cleared
     * before the load starts, so showAd falls through to the next slot while the new load is
     * pending.
     */
    private void init() {

        _vivoAd._iAdListeners.sendEvent(AdEventConfig.key.video_request, AdEventConfig.video_request);
        rewardVideoisReady = false;
        try{
            //1.构造激励视频入参，并创建激励视频广告对象
            final AdParams adParams = new AdParams.Builder(_adId)
                    .setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "zdxs"))
                    .build();
            // Any exception while building or loading is caught below and only printed, which
            // leaves the flag false.
            vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(mActivity, adParams, new UnifiedVivoRewardVideoAdListener() {
                @Override
                public void onAdReady() {
                    JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(_adId));
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"IntersititialRewardVideo onAdReady" + " #index=" + _index + " #id=" + _adId);
                    rewardVideoisReady = true;
                }

                @Override
                public void onAdFailed(VivoAdError vivoAdError) {
                    JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(_adId, vivoAdError.getCode(), vivoAdError.getMsg()));
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"IntersititialRewardVideo onAdFailed" + " #index=" + _index + " #id=" + _adId + " #code=" + vivoAdError.getCode() + " #msg=" + vivoAdError.getMsg());
                    // A failed load moves the chain forward; for example, a failure at index 2
                    // asks VivoAd to preload index 3.
                    _vivoAd.preLoadIntersitialAdByConfigs(_index+1);
                }

                @Override
                public void onAdClick() {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"IntersititialRewardVideo onAdClick"  + " #index=" + _index + " #id=" + _adId);
                    JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.CLICK, new AdEventParameter(_adId));

                }

                @Override
                public void onAdShow() {
                    // The show counter lives on VivoAd, so it is shared with every other slot
                    // type.
                    _vivoAd.intersititialAdShowCount += 1;
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"IntersititialRewardVideo onAdShow" + " #index=" + _index + " #id=" + _adId);

                    JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(_adId));

                    // The show is reported under both the REWARD_VIDEO type above and the
                    // INTERSTITIAL type here.
                    JNIHelper.eventAd(YouZhiAdType.INTERSTITIAL, YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);

                    _vivoAd._iAdListeners.sendEvent(AdEventConfig.key.intersititial_show_all, AdEventConfig.intersititial_show_all);

                    _vivoAd._iAdListeners.sendEvent(AdEventConfig.key.video_show_success, AdEventConfig.video_show_success);
                    // Stays true until onAdClose resets it.
                    _vivoAd.insertVideoIsPlayIng = true;



                    // Cleared here as well as in showAd, so a shown ad is never left marked ready.
                    rewardVideoisReady = false;

                }

                @Override
                public void onAdClose() {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"IntersititialRewardVideo onAdClose" + " #index=" + _index + " #id=" + _adId);
                    _vivoAd.insertVideoIsPlayIng = false;
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"IntersititialRewardVideo : onAdClose >>>>");
                    // After a close, reloading restarts from the first configured slot (index 0),
                    // and the close time in milliseconds is stored under "splash_time".
                    _vivoAd.preLoadIntersitialAdByConfigs(0);
                    LocalTools.setLocalDataLong("splash_time",System.currentTimeMillis());
                }

                @Override
                public void onRewardVerify() {
                }
            });
            // 2.调用如下方法设置媒体观察者,回调播放状态
            vivoRewardVideoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPlay() {
                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoCompletion() {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"IntersititialRewardVideo : onVideoCompletion >>>>");
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,"IntersititialRewardVideo onVideoError" + " #index=" + _index + " #id=" + _adId);
                    // Playback errors are only forwarded with their code and message; the ready
                    // flag and the chain are left unchanged.
                    _vivoAd._iAdListeners.sendEvent(AdEventConfig.key.video_show_error, AdEventConfig.video_show_error + " #code=" + vivoAdError.getCode() + " #msg=" + vivoAdError.getMsg());
                }

                @Override
                public void onVideoCached() {

                }
            });

            vivoRewardVideoAd.loadAd();
            // The REQUEST event is sent after loadAd is called, not after the ad is ready.
            JNIHelper.eventAdWithObj(YouZhiAdType.REWARD_VIDEO, YouzhiAdStatus.REQUEST, new AdEventParameter(_adId));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 开始加载
     */
    public void preLoad() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,
                "IntersititialRewardVideo preLoad" + " #index=" + _index + " #id=" + _adId+" #IsReady="+rewardVideoisReady);
        // A ready ad is kept as it is; only a missing or failed ad triggers a reload. loadAd, by
        // contrast, always rebuilds.
        if(!rewardVideoisReady){
            this.loadAd();
        }
    }

    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"IntersititialRewardVideo loadAd" + " #index=" + _index);
        this.init();
    }

    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"IntersititialRewardVideo showAd" + " #index=" + _index + " #rewardVideoisReady="+rewardVideoisReady);

        if(rewardVideoisReady){

            // The SDK show call runs on the UI thread. The flag is cleared inside the runnable,
            // just before showing.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    rewardVideoisReady = false;
                    vivoRewardVideoAd.showAd(mActivity);
                }
            });
        }else {
            // When nothing is ready, the request passes to the next slot; for example, index 0 not
            // ready makes VivoAd try index 1.
            _vivoAd.showInterstitialAdByConfigIndex(_index + 1);
        }

    }
}
