/*
 * Drives one vivo unified banner ad inside a bannerContainer that it creates and attaches to the
 * caller's root container at construction. Each showAd reloads the ad, and the SDK answers through
 * the listener methods. These log analytics events via JNIHelper and place the ready view. On
 * failure they hand control back to VivoAd.showBannerByConfigs with the next index, so the next
 * configured banner is tried. hideAd only hides the container, and both click and close call it.
 */
package com.velsavex.ad.vivo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class DefaultBannerAd implements UnifiedVivoBannerAdListener {

    private int _index = 0;
    private Activity _actity = null;
    private String _adId = "";
    private RelativeLayout rootContainer = null;
    private RelativeLayout bannerContainer = null;
    private boolean isSkipAd = false;
    VivoAd vivoAd = null;
    String style = "default";

    /**
     * init runs from the constructor, so the container must be non-null and the banner holder is
     * attached at once.
     */
    public DefaultBannerAd(Activity activity, VivoAd vivoAd, RelativeLayout container, String id, int index, String st) {
        this._index = index;
        this._actity = activity;
        this.vivoAd = vivoAd;
        this._adId = id;
        this.rootContainer = container;
        this.style = st;
        init();
    }

    private void init() {

        RelativeLayout.LayoutParams lp;
        // getScreenOrientation returns 0 for landscape
        if (JNIHelper.getScreenOrientation(_actity) == 0) {
            // In landscape the width is fixed at 380dp with wrapped height. In portrait the "max"
            // style fixes the height at 145dp, and any other style wraps both.
            lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(_actity, 380), ViewGroup.LayoutParams.WRAP_CONTENT);
        }else {
            if (style.equals("max")) {
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(_actity, 145));
            }else {
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        // Both rules apply together, aligning the banner to the bottom and centering it.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bannerContainer = new RelativeLayout(_actity);
        bannerContainer.setLayoutParams(lp);
        rootContainer.addView(bannerContainer);
    }

    public void loadAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认banner loadAd  #index= "+_index+"  #id="+_adId+" #style="+style);
        try {
            AdParams params = null;

            AdParams.Builder builder = new AdParams.Builder(_adId);
            // Asks the SDK to refresh the banner every 60 seconds.
            builder.setRefreshIntervalSeconds(60);
            params = builder.build();

            // The previous SDK banner is destroyed before it is replaced, so each instance keeps
            // at most one live banner across repeated showAd calls.
            if (mUnifiedVivoBannerAd != null) {
                mUnifiedVivoBannerAd.destroy();
            }
            mUnifiedVivoBannerAd = new UnifiedVivoBannerAd(_actity, params, this);
            mUnifiedVivoBannerAd.loadAd();


            JNIHelper.eventAdWithObj(YouZhiAdType.BANNER, YouzhiAdStatus.REQUEST,
                    new AdEventParameter(this._adId));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认banner  showAd #index= "+_index+"  #id="+_adId);
        loadAd();
    }

    public void hideAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "默认banner  hideAd #index= "+_index+"  #id="+_adId);
        bannerContainer.setVisibility(View.INVISIBLE);
        if (style.equals("max")) {
            // Only the "max" style clears the can_refresh_banner flag on VivoAd.
            vivoAd.can_refresh_banner = false;
        }
    }

    UnifiedVivoBannerAd mUnifiedVivoBannerAd = null;

    @Override
    public void onAdShow() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>默认Banner onAdShow>>>>");
        JNIHelper.eventAdWithObj(YouZhiAdType.BANNER, YouzhiAdStatus.SHOW_SUCCESS,
                new AdEventParameter(this._adId));
        JNIHelper.eventAd(YouZhiAdType.BANNER, YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        JNIHelper.eventAdWithObj(YouZhiAdType.BANNER, YouzhiAdStatus.REQUEST_FAIL,
                new AdEventParameter(this._adId, vivoAdError.getCode(), vivoAdError.getMsg()));
        LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>默认Banner onAdFailed>>>> code" + vivoAdError.getCode() + "广告id=" + _adId + "errorMsg=" + vivoAdError.getMsg());
        // Moves on to the next configured entry; for example, a failure at index 2 asks for index
        // 3.
        vivoAd.showBannerByConfigs(_index + 1);
    }

    @Override
    public void onAdReady(View view) {

        JNIHelper.eventAdWithObj(YouZhiAdType.BANNER, YouzhiAdStatus.REQUEST_SUCCESS,
                new AdEventParameter(this._adId));
        LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>默认Banner onAdReady>>>>");

        // Every view in the root container is removed before bannerContainer is re-added, so the
        // banner becomes its only child. This also restores the container if something else
        // removed it.
        if (rootContainer.getChildCount() > 0) {
            rootContainer.removeAllViews();
        }
        rootContainer.addView(bannerContainer);

        // Clears the previous ad view so only one is shown. Visibility is restored because hideAd
        // may have set it to INVISIBLE.
        if (bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
        }

        bannerContainer.setVisibility(View.VISIBLE);
        bannerContainer.addView(view);

    }

    @Override
    public void onAdClick() {
        JNIHelper.eventAdWithObj(YouZhiAdType.BANNER, YouzhiAdStatus.CLICK,
                new AdEventParameter(this._adId));
        LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>默认Banner onAdClick>>>>");
        // A click also hides the banner.
        hideAd();
    }

    @Override
    public void onAdClose() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, ">>>默认Banner onAdClose>>>>");
        hideAd();
    }
}
