/*
 * Shows a vivo native express ad as a banner at the bottom centre of a host RelativeLayout,
 * falling back through VivoAd when it cannot play. The constructor inflates the banner container
 * and attaches it to rootContainer. showAd and loadAd request a fresh ad on each call, and
 * onAdReady swaps the returned view into the container after destroying the previous one. A load
 * failure or a video error calls vivoAd.showBannerByConfigs(index + 1). A click or close runs
 * hideNativeAd, which destroys the view, hides the container and sets vivoAd.can_refresh_banner to
 * false.
 */
package com.velsavex.ad.vivo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.velsavex.ad.xm.R;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

public class NativeTemplateBannerAd implements UnifiedVivoNativeExpressAdListener {
    private Activity mActivity;
    private VivoNativeExpressView nativeExpressView;
    private String nativePosId="";
    /**
     * Owner used for the fallback to the next banner config and for the can_refresh_banner flag.
     */
    private VivoAd vivoAd = null;
    private RelativeLayout rootContainer = null;
    private RelativeLayout bannerContainer=null;
    /**
     * Index this banner was created with; failures pass index + 1 to vivoAd.showBannerByConfigs.
     */
    int index=0;
    UnifiedVivoNativeExpressAd nativeExpressAd=null;
    public NativeTemplateBannerAd(Activity activity, VivoAd vivoAd, RelativeLayout rootcontainer, String id, int index){
        mActivity=activity;
        nativePosId=id;
        this.vivoAd = vivoAd;
        rootContainer = rootcontainer;
        this.index=index;
        initNativeBannerView();
    }

    private void initNativeBannerView(){
        // WRAP_CONTENT with ALIGN_PARENT_BOTTOM and CENTER_HORIZONTAL keeps the banner at the
        // bottom centre of rootContainer whatever size the ad turns out to be.
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        bannerContainer=(RelativeLayout)LayoutInflater.from(mActivity).inflate(R.layout.native_mb_banner_layout, null);
        bannerContainer.setLayoutParams(bannerParams);
        rootContainer.addView(bannerContainer);
    }

    public void loadAd(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "模版Banner loadAd  #index= "+index+ "  #id="+nativePosId);

        AdParams.Builder builder = new AdParams.Builder(nativePosId);
        builder.setVideoPolicy(1);
        // A new SDK ad object is created on every call, so each showAd starts a separate request
        // reporting to this listener.
        nativeExpressAd = new UnifiedVivoNativeExpressAd(mActivity,builder.build(),this);
        nativeExpressAd.loadAd();

        // Only the request is reported here; its result is reported from onAdReady or onAdFailed.
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_TEMPLATE_BANNER, YouzhiAdStatus.REQUEST, new AdEventParameter(nativePosId));
    }


    /**
     * Showing is the same as loading; the banner appears only once onAdReady attaches the returned
     * view.
     */
    public void showAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "模版Banner  showAd #index= "+index+ "  #id="+nativePosId);
        loadAd();

    }

    /**
     * INVISIBLE hides the container but keeps its place in the layout, and can_refresh_banner
     * false tells VivoAd to stop refreshing; any exception from these steps is printed and not
     * rethrown.
     */
    public void hideNativeAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName, "模版Banner  hideAd #index= "+index+ "  #id="+nativePosId);
        try {
            if(nativeExpressView!=null){
                nativeExpressView.destroy();
            }
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.INVISIBLE);
            }
            vivoAd.can_refresh_banner=false;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Detaches the view from its parent if it has one; a null view or a view without a parent is
     * left alone.
     */
    public void removeSelfFromParent(View view) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                parent.removeView(view);
            }
        }
    }

    @Override
    public void onAdReady(VivoNativeExpressView nativeExpressView) {
        //广告准备结束，对广告进行布局处理。
        LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>原生模板Banner onAdReady>>>>");
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_TEMPLATE_BANNER, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(nativePosId));
        if (nativeExpressView != null) {
            // The previous SDK view is destroyed before the reference is replaced, so one banner
            // holds at most one live ad view.
            if (this.nativeExpressView != null) {
                this.nativeExpressView.destroy();
            }
            this.nativeExpressView = nativeExpressView;

            nativeExpressView.setMediaListener(new MediaListener() {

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
                public void onVideoError(VivoAdError vivoAdError) {
                    // A video playback error is handled like a load failure and asks VivoAd for
                    // the next banner config.
                    vivoAd.showBannerByConfigs(index+1);
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>原生模板Banner 错误>>>>",vivoAdError.getCode()+"--===="+vivoAdError.getMsg());

                }

                @Override
                public void onVideoCompletion() {
                }

                @Override
                public void onVideoCached() {

                }
            });


            // Clearing rootContainer and re-adding bannerContainer leaves the banner as its only
            // child and re-attaches the container if it had been removed.
            if(rootContainer.getChildCount()>0){
                rootContainer.removeAllViews();
            }
            rootContainer.addView(bannerContainer);

            // Old ad views are cleared before the new one is added, and VISIBLE undoes the
            // INVISIBLE set by hideNativeAd.
            if (bannerContainer.getChildCount() > 0) {
                bannerContainer.removeAllViews();
            }
            bannerContainer.setVisibility(View.VISIBLE);
            bannerContainer.addView(nativeExpressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }

    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>原生模板Banner onAdFailed>>>>",vivoAdError.getCode()+"--===="+vivoAdError.getMsg()+" id="+nativePosId);
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_TEMPLATE_BANNER, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(nativePosId,vivoAdError.getCode(),vivoAdError.getMsg()));

        // Falls back to the next config, for example from index 2 to index 3.
        vivoAd.showBannerByConfigs(index+1);
    }

    @Override
    public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_TEMPLATE_BANNER, YouzhiAdStatus.CLICK, new AdEventParameter(nativePosId));
        LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>原生模板Banner onAdClick>>>>");
                // A click hides the banner at once and stops refreshing through hideNativeAd.
                hideNativeAd();
    }

    @Override
    public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_TEMPLATE_BANNER, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(nativePosId));

        // Show success is reported under NATIVE_TEMPLATE_BANNER, and an extra
        // AD_ID_REQUEST_SUCCESS event under the generic BANNER type.
        JNIHelper.eventAd(YouZhiAdType.BANNER, YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);
        LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>原生模板Banner onAdShow>>>>");

    }

    @Override
    public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>原生模板Banner onAdClose>>>>");
        // An SDK close takes the same path as a click.
        hideNativeAd();
    }

}
