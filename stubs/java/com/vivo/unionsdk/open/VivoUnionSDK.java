/* Stand-in for the vivo union SDK (com.vivo.unionsdk.open, vivo sign-in and exit), which is not served by any registry: only the members this app calls. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/** Sign-in answers at once with a new account of the app id; exit is confirmed at once. */
public class VivoUnionSDK {
    private static String appId = null;
    private static VivoAccountCallback accountCallback = null;

    public static void initSdk(Context context, String id, boolean debug, VivoConfigInfo configInfo) {
        appId = id;
    }

    public static void onPrivacyAgreed(Context context) {
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        final VivoAccountCallback callback = accountCallback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // openId and authToken are fresh random UUIDs on each call, so no account
                // persists.
                callback.onVivoAccountLogin("vivo_" + appId, UUID.randomUUID().toString(), UUID.randomUUID().toString());
            }
        });
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onExitConfirm();
            }
        });
    }
}
