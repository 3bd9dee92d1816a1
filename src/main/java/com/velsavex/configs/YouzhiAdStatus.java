/*
 * Ad lifecycle statuses, from ad-id request through load, show, click and reward outcome, passed
 * to JNIHelper.eventAd.
 */
package com.velsavex.configs;

public enum YouzhiAdStatus {
    AD_ID_REQUEST,
    AD_ID_REQUEST_SUCCESS,
    AD_ID_REQUEST_FAIL,
    REQUEST,
    REQUEST_SUCCESS,
    REQUEST_FAIL,
    SHOW_SUCCESS,
    SHOW_FAIL,
    CLICK,
    REWARD_SUCCESS,
    REWARD_FAIL
}
