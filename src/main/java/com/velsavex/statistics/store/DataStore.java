/*
 * Typed key-value storage for the statistics code; every getter takes the default to return when a
 * key is missing.
 */
package com.velsavex.statistics.store;

/**
 * 统计 SDK 的本地键值存储
 */
public interface DataStore {
    void putLong(String key, long value);

    long getLong(String key, long defValue);

    void putString(String key, String value);

    String getString(String key, String defValue);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defValue);

    void putInt(String key, int value);

    int getInt(String key, int defValue);
}
