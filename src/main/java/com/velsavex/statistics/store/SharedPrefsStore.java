/*
 * DataStore backed by one private SharedPreferences file named by
 * YwStatisticsConsts.INSTALL_PREFERENCE. Each put opens its own editor and calls apply, so the
 * in-memory value changes at once and the disk write happens in the background. A get right after
 * a put sees the new value.
 */
package com.velsavex.statistics.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.velsavex.statistics.config.YwStatisticsConsts;

public class SharedPrefsStore implements DataStore {
    private final SharedPreferences preferences;

    public SharedPrefsStore(Context context) {
        preferences = context.getSharedPreferences(YwStatisticsConsts.INSTALL_PREFERENCE, Context.MODE_PRIVATE);
    }

    @Override
    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    @Override
    public long getLong(String key, long defValue) {
        // A key must be read with the type it was written with; otherwise SharedPreferences throws
        // ClassCastException.
        return preferences.getLong(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    @Override
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }
}
