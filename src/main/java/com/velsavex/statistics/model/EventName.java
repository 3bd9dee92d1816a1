/*
 * Describes one event as a tagged union. Each constructor sets type to a tag from
 * YwStatisticsConsts and fills only the fields for that shape: a bare name, a name with a string,
 * int or map value, an ad type and status with or without an AdEventParameter, or a level with a
 * status and an optional duration. Readers must check getType before choosing which getter holds
 * the value, since the other fields stay null or 0.
 */
package com.velsavex.statistics.model;

import com.velsavex.statistics.config.AdStatus;
import com.velsavex.statistics.config.AdType;
import com.velsavex.statistics.config.LevelStatus;
import com.velsavex.statistics.config.YwStatisticsConsts;

import java.util.Map;

public class EventName {
    private String type;
    private String name;
    private String value;
    /**
     * The default 0 also remains for events that are not int events, so 0 here does not by itself
     * mean an int value was given.
     */
    private int intValue = 0;
    private Map objValue;
    private AdType adType;
    private AdEventParameter adEventParameter;
    private AdStatus adStatus;
    private int levelNum;
    private long level_duration;
    private LevelStatus levelStatus;

    public EventName(String name){
        this.type = YwStatisticsConsts.VALUE_TYPE_NAME;
        this.name = name;
    }

    public EventName(String name,String value){
        this.type = YwStatisticsConsts.VALUE_TYPE_STRING_VALUE;
        this.name = name;
        this.value = value;
    }

    public EventName(String name,int intValue){
        this.type = YwStatisticsConsts.VALUE_TYPE_INT_VALUE;
        this.name = name;
        this.intValue = intValue;
    }

    /**
     * Lets the caller choose the type tag for an int value; the tag is stored as given, without
     * checking.
     */
    public EventName(String name,String type,int intValue){
        this.type = type;
        this.name = name;
        this.intValue = intValue;
    }

    public EventName(String name, Map objValue) {
        this.type = YwStatisticsConsts.VALUE_TYPE_OBJ_VALUE;
        this.name = name;
        this.objValue = objValue;
    }

    public EventName(AdType adType, AdStatus adStatus){
        this.type = YwStatisticsConsts.EVENT_AD;
        this.adType = adType;
        this.adStatus = adStatus;
    }

    public EventName(AdType adType, AdStatus adStatus, AdEventParameter adEventParameter){
        this.type = YwStatisticsConsts.EVENT_AD_OBJ_VALUE;
        this.adType = adType;
        this.adStatus = adStatus;
        this.adEventParameter = adEventParameter;

    }

    public EventName(int levelNum,LevelStatus levelStatus){
        this.type = YwStatisticsConsts.EVENT_LEVEL;
        this.levelNum = levelNum;
        this.levelStatus = levelStatus;
    }

    /**
     * Shares the EVENT_LEVEL tag with the constructor above, where level_duration stays 0, so a
     * duration of 0 and no duration look the same.
     */
    public EventName(int levelNum,LevelStatus levelStatus,long level_duration){
        this.type = YwStatisticsConsts.EVENT_LEVEL;
        this.levelNum = levelNum;
        this.levelStatus = levelStatus;
        this.level_duration = level_duration;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getIntValue() {
        return intValue;
    }

    public Map getObjValue() {
        return objValue;
    }

    public AdType getAdType() {
        return adType;
    }

    public AdStatus getAdStatus() {
        return adStatus;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public long getLevelDuration() {
        return level_duration;
    }

    public LevelStatus getLevelStatus() {
        return levelStatus;
    }

    public AdEventParameter getAdEventParameter() {
        return adEventParameter;
    }
}
