/*
 * Loads one vivo unified splash ad for SplashActivity and puts the returned view into the given
 * FrameLayout. The SDK object is built lazily on the first showAd, and the listener callbacks
 * report analytics events through JNIHelper. A failure hands control back to the activity with the
 * next config index. Skip and time-over call SplashActivity.next to leave the splash. hideAdView
 * separately destroys the SDK ad.
 */
package com.velsavex.ad.vivo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class DefaultSplashAd implements UnifiedVivoSplashAdListener  {
    View adView;
    SplashActivity mActivity = null;
    private String adId = "";
    UnifiedVivoSplashAd splashAd = null;
    private int _index = 0;
    FrameLayout splashLayout;
    /**
     * Only stores its arguments; no SDK object is created until showAd.
     */
    public DefaultSplashAd(String id, SplashActivity activity, FrameLayout splashContainer,int index) {
        mActivity = activity;
        adId = id;
        _index = index;

        splashLayout = splashContainer;

        LogUtil.debug(JNIHelper.getSdkConfig().adName, "initDefaultSplashAd #id="+adId+" #index="+_index);

    }

    private void initDefaultSplashAd(){
        AdParams.Builder builder = new AdParams.Builder(adId);

        // Gives the ad fetch a 5000 ms timeout.
        builder.setFetchTimeout(5000);
        // May be null if the label lookup fails; the value is passed to BackUrlInfo as is.
        String app_name = getAppName(mActivity);

        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", app_name);
        builder.setBackUrlInfo(backUrlInfo);

        // Any orientation value other than portrait, landscape included, requests a landscape
        // splash.
        if (JNIHelper.getScreenOrientation(mActivity) == Configuration.ORIENTATION_PORTRAIT) {
            builder.setSplashOrientation(Configuration.ORIENTATION_PORTRAIT);
        }else {
            builder.setSplashOrientation(Configuration.ORIENTATION_LANDSCAPE);
        }

        splashAd = new UnifiedVivoSplashAd(mActivity, this, builder.build());
    }

    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "DefaultSplashAd showAd  #index= "+_index+"  #id="+adId );
        // splashAd is reused, so each later showAd calls loadAd again and sends another REQUEST
        // event.
        if (splashAd == null) {
            initDefaultSplashAd();
        }
        splashAd.loadAd();
        JNIHelper.eventAd(YouZhiAdType.SPLASH,YouzhiAdStatus.REQUEST);
    }

    private void showAdView() {
        // Does nothing until onAdReady has stored a view. The layout is cleared first so only this
        // ad view is shown, and it is made visible.
        if (adView != null) {
            splashLayout.setVisibility(View.VISIBLE);
            splashLayout.removeAllViews();
            splashLayout.addView(adView);
        }
    }

    /**
     * Does not destroy the SDK ad; it only moves the activity on.
     */
    public void hideAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "DefaultSplashAd hideNativeAd  #index= "+_index+"  #id="+adId );

        mActivity.next();
    }
    /**
     * Destroys the SDK ad without advancing the activity.
     */
    public void hideAdView() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "DefaultSplashAd hideNativeAd  #index= "+_index+"  #id="+adId );
        if (splashAd != null) {
            splashAd.destroy();
        }

    }

    /**
     * Reads the label resource id from the package info and resolves it through the resources. Any
     * exception is printed and null is returned. Being static synchronized, it serializes all
     * callers on the class.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onAdShow() {

        LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>DefaultSplashAd onAdShow>>>>");

        JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH,YouzhiAdStatus.SHOW_SUCCESS,
                new AdEventParameter(this.adId));
        JNIHelper.eventAd(YouZhiAdType.SPLASH,YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);
    }

    @Override
    public void onAdFailed(VivoAdError adError) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "VivoSplashAd onAdFailed:"+adError.getMsg());
        JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH,YouzhiAdStatus.REQUEST_FAIL,
                new AdEventParameter(this.adId,adError.getCode(),adError.getMsg()));
        // A failure at index i asks the activity for index i + 1.
        mActivity.showSplashConfigByIndex(_index + 1);
    }

    @Override
    public void onAdReady(View view) {

        JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH,YouzhiAdStatus.REQUEST_SUCCESS,
                new AdEventParameter(this.adId));
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "VivoSplashAd onAdReady");
        adView = view;
        showAdView();
    }

    @Override
    public void onAdClick() {

        // A click only reports and logs; the splash stays until skip or time-over.
        JNIHelper.eventAdWithObj(YouZhiAdType.SPLASH,YouzhiAdStatus.CLICK,
                new AdEventParameter(this.adId));

        LogUtil.debug(JNIHelper.getSdkConfig().adName, "VivoSplashAd onADClicked");
    }

    @Override
    public void onAdSkip() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "VivoSplashAd onAdSkip");
        hideAd();
    }

    @Override
    public void onAdTimeOver() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "VivoSplashAd onAdTimeOver");
        hideAd();
    }
}
