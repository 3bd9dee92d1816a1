/*
 * Logs debug messages by joining every argument with no separator, so debug(tag, "a", 1) gives
 * "a1".
 */
package com.velsavex.common;

import android.util.Log;

import com.velsavex.jni.JNIHelper;

public class LogUtil {
    // 由 SdkManager.isLog 控制是否输出日志
    public static boolean isLog = false;

    public static void debug(String tag, Object... parts) {
        StringBuilder msg = new StringBuilder();
        for (Object part : parts) {
            msg.append(part);
        }
        // The on-screen log view depends only on the config string being exactly true, not on
        // isLog.
        if (isLog) {
            Log.d(tag, msg.toString());
        }
        // 配置开启日志框时同时显示在日志框
        if ("true".equals(JNIHelper.getSdkConfig().is_show_log_view)) {
            LogView.getInstance(null).showLog(tag, msg.toString());
        }
    }
}
