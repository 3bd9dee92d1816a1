/*
 * Three level outcomes as a plain enum, without the string keys its statistics counterpart
 * carries.
 */
package com.velsavex.configs;

public enum LevelStatus {
    START,
    SUCCESS,
    FAIL
}
