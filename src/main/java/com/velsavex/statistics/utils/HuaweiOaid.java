/*
 * Gets an advertising-id info object from the Huawei identifier client, which is located by class
 * name at run time, and reads its id and limit-ad-tracking flag through reflective instance calls
 * on that object. getOaidWithRetry produces the object that getId and isLimitAdTrackingEnabled
 * take. It returns null when it gives up, so callers must check for null before reading.
 */
package com.velsavex.statistics.utils;

import android.content.Context;

import com.velsavex.statistics.Reflection;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

// Retrieves the Huawei advertising id info via reflection, retrying while the failure is caused by an IOException
public class HuaweiOaid {
    private static String TAG = "HuaweiOaid";
    /**
     * Each attempt recurses with one fewer retry. With 3, at most three lookups are made, and the
     * fourth level logs and returns null. retries must not be null, since it is unboxed in the
     * comparison.
     */
    public static Object getOaidWithRetry(Context context, Integer retries) {
        if (retries <= 0) {
            LogUtils.e(TAG, "Failed to retrieve OAID - giving up");
            return null;
        }

        LogUtils.d(TAG, "Attempting OAID retrieval, will retry " + retries + " more times");

        try {
            return Reflection.runStaticMethod("com.huawei.hms.ads.identifier.AdvertisingIdClient", "getAdvertisingIdInfo", new Class[]{Context.class}, context);
        } catch (Exception ex) {
            LogUtils.d(TAG, "OAID retrieval failed " + ex.getLocalizedMessage());
            if (isRetriableException(ex)) {
                // The next attempt starts at once, with no delay.
                return getOaidWithRetry(context, retries - 1);
            }
            else {
                return null;
            }
        }
    }

    static public String getId(Object oaidInfoObj) throws Exception  {
        return (String)Reflection.runInstanceMethod(oaidInfoObj, "getId", null);
    };

    static public Boolean isLimitAdTrackingEnabled (Object oaidInfoObj) throws Exception
    {
        return (Boolean)Reflection.runInstanceMethod(oaidInfoObj, "isLimitAdTrackingEnabled", null);
    }

    private static boolean isRetriableException(Exception ex) {
        if (!(ex instanceof InvocationTargetException)) return false;

        Throwable target = ((InvocationTargetException) ex).getTargetException();
        return target instanceof IOException;
    }
}
