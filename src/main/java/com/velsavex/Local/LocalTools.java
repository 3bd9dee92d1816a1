/*
 * Wraps one app-private SharedPreferences file named "config" in static helpers that store and
 * read strings, ints, floats, longs and booleans. creator must run before any other method,
 * because both static fields stay null until then and every getter and setter uses them. Each
 * setter commits synchronously before returning.
 */
package com.velsavex.Local;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalTools {
    private static SharedPreferences sPreferences;
    private static SharedPreferences.Editor editor;


    /**
     * Only the first call opens the file, and later calls with any Context are ignored, so every
     * setter shares this one editor.
     */
    public static void creator(Context ctx) {
        if (sPreferences == null) {
            sPreferences = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
            editor = sPreferences.edit();
        }
    }

    public static boolean isKey(String key) {
        return sPreferences.contains(key);
    }

    public static void setLocalDataStr(String key, String str) {
        editor.putString(key, str);
        editor.commit();
    }

    public static void setLocalDataInt(String key, int num) {
        editor.putInt(key, num);
        editor.commit();
    }

    public static void setLocalDataFloat(String key, float num) {
        editor.putFloat(key, num);
        editor.commit();
    }

    public static void setLocalDataLong(String key, long num) {
        editor.putLong(key, num);
        editor.commit();
    }

    //存储本地信息
    public static void setLocalDataBool(String key, boolean isConfirm) {
        editor.putBoolean(key, isConfirm);
        editor.commit();
    }

    public static String getLocalDataStr(String key) {
        // A missing key returns the string "false", not null, so a stored "false" can only be told
        // apart from an absent key through isKey.
        return sPreferences.getString(key, "false");
    }

    public static int getLocalDataInt(String key) {
        return sPreferences.getInt(key, 0);
    }

    public static boolean getLocalDataBool(String key) {
        return sPreferences.getBoolean(key, false);
    }

    public static float getLocalDataFloat(String key) {
        return sPreferences.getFloat(key, 0.0f);
    }

    public static long getLocalDataLong(String key) {
        return sPreferences.getLong(key, 0);
    }
}
