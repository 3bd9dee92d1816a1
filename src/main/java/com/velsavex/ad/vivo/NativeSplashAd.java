/*
 * Shows a vivo native express ad as a full-screen splash and returns control to SplashActivity
 * when it ends. The constructor inflates a layout into splashLayout at once. showAd requests the
 * ad, and the SDK callbacks drive the rest: onAdReady places the ad view into the template
 * container, and onAdShow starts a five-second countdown with a skip button. The countdown ending,
 * a skip click or onAdClose all lead to hideNativeAd, which clears the layout and calls
 * mActivity.next(). A failed load instead asks the activity for the entry after index.
 */
package com.velsavex.ad.vivo;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class NativeSplashAd implements UnifiedVivoNativeExpressAdListener {
    SplashActivity mActivity =null;
    private VivoNativeExpressView nativeExpressView;
    private String adId="";

    /**
     * Index this ad was created with; onAdFailed passes index + 1 to showSplashConfigByIndex so
     * the activity can move past this entry.
     */
    private int index=0;
    private RelativeLayout contentView=null;
    private RelativeLayout mSelfRenderView;
    FrameLayout splashLayout;
    /**
     * Created only in onAdShow and null before that, so hideNativeAd checks it before cancelling.
     */
    CountDownTimer countDownTimer = null;
    /**
     * Built on the first showAd and reused afterwards, so later showAd calls reload the same ad
     * object.
     */
    UnifiedVivoNativeExpressAd nativeExpressAd=null;

    public NativeSplashAd(String mId, SplashActivity mActivity, FrameLayout splashLayout, int index){
        this.mActivity=mActivity;
        adId=mId;
        this.index=index;
        this.splashLayout=splashLayout;

        // Layout is inflated and attached before any ad is requested, so the skip button and the
        // template container already exist when SDK callbacks arrive.
        initNativeSplashAd(mId);

    }
    private void initNativeSplashAd(String mId){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"initNativeSplashAd #id="+mId+" #index="+index);
        // A return value of 1 selects native_splash_layout and any other value selects
        // land_native_splash_layout; both are expected to hold template_ad_view and
        // splash_skip_btn, which later code looks up by id.
        if (JNIHelper.getScreenOrientation(mActivity) == 1) {
            contentView=(RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.native_splash_layout,null);
        }else {
            contentView=(RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.land_native_splash_layout,null);
        }
        // Container that onAdReady fills with the SDK's ad view.
        mSelfRenderView = contentView.findViewById(R.id.template_ad_view);


        splashLayout.addView(contentView);

    }

    public void showAd(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeSplashAd showAd  #index= "+index+ "  #id="+adId);
        // The SDK ad object is created only once per NativeSplashAd.
        if(nativeExpressAd==null) {
            AdParams.Builder builder = new AdParams.Builder(adId);
            builder.setVideoPolicy(1);
            nativeExpressAd = new UnifiedVivoNativeExpressAd(mActivity, builder.build(), this);
        }
        nativeExpressAd.loadAd();

        // Both events are reported as soon as loadAd is issued, before the SDK answers; the
        // outcome is reported later from onAdReady or onAdFailed.
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_TEMPLATE_SPLASH, YouzhiAdStatus.REQUEST, new AdEventParameter(adId));
        JNIHelper.eventAd(YouZhiAdType.NATIVE_TEMPLATE_SPLASH, YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);
    }

    /**
     * Releases only the SDK view; the layout, the countdown and the activity flow are left as they
     * are, unlike hideNativeAd.
     */
    public void hideAdView(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeSplashAd hideAdView  #index= "+index+ "  #id="+adId);
        if(nativeExpressView!=null){
            nativeExpressView.destroy();
        }
    }


    /**
     * Ends the splash: removing all views drops the inflated layout and the ad with it, cancelling
     * the timer keeps onFinish from firing afterwards, and next() hands control back to the
     * activity.
     */
    public void hideNativeAd(){
        splashLayout.removeAllViews();
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }


        mActivity.next();
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeSplashAd hideNativeAd  #index= "+index+ "  #id="+adId);
    }


    @Override
    public void onAdReady(VivoNativeExpressView nativeExpressView) {
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_TEMPLATE_SPLASH, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(adId));
        //广告准备结束，对广告进行布局处理。
        LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>NativeSplashAd onAdReady>>>>");
        // The view is kept so hideAdView can destroy it later.
        if (nativeExpressView != null) {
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
                    // Video errors are only logged; the splash stays up until the countdown, skip
                    // button or close callback ends it.
                    LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>NativeSplashAd 错误>>>>",vivoAdError.getCode()+"--===="+vivoAdError.getMsg());

                }

                @Override
                public void onVideoCompletion() {
                }

                @Override
                public void onVideoCached() {

                }
            });
            // splashLayout is made visible only here, once an ad view exists.
            splashLayout.setVisibility(View.VISIBLE);
            // Any earlier child is cleared so the container holds just the current ad view.
            mSelfRenderView.removeAllViews();
            mSelfRenderView.addView(nativeExpressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }




    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>NativeSplashAd onAdFailed>>>>",vivoAdError.getCode()+"--===="+vivoAdError.getMsg());
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_TEMPLATE_SPLASH, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(adId,vivoAdError.getCode(),vivoAdError.getMsg()));
        // Nothing is hidden here; the activity is asked for the entry at index + 1, so a failure
        // at index 0 moves on to index 1.
        mActivity.showSplashConfigByIndex(index+1);
    }

    @Override
    public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_TEMPLATE_SPLASH, YouzhiAdStatus.CLICK,new AdEventParameter(adId));
        LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>NativeSplashAd onAdClick>>>>");
    }

    @Override
    public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>NativeSplashAd onAdShow>>>>");
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_TEMPLATE_SPLASH, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(adId));

        // Five-second countdown ticking once a second. onTick shows whole seconds by integer
        // division, so 4,200 ms left reads 4s, and onFinish closes the splash the same way the
        // skip button does.
        countDownTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                TextView splash_skip = contentView.findViewById(R.id.splash_skip_btn);
                splash_skip.setText("跳过 | " + millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                hideNativeAd();
            }
        }.start();
        // The skip button ends the splash early; hideNativeAd cancels the running timer.
        contentView.findViewById(R.id.splash_skip_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>splash_skip_btn onClick>>>>");
                hideNativeAd();
            }
        });
    }

    @Override
    public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>NativeSplashAd onAdClose>>>>");
        // An SDK close goes through the same path as the countdown end and the skip button.
        hideNativeAd();
    }


}
