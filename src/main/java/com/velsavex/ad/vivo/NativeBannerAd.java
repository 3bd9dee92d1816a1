/*
 * Shows a vivo native ad as a bottom banner inside a host RelativeLayout and reports each stage
 * through JNIHelper events and the VivoAd listeners. The constructor inflates the banner view
 * once. showAd calls loadAd, which sizes that view from VivoAd's current banner width and height
 * and starts a VivoNativeAd request with this object as the listener. onADLoaded then swaps the
 * banner into the host container and fills its icon, texts and button. An empty result or onNoAD
 * moves VivoAd on to the next configured slot at _index + 1. Close, click and no-fill set
 * VivoAd.isBanner to true, and a successful fill sets it to false.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.velsavex.ad.xm.R;
import com.velsavex.common.DensityUtil;
import com.velsavex.common.LogUtil;
import com.velsavex.configs.AdEventConfig;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;

import java.util.List;

public class NativeBannerAd implements NativeAdListener {

    private Context mContext;
    private ImageView app_iv;
    private ImageView clIView;
    private boolean noShow = false;
    private String nativePosId = "";
    private int _index = 0;
    private VivoAd _vivoAd = null;
    private VivoNativeAdContainer bannerContainer;
    private RelativeLayout rootContainer = null;

    VivoNativeAd mVivoNativeAd;

    private NativeResponse adItem;
    private Activity mActivity;
    protected AQuery mAQuery;

    private int   clIViewValue;
    /**
     * Stores the slot index and placement id, then inflates the banner at once, so bannerContainer
     * is non-null for every later call.
     */
    public NativeBannerAd(Activity activity, VivoAd vAd,RelativeLayout container ,String posId,int index){
        mActivity = activity;
        _index = index;
        nativePosId = posId;
        _vivoAd = vAd;
        mAQuery = new AQuery(activity);
        rootContainer = container;
        initNativeBanner();
    }

    private void initNativeBanner(){
        RelativeLayout.LayoutParams    lp;
        // When getScreenOrientation returns anything but 1, the banner gets a fixed 380 x 80 dp
        // size; for 1 it wraps its content width at 80 dp high. loadAd replaces these params
        // before every request.
        if(JNIHelper.getScreenOrientation(mActivity) != 1)
        {
             lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mActivity, 380), DensityUtil.dip2px(mActivity, 80));
        }else {
             lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(mActivity, 80));

        }
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Inflated with a null parent so it can be added to rootContainer later; the layout root
        // must be a VivoNativeAdContainer or this cast throws.
        bannerContainer = (VivoNativeAdContainer) LayoutInflater.from(mActivity).inflate(R.layout.native_new_banner_layout, null);
        bannerContainer.setLayoutParams(lp);
    }

    public void loadAd(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生banner loadAd  #index= "+_index+"  #id="+nativePosId+" #cur_native_banner_width="+_vivoAd.cur_native_banner_width+" #cur_native_banner_height="+_vivoAd.cur_native_banner_height);

        // Width and height come from VivoAd as pixels with no dp conversion here, and the banner
        // is pinned to bottom centre.
        RelativeLayout.LayoutParams    lp = new RelativeLayout.LayoutParams(_vivoAd.cur_native_banner_width,  _vivoAd.cur_native_banner_height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerContainer.setLayoutParams(lp);
        // New layout params are not applied until the next layout pass, so this logs the
        // previously measured width, which is 0 before the first layout.
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"width=== "+ bannerContainer.getWidth());

        NativeAdParams.Builder builder = new NativeAdParams.Builder(nativePosId);
        NativeAdParams nativeAdParams = builder.build();
        // A new VivoNativeAd is built on every call, so each show issues a fresh request whose
        // callbacks arrive on this object.
        mVivoNativeAd = new VivoNativeAd(mActivity, nativeAdParams, this);
        mVivoNativeAd.loadAd();
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_BANNER, YouzhiAdStatus.REQUEST, new AdEventParameter(nativePosId));
    };

    public void showAd(){
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生banner  showAd #index= "+_index+"  #id="+nativePosId);
        // Showing always means requesting again; nothing is cached, and the banner appears only
        // once onADLoaded runs.
        loadAd();
    }

    public void hideNativeAd() {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生banner  hideNativeAd #index= "+_index+"  #id="+nativePosId);
        try {
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        try {
            LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生Banner : onADLoaded >>>>");

            // A null or empty list counts as no-fill: the banner is hidden and VivoAd tries the
            // slot after this one, so index 2 hands over to 3.
            if (list == null || list.size() <= 0)
            {
                hideNativeAd();
                _vivoAd.showBannerByConfigs(_index+1);
                return;
            }
            JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_BANNER, YouzhiAdStatus.REQUEST_SUCCESS, new AdEventParameter(nativePosId));

            app_iv = bannerContainer.findViewById(R.id.native_banner_icon);
            // Only the first response is used; if it is null the method returns after the success
            // event and the banner is not attached.
            adItem = list.get(0);

            if (null == adItem) {
                return;
            }
            // Clearing the host first leaves this banner as its only child, so views from an
            // earlier slot do not stay on screen.
            if (null != rootContainer && rootContainer.getChildCount() > 0) {
                rootContainer.removeAllViews();
            }

            rootContainer.addView(bannerContainer);


            clIView = bannerContainer.findViewById(R.id.native_banner_close);
            // hideNativeAd only makes the view INVISIBLE, so a reused banner must be made visible
            // again here.
            if(null != bannerContainer && bannerContainer.getVisibility() != View.VISIBLE){
                bannerContainer.setVisibility(View.VISIBLE);
            }


            // Type 1 uses the first main image as the icon; other types load the icon URL only
            // when it is longer than one character, otherwise the image view keeps what it had.
            if(adItem.getAdType() == 1){
                Picasso.with(mActivity).load(adItem.getImgUrl().get(0)).transform(new CircleTransform(15)).into(app_iv);
            }
            else{
                if(adItem.getIconUrl() != null && adItem.getIconUrl().length() > 1){
                    Picasso.with(mActivity).load(adItem.getIconUrl()).transform(new CircleTransform(15)).into(app_iv);
                }
            }

            mAQuery.id(R.id.native_banner_desc).text((adItem.getDesc() == null) ?"":adItem.getDesc());
            mAQuery.id(R.id.native_banner_title).text(adItem.getTitle() != null ?  adItem.getTitle():"");
            // Type 2 gets the download label, every other type the details label.
            mAQuery.id(R.id.native_banner_but).text(adItem.getAdType() == 2? "立即下载":"查看详情");
            bannerContainer.findViewById(R.id.native_banner_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _vivoAd.isBanner = true;
                    hideNativeAd();
                }
            });
            // Filling succeeded, so isBanner is cleared before the two show events are sent.
            _vivoAd.isBanner = false;
            _vivoAd._iAdListeners.sendEvent(AdEventConfig.key.native_banner_show_success,AdEventConfig.native_banner_show_success);
            _vivoAd._iAdListeners.sendEvent(AdEventConfig.key.banner_show_all,AdEventConfig.banner_show_all);

            // Registration with the response runs last, after the views are filled and attached.
            adItem.registerView(bannerContainer, bannerContainer.findViewById(R.id.native_banner_but));
        }catch (Exception exception)
        {
            // Any exception above ends the show and is reported as a show error with the exception
            // message appended; no fallback slot is tried here.
            _vivoAd._iAdListeners.sendEvent(AdEventConfig.key.native_banner_show_error,AdEventConfig.native_banner_show_error+ "内部错误"+exception.getMessage());
            exception.printStackTrace();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生Banner : onNoAD >>>>"+"adId="+nativePosId+"code="+adError.getErrorCode()+"msg="+adError.getErrorMsg());
        _vivoAd.isBanner = true;
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_BANNER, YouzhiAdStatus.REQUEST_FAIL, new AdEventParameter(nativePosId,adError.getErrorCode(),adError.getErrorMsg()));
        // Unlike the empty-list case, the banner is not hidden before VivoAd moves on to _index +
        // 1.
        _vivoAd.showBannerByConfigs(_index+1);
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生Banner : onClick >>>>");
        _vivoAd.isBanner = true;
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_BANNER, YouzhiAdStatus.CLICK, new AdEventParameter(nativePosId));
        // A click sets isBanner, sends the click event and hides the banner.
        hideNativeAd();
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        LogUtil.debug(JNIHelper.getSdkConfig().adName,"原生Banner : onAdShow >>>>");
        JNIHelper.eventAdWithObj(YouZhiAdType.NATIVE_BANNER, YouzhiAdStatus.SHOW_SUCCESS, new AdEventParameter(nativePosId));
        JNIHelper.eventAd(YouZhiAdType.BANNER, YouzhiAdStatus.AD_ID_REQUEST_SUCCESS);
    }
    /**
     * Picasso transformation that clips a bitmap to a rounded rectangle whose corner radius is
     * given in pixels; both image and icon use 15.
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
            // Falls back to ARGB_8888 when the source reports no config, so the output always has
            // a config to create with.
            Bitmap output = Bitmap.createBitmap(width, height,
                    source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(output);

            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP));
            RectF rectF = new RectF(new Rect(0, 0, width, height));
            // First pass fills the rounded shape with the source through the clamped shader.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            paint.setFilterBitmap(true);
            // SRC_IN keeps source pixels only where the rounded shape already has alpha, so the
            // corners stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, 0, 0, paint);

            // Picasso expects a transformation that returns a new bitmap to recycle its input; the
            // source must not be touched after this.
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            // Picasso caches results by this key, so radius 15 gives "round : radius = 15" and
            // other radii are cached apart.
            return "round : radius = " + radius;
        }

    }


}
