/*
 * Gates all logcat output on the public isDebug flag, so nothing is printed while it is false, its
 * default. Tagged calls log under one fixed logcat tag and fold the caller's tag into the message.
 * Untagged calls take the tag from the caller's stack frame, so they must be made directly from
 * the code being logged. Each public method passes one of four level constants that printLog
 * switches on.
 */
package com.velsavex.statistics.utils;

import android.util.Log;

public class LogUtils {

    private static boolean isSaveLog = false;
    /**
     * Public and mutable: set it to true to turn output on for every method here.
     */
    public static boolean isDebug = false;
    private final static int V_DEBUG = 0x01;
    private final static int V_INFO = 0x02;
    private final static int V_WARN = 0x03;
    private final static int V_ERROR = 0x04;

    public static void d(String str) {
        printLog(new Throwable().getStackTrace(),str, V_DEBUG);
    }

    public static void i(String str) {
        printLog(new Throwable().getStackTrace(),str, V_INFO);
    }

    public static void w(String str) {
        printLog(new Throwable().getStackTrace(),str, V_WARN);
    }

    public static void e(String str) {
        printLog(new Throwable().getStackTrace(),str, V_ERROR);
    }

    public static void d(String tag, String str) {
        printLog(tag, str, V_DEBUG);
    }

    public static void i(String tag, String str) {
        printLog(tag, str, V_INFO);
    }

    public static void w(String tag, String str) {
        printLog(tag, str, V_WARN);
    }

    public static void e(String tag, String str) {
        printLog(tag, str, V_ERROR);
    }

    /**
     * 根据控制isDebug，隐藏log
     * @param tag
     * @param str
     * @param type
     */
    private static void printLog(String tag, String str, final int type) {
        try {
            if (!isDebug) {
                return;
            }
            switch (type) {
                case V_DEBUG:
                    // For example, tag "MsaOaid" and str "x" log "MsaOaid  ====  x" under the tag
                    // "[YwAnalytics]".
                    Log.d("[YwAnalytics]",tag + "  ====  " + str);
                    break;
                case V_INFO:
                    Log.i("[YwAnalytics]",tag + "  ====  " + str);
                    break;
                case V_WARN:
                    Log.w("[YwAnalytics]",tag + "  ====  " + str);
                    break;
                case V_ERROR:
                    Log.e("[YwAnalytics]",tag + "  ====  " + str);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e("打印错误", e.toString());
        }
    }

    /**
     * 根据控制isDebug，隐藏log
     * @param str
     * @param type
     */
    private static void printLog(StackTraceElement[] stack, String str, final int type) {
        try {
            if (!isDebug) {
                return;
            }
            StackTraceElement targetElement = stack[1];

            String tag = targetElement.getFileName();
            String info = "";
            info += targetElement.getMethodName()
                    + "[" + targetElement.getLineNumber() + "]" + "> ";

            switch (type) {
                case V_DEBUG:
                    Log.d(tag, info + str);
                    break;
                case V_INFO:
                    Log.i(tag, info + str);
                    break;
                case V_WARN:
                    Log.w(tag, info + str);
                    break;
                case V_ERROR:
                    Log.e(tag, info + str);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            e("打印错误", e.toString());
        }
    }
}
