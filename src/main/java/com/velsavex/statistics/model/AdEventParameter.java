/*
 * Carries optional details of an ad event, namely an ad id, a code, a message and a tag, set
 * through the constructor overloads or the setters. toMap turns the code, message and tag into
 * JSON for EventAdInfo, and toString renders all four fields, which EventKey uses to build event
 * keys.
 */
package com.velsavex.statistics.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class AdEventParameter {
    private int code;
    private String msg;
    private String tag;
    private String adId;

    public AdEventParameter(String adId){
        this.adId = adId;
    }

    public AdEventParameter(String adId, int code){
        this.adId = adId;
        this.code = code;
    }

    public AdEventParameter(String adId, String msg){
        this.adId = adId;
        this.msg = msg;
    }

    /**
     * The only constructor without an ad id; adId stays null, and EventAdInfo then leaves out
     * ad_id.
     */
    public AdEventParameter(int code,String msg){
        this.code = code;
        this.msg = msg;
    }

    public AdEventParameter(String adId, int code,String msg){
        this.adId = adId;
        this.code = code;
        this.msg = msg;
    }

    public AdEventParameter(String adId, int code,String msg,String tag){
        this.adId = adId;
        this.code = code;
        this.msg = msg;
        this.tag = tag;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Fields at their empty value are left out: a code of 0 and a null or empty msg or tag.
     * Example: code 0, msg "timeout" and a null tag give {"msg":"timeout"}. adId is never included
     * here.
     */
    public JSONObject toMap(){
        JSONObject result = new JSONObject();
        try{
            if(code != 0){
                result.put("code", code);
            }
            if(!TextUtils.isEmpty(msg)){
                result.put("msg", msg);
            }
            if(!TextUtils.isEmpty(tag)){
                result.put("tag", tag);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        // EventKey builds keys from this text, so changing the format changes the keys produced
        // for ad events with parameters.
        return "AdEventParameter{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", tag='" + tag + '\'' +
                ", adId='" + adId + '\'' +
                '}';
    }
}
