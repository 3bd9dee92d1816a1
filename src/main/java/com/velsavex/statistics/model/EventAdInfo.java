/*
 * Captures one ad event with its type, status, optional AdEventParameter and its creation time in
 * milliseconds, and turns it into a JSON object.
 */
package com.velsavex.statistics.model;

import com.velsavex.statistics.config.AdStatus;
import com.velsavex.statistics.config.AdType;
import com.velsavex.statistics.utils.YwStatisticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventAdInfo {
    private AdType adType;
    private AdStatus adStatus;
    private AdEventParameter adEventParameter;
    /**
     * Every constructor sets this from System.currentTimeMillis(), so it records when the object
     * was built.
     */
    private Long time = 0L;

    EventAdInfo(){
        time = System.currentTimeMillis();
    }

    public EventAdInfo(AdType adType, AdStatus adStatus) {
        this.adStatus = adStatus;
        this.adType = adType;
        this.time = System.currentTimeMillis();
    }

    public EventAdInfo(AdType adType, AdStatus adStatus, AdEventParameter adEventParameter) {
        this.adStatus = adStatus;
        this.adType = adType;
        this.adEventParameter = adEventParameter;
        this.time = System.currentTimeMillis();
    }

    public JSONObject toJsonData(){
        try {
            JSONObject result = new JSONObject();
            // adType and adStatus must be set; the package-private constructor leaves both null.
            result.put("ad_type", adType.key);
            result.put("ad_status",adStatus.key);
            if(adEventParameter != null){
                // ad_id is added only when non-empty, while ad_info is added whenever a parameter
                // exists, possibly as an empty object.
                if(!YwStatisticsUtils.isNullOrEmpty(adEventParameter.getAdId()))
                    result.put("ad_id",adEventParameter.getAdId());
                result.put("ad_info",adEventParameter.toMap());
            }
            result.put("time", this.time);
            return result;
        }catch (JSONException err){
            // On failure an empty object is returned instead of a partial one.
            err.printStackTrace();
            return new JSONObject();
        }
    }
}
