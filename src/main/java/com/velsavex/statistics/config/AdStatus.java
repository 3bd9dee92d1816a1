/*
 * Statistics ad statuses, each paired with a fixed lowercase key, such as request_success for
 * REQUEST_SUCCESS.
 */
package com.velsavex.statistics.config;

public enum AdStatus {
    REQUEST("request"),
    REQUEST_SUCCESS("request_success"),
    REQUEST_FAIL("request_fail"),
    SHOW_SUCCESS("show_success"),
    CLICK("click");

    public final String key;

    AdStatus(String key) {
        this.key = key;
    }
}
