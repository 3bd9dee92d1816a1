/*
 * Requests a vivo native ad ahead of time and shows it as a full-screen interstitial overlay on
 * the activity, also usable as an exit dialog. preLoad starts a request only when no ad is ready.
 * The anonymous listener in initAd stores the first response and sets nativeInterstitialIsReady,
 * or hands preloading to VivoAd's next configured slot at indexcount + 1 on no-fill or error.
 * showAd and showExitAd build the overlay on the UI thread from the stored response, and showAd
 * falls back to the next slot when nothing is ready. hideNativeAd tears the overlay down and, for
 * an exit ad, asks VivoAd to exit the game.
 */
package com.velsavex.ad.vivo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.velsavex.ad.xm.R;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

import java.util.List;

public class NativeInterstitialAdNew {

    private Context mContext;
    private ImageView app_iv;
    private ImageView clIView;
    private boolean noShow = false;
    private String nativePosId = "";
    private int indexcount = 0;
    private String _adId = null;
    private VivoAd _vivoAd = null;
    private boolean nativeInterstitialIsReady = false;
    private VivoNativeAdContainer nativeAdView;


    private NativeResponse adItem;
    private Activity mActivity;
    protected AQuery mAQuery;
    private NativeVideoView videoView;
    private int                   clIViewValue;
    private VivoNativeAd mVivoNativeAd = null;
    private boolean isExitAd = false;//是否是退出弹窗
    private RelativeLayout rootContainer = null;

    /**
     * Only stores its inputs; no request is made until preLoad or loadAd, and no view exists until
     * an ad is shown.
     */
    public NativeInterstitialAdNew(VivoAd vivoAd, Activity activity, String adId, int index){
        _vivoAd = vivoAd;
        mActivity = activity;
        indexcount = index;
        _adId      = adId;
        mAQuery = new AQuery(activity);
    }


