/*
 * Drives one standard interstitial slot in VivoAd's chain using the SDK's interstitial ad. loadAd
 * builds a new ad object and listener and starts loading; onAdReady sets isInterstitialReady.
 * showAd shows the ad after a 100 ms delay only when it is ready, and otherwise passes the request
 * to the next index. A load failure preloads the next index, and a close restarts preloading from
 * index 0. Each show increments VivoAd's shared show counter.
 */
package com.velsavex.ad.vivo;

import android.app.Activity;
import android.os.Handler;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class InterstitialAd {
    private UnifiedVivoInterstitialAd mInterstialAd;
    private String _adId = null;
    private VivoAd _vivoAd = null;
    private int _index = 0;
    private Activity mActivity;
    /**
     * Set by onAdReady and cleared on failure, on show, and when showAd takes the ad. preLoad
     * reloads only while it is false.
     */
    private boolean isInterstitialReady = false;

    public InterstitialAd(Activity activity,String adId, VivoAd vivoad,int index) {
        this._adId = adId;
        this._vivoAd = vivoad;
        this._index = index;
        this.mActivity = activity;
    }

    /**
     * Unlike the reward video slot, this path has no try/catch, so an exception from the SDK
     * constructor or loadAd reaches the caller of preLoad or loadAd.
     */
    private void init() {
        //构造插屏广告入参，创建并加载插屏广告
        final AdParams adParams = new AdParams.Builder(_adId).build();

        // Each call replaces mInterstialAd, so a showAd posted earlier acts on whichever object
        // the field holds when it runs.
        mInterstialAd = new UnifiedVivoInterstitialAd(mActivity,adParams, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                JNIHelper.eventAdWithObj(YouZhiAdType.INTERSTITIAL, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(_adId));
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialAd : onAdReady #index="+_index);
                isInterstitialReady = true;
            }
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialAd : onAdFailed #index="+_index+" #code="+vivoAdError.getCode()+"  #广告id="+_adId+" #errorCode="+vivoAdError.getCode());
                JNIHelper.eventAdWithObj(YouZhiAdType.INTERSTITIAL, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(_adId, vivoAdError.getCode(), vivoAdError.getMsg()));
                isInterstitialReady = false;
                // A failure at index n asks VivoAd to preload index n + 1.
                _vivoAd.preLoadIntersitialAdByConfigs(_index + 1);
            }

            @Override
            public void onAdClick() {

                JNIHelper.eventAdWithObj(YouZhiAdType.INTERSTITIAL, YouzhiAdStatus.CLICK, new AdEventParameter(_adId));
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialAd : onAdClick #index="+_index+" #id="+_adId);
            }

            @Override
            public void onAdShow() {
                _vivoAd.intersititialAdShowCount += 1;
                // Clearing the flag here makes the next preLoad fetch a new ad.
                isInterstitialReady = false;
                JNIHelper.eventAdWithObj(YouZhiAdType.INTERSTITIAL, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(_adId));

                JNIHelper.eventAd(YouZhiAdType.INTERSTITIAL, YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);
            }

            @Override
            public void onAdClose() {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"InterstitialAd : onAdClose #index="+_index);
                // After a close, preloading restarts from index 0.
                _vivoAd.preLoadIntersitialAdByConfigs(0);
            }
        });

        mInterstialAd.loadAd();
        JNIHelper.eventAdWithObj(YouZhiAdType.INTERSTITIAL, YouzhiAdStatus.REQUEST, new AdEventParameter(_adId));
    }

    public void preLoad() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,
                "Interstitial preLoad" + " #index=" + _index + " #id=" + _adId+" #IsReady="+isInterstitialReady);
        if(!isInterstitialReady){
            this.loadAd();
        }
    }

    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Interstitial loadAd" + " #index=" + _index);
        this.init();
    }

    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"Interstitial showAd" + " #index=" + _index + " #isInterstitialReady="+isInterstitialReady);
        if(isInterstitialReady){
            // Cleared before the delayed show, so a second showAd call within the 100 ms delay
            // falls through to the next slot.
            isInterstitialReady = false;
            // Handler() with no arguments binds to the calling thread's Looper, so showAd must be
            // called on a Looper thread; the show runs 100 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInterstialAd.showAd();
                }
            }, 100);
        }else
        {
            // When not ready, the request passes on; for example, index 1 makes VivoAd try index
            // 2.
            _vivoAd.showInterstitialAdByConfigIndex(_index + 1);
        }

    }
}
