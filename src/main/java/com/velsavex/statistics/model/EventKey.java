/*
 * Builds string keys for events by joining their parts with dots; each overload matches one event
 * shape: named events, ad events, level events, currency amounts and ad revenue. The keys are
 * plain concatenations, so parts that contain dots themselves make keys ambiguous.
 */
package com.velsavex.statistics.model;

import com.velsavex.statistics.config.AdStatus;
import com.velsavex.statistics.config.AdType;
import com.velsavex.statistics.config.LevelStatus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventKey {
    public static String getEventKey(String eventKey, String keyParam){
        return eventKey + "." + keyParam;
    }

    public static String getEventKey(String eventKey, int keyParam){
        return eventKey + "." + Integer.toString(keyParam);
    }

    /**
     * Uses Map.toString, so the key depends on the map's own formatting and iteration order.
     */
    public static String getEventKey(String eventKey, Map keyParam){
        return eventKey + "." + keyParam.toString();
    }

    public static String getEventKey(AdType adType, AdStatus adStatus){
        return adType.key + "." + adStatus.key;
    }

    public static String getEventKey(AdType adType, AdStatus adStatus, AdEventParameter adEventParameter){
        return adType.key + "." + adStatus.key + "." + adEventParameter.toString();
    }

    /**
     * Example: level 3 gives "3." followed by levelStatus.key; the duration overload appends a
     * further dot and the duration.
     */
    public static String getEventKey(int level, LevelStatus levelStatus){
        return level + "." + levelStatus.key;
    }

    public static String getEventKey(int level, LevelStatus levelStatus,long duration){
        return level + "." + levelStatus.key + "." + duration;
    }

    /**
     * Example: "iap", "USD", 5 and 1.0 give "iap.USD.5.1.0", since Double.toString renders 1.0
     * with its decimal.
     */
    public static String getEventKey(String type, String currency, int amount,double bonusAmount) {
        return type + "." + currency + "." + Integer.toString(amount) + "." + Double.toString(bonusAmount);
    }

    public static String getEventKey(String type, String currency, int amount,double bonusAmount, String subCurrency, String subAmount) {
        return type + "." + currency + "." + Integer.toString(amount) + "." + Double.toString(bonusAmount);
    }

    public static String getEventKey(String network_name, JSONObject mediationdata, String revenuesValue) {
        try {
            // For this one network name the key uses the "id" entry of mediationdata instead of
            // revenuesValue; if that entry is missing, the JSONException path falls back to
            // revenuesValue.
            if (network_name.equals("mopub")) {
                return "ad_revenue" + "." + network_name + "." +mediationdata.get("id").toString();
            }else{
                return "ad_revenue" + "." + network_name + "." + revenuesValue;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "ad_revenue" + "." + network_name + "." + revenuesValue;
        }
    }

    public static String getEventKey(String json){
        return json;
    }
}