    private void initAd(){
        // The listener-side request event goes out before the SDK request is built; the JNIHelper
        // REQUEST event follows once loadAd has started it.
        _vivoAd._iAdListeners.sendEvent(AdEventConfig.key.native_intersititial_request,AdEventConfig.native_intersititial_request);
        NativeAdParams.Builder builder = new NativeAdParams.Builder(_adId);

        // Each call replaces mVivoNativeAd with a new request; the listener writes adItem and the
        // ready flag that showAd and preLoad read later.
        mVivoNativeAd = new VivoNativeAd(mActivity, builder.build(), new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeInterstitialAd onADLoaded  #index="+indexcount);
                try
                {
                    // Only a non-empty list whose first entry is non-null counts as ready; any
                    // other list clears the flag and passes preloading to slot indexcount + 1.
                    if (list != null && list.size() > 0 && list.get(0) != null) {
                        adItem = list.get(0);
                        nativeInterstitialIsReady = true;
                        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSTITIAL, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(_adId));
                    } else {
                        nativeInterstitialIsReady = false;
                        _vivoAd.preLoadIntersitialAdByConfigs(indexcount + 1);
                    }
                }catch (Exception e){
                    // An exception while handling the result is reported as a request failure and
                    // also moves on to the next slot.
                    JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSTITIAL, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(_adId));
                    nativeInterstitialIsReady = false;
                    e.printStackTrace();
                    _vivoAd.preLoadIntersitialAdByConfigs(indexcount + 1);
                }
            }
            @Override
            public void onNoAD(AdError adError) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeInterstitialAd onNoAD  #index="+indexcount+ " #adId="+_adId+" #code="+adError.getErrorCode()+" #msg="+adError.getErrorMsg());
                // Each no-fill increments VivoAd's intersititialAdShowCount before passing
                // preloading to slot indexcount + 1.
                _vivoAd.intersititialAdShowCount++;
                nativeInterstitialIsReady = false;
                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSTITIAL, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(_adId,adError.getErrorCode(),adError.getErrorMsg()));
                _vivoAd.preLoadIntersitialAdByConfigs(indexcount + 1);
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeInterstitialAd onClick  #index="+indexcount);
                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSTITIAL, YouzhiAdStatus.CLICK, new AdEventParameter(_adId));
                // A click restarts preloading from slot 0, then closes the overlay.
                _vivoAd.preLoadIntersitialAdByConfigs(0);
                hideNativeAd();
            }
            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSTITIAL, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(_adId));
                JNIHelper.eventAd(YouZhiAdType.INTERSTITIAL, YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);
                LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeInterstitialAd onAdShow  #index="+indexcount);
                // Clearing the flag once shown keeps the same response from being shown twice and
                // lets the next preLoad request again.
                nativeInterstitialIsReady = false;
            }
        });
        mVivoNativeAd.loadAd();

        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_INTERSTITIAL, YouzhiAdStatus.REQUEST, new AdEventParameter(_adId));
    }

    private void initNativeInterstitialView() {
        // Removing any earlier overlay first keeps repeated shows from stacking root layouts on
        // the activity.
        if (null != rootContainer) {
            ((ViewGroup) rootContainer.getParent()).removeView(rootContainer);
        }
        rootContainer = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootContainer.setGravity(Gravity.CENTER);
        // addContentView places the full-size overlay above the activity's existing content.
        mActivity.addContentView(rootContainer,lp);

        // A getScreenOrientation value of 1 selects the first layout, any other value the
        // landscape one; both must hold every id looked up later.
        if(JNIHelper.getScreenOrientation(mActivity) == 1) {
            nativeAdView = (VivoNativeAdContainer) LayoutInflater.from(mActivity).inflate(R.layout.native_new_interstitial_layout, null);
        }else{
            nativeAdView = (VivoNativeAdContainer) LayoutInflater.from(mActivity).inflate(R.layout.native_new_interstitial_layout_landscape, null);
        }

        // The video view is kept so registerView can receive it along with the container.
        videoView = nativeAdView.findViewById(R.id.video_view);
        rootContainer.addView(nativeAdView);
    }

    public void hideNativeAd() {
        try {
            // The view is hidden, then the overlay is removed and rootContainer nulled, so the
            // next show builds a fresh one and a second hide skips removal.
            if (null != nativeAdView) {
                nativeAdView.setVisibility(View.INVISIBLE);
            }
            if (null != rootContainer) {
                rootContainer.removeAllViews();
                ((ViewGroup) rootContainer.getParent()).removeView(rootContainer);
                rootContainer = null;
            }
            // The exit flag is consumed once: closing an exit ad asks VivoAd to leave the game,
            // while a normal interstitial only closes.
            if(isExitAd) {
                isExitAd = false;
                _vivoAd.gameViVoExit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void preLoad(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeInterstitialAd preLoad  #index="+indexcount+" #id="+_adId+" #IsReady="+nativeInterstitialIsReady);
        // A ready ad is kept rather than requested again; after onAdShow clears the flag, the next
        // preLoad requests anew.
        if(!nativeInterstitialIsReady) {
            loadAd();
        }
    }

    public void loadAd(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeInterstitialAd loadAd  #index="+indexcount+" #id="+_adId);
        // Unlike preLoad, this requests regardless of the ready flag, replacing any earlier
        // request.
        initAd();
    }
    public void showAd(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeInterstitialAd showAd  #index="+indexcount+" #nativeInterstitialIsReady="+nativeInterstitialIsReady);
        if(nativeInterstitialIsReady){
            // View creation is posted to the UI thread, as Android requires for view changes; the
            // ready flag itself is read on the calling thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNativeInterstitialView();
                }
            });
        }else{
            // With nothing ready, VivoAd is asked to show from the next slot, so index 0 hands
            // over to 1.
            _vivoAd.showInterstitialAdByConfigIndex(indexcount+1);
        }
    }

    /**
     * Returns the ready flag as read on the calling thread, before the posted show runs; false
     * means nothing is shown.
     */
    public boolean showExitAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeInterstitialAd showAd  #index=" + indexcount + " #nativeInterstitialIsReady=" + nativeInterstitialIsReady);
        if (nativeInterstitialIsReady) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Set just before the overlay is built so that hideNativeAd triggers the game
                    // exit on close.
                    isExitAd = true;
                    showNativeInterstitialView();
                }
            });
        }
        return nativeInterstitialIsReady;
    }

    private static void logOut(String log){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"NativeInterstitialAd >>>"+log);
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 80 dp at density 2.0 gives
     * 160.5, which becomes 160.
     */
    public  static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 展示信息流插屏
     */
    private void showNativeInterstitialView() {
        // Callers reach here only after seeing the ready flag, which onADLoaded sets together with
        // a non-null adItem.
        initNativeInterstitialView();

        app_iv = nativeAdView.findViewById(R.id.native_icon);

        if(adItem == null) {
            return;
        }
        clIView = nativeAdView.findViewById(R.id.native_close);
        // The close button is made visible explicitly whatever the inflated layout declares.
        clIView.setVisibility(View.VISIBLE);

        if(null != nativeAdView && nativeAdView.getVisibility() != View.VISIBLE){
            nativeAdView.setVisibility(View.VISIBLE);
        }
        // Type 1 logs and loads the first main image as the icon; other types load the icon URL
        // only when it is longer than one character.
        if(adItem.getAdType() == 1){
            logOut(adItem.getImgUrl().get(0));
            Picasso.with(mActivity).load(adItem.getImgUrl().get(0)).transform(new CircleTransform(15)).into(app_iv);
        }
        else{
            if(adItem.getIconUrl() != null && adItem.getIconUrl().length() > 1){
                Picasso.with(mActivity).load(adItem.getIconUrl()).transform(new CircleTransform(15)).into(app_iv);
            }
        }
        ((TextView) rootContainer.findViewById(R.id.appdesc)).setText((adItem.getDesc() == null) ?"":adItem.getDesc());
        ((TextView) rootContainer.findViewById(R.id.apptitle)).setText(adItem.getTitle() != null ?  adItem.getTitle():"");
        ((TextView) rootContainer.findViewById(R.id.native_but)).setText(adItem.getAdType() == 2? "立即下载":"查看详情");
        // Closing removes the overlay first, which for an exit ad already triggers the game exit,
        // then restarts preloading from slot 0.
        rootContainer.findViewById(R.id.native_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logOut("native_close");
                hideNativeAd();
                _vivoAd.preLoadIntersitialAdByConfigs(0);
            }
        });

        _vivoAd._iAdListeners.sendEvent(AdEventConfig.key.intersititial_show_all,AdEventConfig.intersititial_show_all);
        _vivoAd._iAdListeners.sendEvent(AdEventConfig.key.native_intersititial_show_success,AdEventConfig.native_intersititial_show_success);
        // Registration runs last, after texts and the close listener are set, and also receives
        // the video view from the inflated layout.
        adItem.registerView(nativeAdView, nativeAdView.findViewById(R.id.native_but),videoView);
    }

    /**
     * Picasso transformation that rounds a bitmap's corners with the radius given in pixels; 15 is
     * used for both icon sources.
     */
    public class CircleTransform implements Transformation {

        private int radius;

        public CircleTransform(int radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();
            // The source config is kept when present, otherwise ARGB_8888 is used.
            Bitmap output = Bitmap.createBitmap(width, height,
                    source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(output);

            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP));
            RectF rectF = new RectF(new Rect(0, 0, width, height));
            // The rounded shape is painted with the source through a clamped shader, giving the
            // alpha mask for the second draw.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setFilterBitmap(true);
            // With SRC_IN the second draw keeps source pixels only inside the rounded shape,
            // leaving transparent corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, 0, 0, paint);

            // Picasso expects the input to be recycled when a new bitmap is returned, so the
            // source is unusable after this.
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            // The key separates cached results by radius, e.g. "round : radius = 15".
            return "round : radius = " + radius;
        }

    }

}
