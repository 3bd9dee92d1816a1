/*
 * Level outcomes carrying the string keys start, success and fail.
 */
package com.velsavex.statistics.config;

public enum LevelStatus {
    START("start"),
    SUCCESS("success"),
    FAIL("fail");

    public final String key;

    LevelStatus(String key) {
        this.key = key;
    }
}
