/*
 * Holds process-wide SDK state in static fields, with helpers around it: identifiers cached in
 * memory and persisted through a DataStore, session tracking against a stored exit time,
 * permission checks, a lazily started background thread, and string, array, signing and asset
 * helpers. An init overload must run first, because the identifier, session and exit-time methods
 * use the dataStore it creates, and createSessionId also uses its sdkConfig. Only the first init
 * call in a process takes effect.
 */
package com.velsavex.statistics.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.velsavex.statistics.config.SDKConfig;
import com.velsavex.statistics.config.YwStatisticsConsts;
import com.velsavex.statistics.model.AdvertiserInfo;
import com.velsavex.statistics.store.DataStore;
import com.velsavex.statistics.store.SharedPrefsStore;
import com.velsavex.statistics.utils.threading.IThreading;
import com.velsavex.statistics.utils.threading.YzStatisticsHandlerThread;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class YwStatisticsUtils {

    private static String TAG = YwStatisticsUtils.class.getSimpleName();
    public static long startTime = 0;

    /**
     * appId and channel are set by the three-argument init. The one-argument init only checks
     * them, so on that path they must already be assigned.
     */
    public static String appId = null;
    public static String channel = null;
    public static String oaid = null;
    public static String imei = null;
    public static String androidId = "";
    public static String sessionId = null;
    public static String country = null;

    public static Context context = null;
    /**
     * Set by createSessionId: true when the previous session was resumed, false when a new one
     * started.
     */
    public static boolean isContinueLaunch = false;
    private static SDKConfig sdkConfig = null;
    private static DataStore dataStore = null;
    private static boolean isInit = false;
    public static int initCode = -1;

    public static AdvertiserInfo googleAdInfoObject;

    private static IThreading async;

    private static Application myApp;

    /**
     * Checks memory first. On a miss (null, empty or the text "null") it reads the data store and
     * adopts the stored value only if that value is present. It returns the field, so a miss in
     * both places returns whatever the field held.
     */
    public static String getOaid() {
        if (YwStatisticsUtils.isNullOrEmpty(oaid)) {
            String oaid = dataStore.getString(YwStatisticsConsts.APP_OAID_PARAMETER_KEY, "");
            if (!YwStatisticsUtils.isNullOrEmpty(oaid)) YwStatisticsUtils.oaid = oaid;
        }
        return oaid;
    }

    /**
     * Overwrites unconditionally, so a null or empty Id replaces any cached value.
     */
    public static void setOaid(String Id) {
        // Cache the OAID both in memory and on disk
        YwStatisticsUtils.oaid = Id;
        dataStore.putString(YwStatisticsConsts.APP_OAID_PARAMETER_KEY, Id);
    }

    public static String getImei() {
        if (YwStatisticsUtils.isNullOrEmpty(imei)) {
            String imei = dataStore.getString(YwStatisticsConsts.APP_IMEI_PARAMETER_KEY, "");
            if (!YwStatisticsUtils.isNullOrEmpty(imei)) YwStatisticsUtils.imei = imei;
        }
        return imei;
    }

    /**
     * Same rules as setOaid: memory and data store are both overwritten unconditionally.
     */
    public static void setImei(String Id) {
        YwStatisticsUtils.imei = Id;
        dataStore.putString(YwStatisticsConsts.APP_IMEI_PARAMETER_KEY, Id);
    }

    /**
     * isInit is set before anything else, so the first call of either overload wins and a later
     * call with other arguments is only warned about.
     */
    public static void init(Context context, String appid, String channelId) {
        if (isInit) {
            LogUtils.w(TAG, "YzStatisticsUtils has inited !!!");
            return;
        }
        isInit = true;
        YwStatisticsUtils.context = context;
        appId = appid;
        channel = channelId;
        dataStore = new SharedPrefsStore(YwStatisticsUtils.context);
        sdkConfig = new SDKConfig(dataStore);

    }

    /**
     * When appId is missing this logs and returns, but dataStore and sdkConfig already exist, so
     * the store-backed helpers still work.
     */
    public static void init(Context context) {
        if (isInit) {
            return;
        }
        isInit = true;
        YwStatisticsUtils.context = context;
        dataStore = new SharedPrefsStore(YwStatisticsUtils.context);
        sdkConfig = new SDKConfig(dataStore);
        if (YwStatisticsUtils.isNullOrEmpty(appId)) {
            LogUtils.e(TAG, "appId is null !!!");
            return;
        }
        if (YwStatisticsUtils.isNullOrEmpty(channel)) {
            LogUtils.e(TAG, "channel is null !!!");
        }
    }

    /**
     * True for null, "" and the literal text "null"; false for " ".
     */
    public static Boolean isNullOrEmpty(String check) {
        return check == null
                || check.length() == 0
                || check.equals("null");
    }

    /**
     * Starts the handler thread on first use and reuses it for every later call.
     */
    public static void runAsync(Runnable runnable) {
        if (async == null) {
            YzStatisticsHandlerThread asyncHandler = new YzStatisticsHandlerThread("YzStSDKThread");
            asyncHandler.start();
            async = asyncHandler;
        }

        async.post(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        // post always queues the runnable on the main looper, so it runs later even when called
        // from the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);

    }

    /**
     * For {"a","b","c"} and "," this gives "a,b,c"; an empty array gives "", and a null element
     * appends "null".
     */
    public static String join(final String[] array, final String separator) {
        final StringBuilder content = new StringBuilder();

        for (int i = 0; i < array.length; i++) {
            content.append(array[i]);
            if (i != array.length - 1) {
                content.append(separator);
            }
        }
        return content.toString();
    }

    public static <T> T[] concat(T[] first, T[] second) {
        // Arrays.copyOf keeps first's runtime component type. With lengths 2 and 3, the result has
        // length 5 and second is copied into it starting at index 2.
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static String getHMACSignature(Map<String, String> payload, String key) {
        String signature = "";

        // The hashed text is bundle_id.platform.session_id.app_id.sdk_version.sent_at, and a
        // missing key contributes the text "null".
        String toHash = "";
        toHash += payload.get("bundle_id") + ".";
        toHash += payload.get("platform") + ".";
        toHash += payload.get("session_id") + ".";
        toHash += payload.get("app_id") + ".";
        toHash += payload.get("sdk_version") + ".";
        toHash += payload.get("sent_at");

        try {
            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            // The key and the message are turned into bytes with the platform default charset.
            SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            sha256_HMAC.init(secret_key);

            // Base64.DEFAULT wraps its output and ends it with a newline. A 32-byte HMAC-SHA256
            // digest becomes 44 characters plus "\n".
            signature = android.util.Base64.encodeToString(sha256_HMAC.doFinal(toHash.getBytes()), android.util.Base64.DEFAULT);
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        } catch (InvalidKeyException ex) {
            ex.printStackTrace();
        }

        // Stays empty when HmacSHA256 is unavailable or the key is rejected.
        return signature;
    }

    public static long getDelayForRetry(int retries) {
        // random delay in seconds, capped at 60 min
        double waitTime = Math.min(
                3600.0,
                Math.pow(retries, 2));
        // Math.random() is in [0,1), so the rounded result runs from 0 to waitTime inclusive. With
        // retries 5 the cap is 25, giving 0 to 25 seconds. From 60 retries on, the cap is 3600.
        return Math.round(Math.random() * waitTime);
    }

    /**
     * With no stored exit time, appExitTime is 0, so the interval is the whole epoch time in
     * seconds and a new session starts. Example: exit at 1000000 ms and now at 1030000 ms give an
     * interval of 30 s. If the continue window is at least 30 s, the stored id and start time are
     * reused.
     */
    public static void createSessionId() {
        long appExitTime = getAppExitTime();
        long nowTime = System.currentTimeMillis();
        LogUtils.d(TAG, "appExitTime=" + appExitTime + ":nowTime= " + nowTime);

        //与上次应用退出时间间隔
        long intervalSecond = (nowTime - appExitTime) / 1000;
        LogUtils.d(TAG, "距离上次打开应用超过间隔:" + intervalSecond + "秒 session有效时间：" + sdkConfig.getSessionContinueSeconds());
        // Integer division truncates, so 29999 ms counts as 29 s. A negative interval, from a
        // clock set back, also counts as continuing.
        if (intervalSecond <= sdkConfig.getSessionContinueSeconds()) {
            //间隔时间在session有效时间内，则启动的是同一个session
            sessionId = dataStore.getString(YwStatisticsConsts.APP_SESSION_ID_KEY, null);
            startTime = dataStore.getLong(YwStatisticsConsts.FIRST_LAUNCH_TIME_KEY, 0);
            isContinueLaunch = true;
        } else {
            //间隔时间超过session有效时间，或初次启动应用。保存一个新的Id
            dataStore.putLong(YwStatisticsConsts.APP_RUN_TIME_KEY, 0);
            isContinueLaunch = false;
            sessionId = getUUID();
            startTime = nowTime;
            dataStore.putString(YwStatisticsConsts.APP_SESSION_ID_KEY, sessionId);
            dataStore.putLong(YwStatisticsConsts.FIRST_LAUNCH_TIME_KEY, nowTime);
        }
    }

    public static void updateAppExitTime(long createTime) {
        // Stores the value that createSessionId later reads as the last exit time.
        dataStore.putLong(YwStatisticsConsts.APP_EXIT_TIME_KEY, createTime);
    }

    public static long getAppExitTime() {
        return dataStore.getLong(YwStatisticsConsts.APP_EXIT_TIME_KEY, 0);
    }

    /**
     * On API 23 and up this calls Context.checkSelfPermission reflectively, and any reflective
     * failure yields false. Below 23 it asks PackageManager about this package.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (context == null) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> class_ = Class.forName("android.content.Context");
                Method method = class_.getMethod("checkSelfPermission", String.class);
                int permissionCheck = (Integer) method.invoke(context, permission);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                return result;
            }
        } else {
            PackageManager localPackageManager = context.getPackageManager();
            int permissionCheck = localPackageManager.checkPermission(permission, context.getPackageName());
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        }
    }

    public static String getFromAssets(Context context, String fileName) {
        String result = null;
        InputStream in = null;
        try {
            in = context.getResources().getAssets().open(fileName);
            // Sizes the buffer from available() and fills it with one read call. The bytes are
            // decoded with the platform default charset.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // null when the asset cannot be opened or read.
        return result;
    }

    public static String getUUID() {
        // Gives 32 lowercase hex characters: a random UUID with its four hyphens removed.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Returns -1 for null, "" or "null"; 1, 2 or 3 for the three known value types; and 0 for any
     * other string.
     */
    public static int getCodeByValueType(String type) {
        int code = 0;
        if (isNullOrEmpty(type)) return -1;

        if (type.equals(YwStatisticsConsts.VALUE_TYPE_INT_VALUE)) {
            code = 1;
        } else if (type.equals(YwStatisticsConsts.VALUE_TYPE_STRING_VALUE)) {
            code = 2;
        } else if (type.equals(YwStatisticsConsts.VALUE_TYPE_OBJ_VALUE)) {
            code = 3;
        }
        return code;
    }

    /**
     * Caches the first non-null result. On failure it returns null and tries again on the next
     * call.
     */
    public static Application getApplication() {
        if (myApp == null) {
            try {
                Class activityThreadClass = Class.forName("android.app.ActivityThread");
                myApp = (Application) activityThreadClass.getDeclaredMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return myApp;
    }
}
