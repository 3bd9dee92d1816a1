/*
 * Bridges a Cocos2d-x game activity to an ad, payment and login SDK. Listener objects receive SDK
 * results and post them to the GL thread, where they run JavaScript callbacks through
 * Cocos2dxJavascriptJavaBridge. Activity lifecycle, activity-result and key events are forwarded
 * to SdkManager. onCreate stores the activity in mActivity before anything can use it, loads ad
 * configuration, then initialises the SDK with the four listeners only when this instance is the
 * task root.
 */
package com.velsavex.lsdmm2.vivo;

import aa.b.c.SdkManager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.velsavex.common.LogUtil;
import com.velsavex.jni.AdParamUtil;
import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.IAdListeners;
import com.velsavex.sdk.ILoginListeners;
import com.velsavex.sdk.IPayListeners;
import com.velsavex.sdk.IShareListeners;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Each callback posts its work with runOnGLThread because the JavaScript bridge is driven from
     * the GL thread.
     */
    private IAdListeners iAdListeners = new IAdListeners() {
        // Acts only when type is "Video". Only the cocos engine gets a JavaScript call,
        // videoCallBack with code 2 and the escaped error text. The laya, unity and unknown engine
        // types only log.
        @Override
        public void doFail(final String type, final String err) {
            // The try covers only scheduling the Runnable, for example when mActivity is still
            // null. Exceptions thrown inside run() happen later on the GL thread and are not
            // caught here.
            try {
                mActivity.runOnGLThread(new Runnable() {
                    @Override public void run() {
                        if (type.equals("Video")) {
                            switch (JNIHelper.getSdkConfig().engineType) {
                                case "laya": {
                                    LogUtil.debug("JNIHelper", "<<<<<:laya 平台广告播放成功回调");
                                } break;
                                case "cocos": {
                                    LogUtil.debug("JNIHelper", "<<<<<:cocos 平台广告播放成功回调");
                                    // With err equal to it's, the script becomes
                                    // videoCallBack(2,'it\'s'), so the quote cannot end the string
                                    // literal early.
                                    Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.videoCallBack(2,'" + escapeJs(err) + "')");
                                } break;
                                case "unity": {
                                    LogUtil.debug("JNIHelper", "<<<<<:unity 平台广告播放成功回调");
                                } break;
                                default:
                                    LogUtil.debug("JNIHelper", "<<<<<:没有该平台");
                                    break;
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Same routing as doFail, but the code is 1 and the second argument is the type itself.
        @Override
        public void doComplete(final String type) {
            try {
                mActivity.runOnGLThread(new Runnable() {
                    @Override public void run() {
                        if (type.equals("Video")) {
                            switch (JNIHelper.getSdkConfig().engineType) {
                                case "laya": {
                                    LogUtil.debug("JNIHelper", "<<<<<:laya 平台广告播放失败回调");
                                } break;
                                case "cocos": {
                                    LogUtil.debug("JNIHelper", "<<<<<:cocos 平台广告播放失败回调");
                                    // The second argument is the type, so JavaScript receives
                                    // 'Video' rather than any SDK message.
                                    Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.videoCallBack(1,'" + escapeJs(type) + "')");
                                } break;
                                case "unity": {
                                    LogUtil.debug("JNIHelper", "<<<<<:unity 平台广告播放失败回调");
                                } break;
                                default:
                                    LogUtil.debug("JNIHelper", "<<<<<:没有该平台");
                                    break;
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The super call runs first and reports the event to statistics, a step the base class
        // skips for laya. The message is then passed to JavaScript sendEvent for every engine
        // type.
        @Override
        public void sendEvent(String event, final String msg) {
            super.sendEvent(event, msg);
            LogUtil.debug("VivoAd", msg);
            try {
                mActivity.runOnGLThread(new Runnable() {
                    @Override public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.sendEvent('"+ escapeJs(msg) +"')");
                    }
                });
            } catch (Exception e) {e.printStackTrace();}
        }
    };

    /**
     * The login and share listeners keep the interface defaults; they exist so that
     * SdkManager.init receives non-null listener objects.
     */
    private ILoginListeners iLoginListeners = new ILoginListeners() {};
    private IShareListeners iShareListeners = new IShareListeners() {};
    /**
     * Purchase results reach JavaScript as purchaseCallBack, with 1 for complete and 2 for fail,
     * followed by the escaped result string.
     */
    private IPayListeners iPayListeners = new IPayListeners() {
        @Override
        public void doFail(final String result) {
            try {
                mActivity.runOnGLThread(new Runnable() {
                    @Override public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.purchaseCallBack(2,'"+ escapeJs(result) +"')");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void doComplete(final String result) {
            try {
                mActivity.runOnGLThread(new Runnable() {
                    @Override public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc.NativeCallBack.purchaseCallBack(1,'"+ escapeJs(result) +"')");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 转义后放入单引号 JS 字符串
    private static String escapeJs(String value) {
        // Backslashes are doubled first, because doing it later would also double the backslashes
        // added for quotes and newlines. Example: a\b'c becomes a\\b\'c. A null input returns
        // null, which string concatenation then writes out as the text null.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * The SDK is paused after the activity's own pause handling.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SdkManager.doPause();
    }

    /**
     * Full screen is applied again on every resume, before the SDK resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.fullScreen(this);
        SdkManager.doResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.doRestart();
    }

    /**
     * Used by every listener callback to reach runOnGLThread; it stays null until onCreate assigns
     * it.
     */
    Cocos2dxActivity mActivity = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any SDK setup so that listener callbacks can post to the GL thread.
        mActivity = this;
        initSdk();

        // On API 28 and above, the short-edges cutout mode lets the window draw into display
        // cutout areas on the short edges.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);

        }

        // An instance that is not the task root stops here. Its ad configuration and cutout mode
        // are already applied, but SDK init, full screen and splash are skipped.
        if (!isTaskRoot()) {
            return;
        }

        //初始化SDK，在onCreate函数的最后
        SdkManager.isLog(false);//是否播放日志
        SdkManager.init(this, iAdListeners, iPayListeners, iLoginListeners, iShareListeners);//初始化SDK接口
        SdkManager.fullScreen(this);//全屏模式
        SdkManager.showSplash();//播放启动图
    }

    /* 初始化广告配置 */
    private void initSdk(){
        // Runs before the task-root check, so every instance loads the ad configuration.
        AdParamUtil.initAdConfig(this);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // The config chooser requests RGB565 colour, no alpha channel, a 16-bit depth buffer and
        // an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK sees each result after the activity's default handling.
        SdkManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Looks up the label resource from the package's ApplicationInfo and resolves it to a string.
     * Any failure in that lookup is caught and returns null. The method is synchronized on the
     * class.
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
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Escape are consumed by returning true, so the default key handling for them
        // never runs. Exiting is left to SdkManager.gameExit.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            SdkManager.gameExit();//点击了退出按钮
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
