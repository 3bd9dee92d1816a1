/*
 * Contract for an ad platform implementation. init hands over the pay, ad, share and login
 * listeners. The do methods mirror Application and Activity lifecycle callbacks for the host to
 * forward. The rest are actions the game can request: rewarded, banner, interstitial and native
 * ads, a floating icon at x and y, privacy and intent jumps, share, exit and login.
 */
package com.velsavex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public interface IAd {
    void init(Context context, IPayListeners iPayListeners, IAdListeners iAdListeners, IShareListeners iShareListeners, ILoginListeners iLoginListeners);
    void doAttachBaseContext(Context context);
    void doApplication(Context context);
    void doRestart();
    void doPause();
    void doResume();
    void doStart();
    void doStop();
    void doDestroy();
    void doNewIntent(Intent intent);
    void doOnConfigurationChanged(Configuration newConfig);
    void doOnLowMemory();
    void doOnTerminate();
    void doOnTrimMemory();

    void showVideo();
    void showBanner(String location);
    void hideBanner(String location);
    void showInterstitial();
    void showFullScreenVideo();
    void initNativeBanner();
    void initNativeInterstitial();
    void showNativeMoreGame();
    void showNativeIcon(String style);
    void showFloatIcon(int x, int y);
    void hideFloatIcon();
    void showPrivacyAgreement();
    void gotoYSIntent();
    void gotoMiniGameIntent();
    void share();
    void gameExit();
    void login();
    void loginOut();
}
