package com.velsavex.statistics.model;

/**
 * 广告主标识信息
 */
public class AdvertiserInfo {
}
