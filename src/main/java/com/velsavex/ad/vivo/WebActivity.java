/*
 * Shows a WebView filled with one of two configured pages.
 */
package com.velsavex.ad.vivo;

import android.webkit.WebView;

import com.velsavex.jni.JNIHelper;

/**
 * 隐私政策；jumpType 为 userText 时显示用户协议
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void doInit() {
        WebView webView = new WebView(this);
        setContentView(webView);
        // Calling equals on the literal keeps a missing extra from throwing. Only an exact
        // userText loads the yhxy config entry; anything else loads the privacy URL from
        // SdkConfig.
        if ("userText".equals(getIntent().getStringExtra("jumpType"))) {
            webView.loadUrl(JNIHelper.getLocalConfigStr("yhxy"));
        } else {
            webView.loadUrl(JNIHelper.getSdkConfig().yszc);
        }
    }

    @Override
    public boolean needStatistics(boolean bSend) {
        return false;
    }
}
