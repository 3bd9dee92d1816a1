/*
 * Resolves the device IMEI once per construction. It prefers the value cached by YwStatisticsUtils
 * and queries TelephonyManager only on a cache miss. A fresh lookup happens only below Android 10,
 * and only when a TelephonyManager exists and READ_PHONE_STATE is granted. On API 26 and up it
 * tries getImei reflectively and falls back to getDeviceId. Whatever was found is written back
 * through setImei, even null, and getImei returns the field, which stays null on every failure
 * path.
 */
package com.velsavex.statistics.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class ImeiRequester {
    private static String TAG = "ImeiRequester";

    private String imei;

    public ImeiRequester(Context context) {
        // Going through getImei() loads a value stored in the data store into
        // YwStatisticsUtils.imei, which the next line then copies.
        if (!YwStatisticsUtils.isNullOrEmpty(YwStatisticsUtils.getImei())) {
            imei = YwStatisticsUtils.imei;
            LogUtils.d(TAG, "get cache IMEI: " + YwStatisticsUtils.imei);
            return;
        }

        if (context == null) {
            LogUtils.e(TAG, "invalid input param");
            return;
        }
        // By Android 10, we no longer have access to these identifiers, so we will just return none
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtils.d(TAG, "IMEI/MEID not allowed on Android 10+");
        }
        else {
            try {
                TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null
                        && YwStatisticsUtils.checkPermission(context, "android.permission.READ_PHONE_STATE")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            Method method = telephonyManager.getClass().getMethod("getImei");
                            method.setAccessible(true);
                            imei = (String)method.invoke(telephonyManager);
                        } catch (Throwable ex) {
                            // ignored, falls back below
                        }
                        // Fall back on deprecated method
                        if (TextUtils.isEmpty(imei)) {
                            imei = telephonyManager.getDeviceId();
                        }
                    } else {
                        imei = telephonyManager.getDeviceId();
                    }
                }
                // Also runs when the service is missing or the permission is denied, storing null.
                // Because isNullOrEmpty treats null as absent, the next construction queries
                // again.
                YwStatisticsUtils.setImei(imei);
                LogUtils.d(TAG, "IMEI: " + imei);
            } catch (SecurityException ex) {
                LogUtils.e(TAG, "IMEI request failed with SecurityException");
            } catch (Exception ex) {
                LogUtils.e(TAG, "IMEI request failed");
            }
        }
    }

    public String getImei() {
        return imei;
    }
}
