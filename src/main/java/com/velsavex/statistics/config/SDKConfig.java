/*
 * Holds the SDK's server-side configuration. initServerConfig parses the server JSON, decrypts the
 * user section and merges it into DataStore, and copies each recognised flag of the system section
 * into DataStore under its own key. The getters read those DataStore entries back and fall back to
 * the default fields when a key was never stored, so a saved value survives restarts.
 * getSystemConfig and getUserConfig parse the stored JSON strings on first use and cache them in
 * fields, and saveUserConfig edits that cached user object in place before writing it back.
 */
package com.velsavex.statistics.config;

import com.velsavex.statistics.store.DataStore;
import com.velsavex.common.EncryptUtil;
import com.velsavex.statistics.utils.LogUtils;
import com.velsavex.statistics.utils.YwStatisticsUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk服务器配置
 */
public class SDKConfig {
    private String TAG = "SDKConfig";
    private JSONObject configJson = null;
    /**
     * Cache of the system section, set by initLocationData or filled on first use by
     * getSystemConfig from DataStore.
     */
    private JSONObject systempConfigJson = null;
    /**
     * Cache of the merged user config; saveUserConfig mutates this object directly, so it must
     * first be loaded through getUserConfig.
     */
    private JSONObject userConfigJson = null;
    private DataStore dataStore;
    /**
     * 是否开启广告事件 默认开启
     */
    private boolean default_is_ad_event = true;

    /**
     * 是否开启游戏通关事件 默认开启
     */
    private boolean default_is_level_event = true;

    /**
     * 是否开启自定义事件
     */
    private boolean default_is_custom_event = true;

    /**
     * 是否开启心跳事件
     */
    private boolean default_is_heart_beat = true;

    //session间隔
    private int default_session_continue_secends = 30;

    //广告上报限制时间间
    private int default_ad_even_time = 3000;

    /**
     * Like the defaults above, returned only when the matching key was never written to DataStore.
     */
    private boolean default_debug_log = false;

    public SDKConfig(DataStore dataStore){
        this.dataStore = dataStore;
    }

    /**
     * 初始化服务器配置
     * @param initConfig
     */
    public void initServerConfig(String initConfig){
        LogUtils.d(TAG,"初始化服务器配置！");
        try {
            // A malformed string stops here and leaves DataStore untouched; the failure is only
            // logged.
            configJson = new JSONObject(initConfig);
            initLocationData(configJson);
        } catch (JSONException e) {
            LogUtils.d(TAG,"初始化SDK配置失败");
        }
    }

    private void initLocationData(JSONObject configJson) {
        if(configJson == null){return;}

        // The user and system sections share one try, so an exception while decrypting or saving
        // the user section also skips every system write below it.
        try {
            //保存用户配置
            if (configJson.has(SDKConfigKeys.YzUserConfigKey)) {
                // The user section arrives as an AES-encrypted string; after decryption
                // saveUserConfig merges it into the stored config instead of replacing it.
                saveUserConfig(EncryptUtil.aesDecrypt(configJson.getString(SDKConfigKeys.YzUserConfigKey), "YOUR_AES_KEY_16B"));
            }

            //保存系统配置
            if (configJson.has(SDKConfigKeys.YzSystempConfigKey)) {
                JSONObject systemObj = configJson.getJSONObject(SDKConfigKeys.YzSystempConfigKey);
                // Each flag is copied only when present, so an absent key keeps whatever an
                // earlier config stored, or else the getter's default.
                if (systemObj.has(SDKConfigKeys.YzIsAdEventConfigKey)) {
                    dataStore.putBoolean(SDKConfigKeys.YzIsAdEventConfigKey,systemObj.getBoolean(SDKConfigKeys.YzIsAdEventConfigKey));
                }

                if (systemObj.has(SDKConfigKeys.YzIsCustomEventConfigKey)) {
                    dataStore.putBoolean(SDKConfigKeys.YzIsCustomEventConfigKey,systemObj.getBoolean(SDKConfigKeys.YzIsCustomEventConfigKey));
                }
                if (systemObj.has(SDKConfigKeys.YzIsHeartBeatEventConfigKey)) {
                    dataStore.putBoolean(SDKConfigKeys.YzIsHeartBeatEventConfigKey,systemObj.getBoolean(SDKConfigKeys.YzIsHeartBeatEventConfigKey));
                }
                // Written with putLong and read with getLong; the write and read types for each
                // key must stay in step, as with putInt and getInt for the ad time below.
                if (systemObj.has(SDKConfigKeys.YzSessionContinueSecondsConfigKey)) {
                    dataStore.putLong(SDKConfigKeys.YzSessionContinueSecondsConfigKey,systemObj.getLong(SDKConfigKeys.YzSessionContinueSecondsConfigKey));
                }
                if (systemObj.has(SDKConfigKeys.YzLogDebugConfigKey)) {
                    dataStore.putBoolean(SDKConfigKeys.YzLogDebugConfigKey,systemObj.getBoolean(SDKConfigKeys.YzLogDebugConfigKey));
                }
                if(systemObj.has(SDKConfigKeys.YzIsLevelEventConfigKey)){
                    dataStore.putBoolean(SDKConfigKeys.YzIsLevelEventConfigKey, systemObj.getBoolean(SDKConfigKeys.YzIsLevelEventConfigKey));
                }
                if(systemObj.has(SDKConfigKeys.YzAdEvenTime)){
                    dataStore.putInt(SDKConfigKeys.YzAdEvenTime, systemObj.getInt(SDKConfigKeys.YzAdEvenTime));
                }
                // The whole system object is stored as text after its flags, so getSystemConfig
                // can rebuild it on a later run.
                dataStore.putString(SDKConfigKeys.YzSystempConfigKey, systemObj.toString());
                systempConfigJson = systemObj;
            }

        } catch (JSONException e) {
            // Writes made before an exception stay in DataStore; nothing is rolled back.
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取session间隔时间
     * @return
     */
    public long getSessionContinueSeconds(){
        // Example: with nothing stored this yields 30; after a system config sets the session key
        // to 60 it yields 60, even after a restart.
        return dataStore.getLong(SDKConfigKeys.YzSessionContinueSecondsConfigKey,default_session_continue_secends);
    }

    public JSONObject getSystemConfig(){
        // The cached object is returned first; the stored string is parsed only while the cache is
        // empty.
        if(systempConfigJson != null){return systempConfigJson;};

        try {
            String configObj = dataStore.getString(SDKConfigKeys.YzSystempConfigKey,"");
            if(!YwStatisticsUtils.isNullOrEmpty(configObj)) {
                systempConfigJson = new JSONObject(configObj);
                return systempConfigJson;
            }
        }catch (JSONException e){
        }
        // Reached when nothing is stored or the stored text is not valid JSON, so callers must
        // handle null.
        LogUtils.d(TAG,"获取系统配置失败");
        return null;
    }

    public JSONObject getUserConfig(){
        // Same lazy load as getSystemConfig but over the user key; returns null when nothing
        // usable is stored.
        if(userConfigJson != null){return userConfigJson;};

        try {
            String configObj = dataStore.getString(SDKConfigKeys.YzUserConfigKey,"");
            if(!YwStatisticsUtils.isNullOrEmpty(configObj)) {
                userConfigJson = new JSONObject(configObj);
                return userConfigJson;
            }
        }catch (JSONException e){
        }
        LogUtils.d(TAG,"获取用户配置失败");
        return null;
    }

    public void saveUserConfig(String config){
        try {
            JSONObject newConfig = new JSONObject(config);
            // getUserConfig also fills userConfigJson, so the merge below writes into the cached
            // object.
            if(getUserConfig() != null){
                Iterator<String> iterator = newConfig.keys();
                String key = null;
                // Each incoming key overwrites or adds, unless YwStatisticsUtils.isNullOrEmpty
                // rejects its value, which keeps the old value. Example: stored {"a":"1","b":"2"}
                // plus new {"b":"5"} gives {"a":"1","b":"5"}.
                while (iterator.hasNext()) {
                    key = iterator.next();
                    String temp = newConfig.getString(key);
                    if (!YwStatisticsUtils.isNullOrEmpty(temp))
                        userConfigJson.put(key, newConfig.get(key));
                }
                LogUtils.d(TAG,"覆盖用户本地广告配置");
            }else {
                userConfigJson = newConfig;
                LogUtils.d(TAG,"保存用户本地广告配置");
            }
            // The merged result is persisted, so a later getUserConfig on a new instance sees it.
            dataStore.putString(SDKConfigKeys.YzUserConfigKey, userConfigJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 是否开启自定义事件
     * @return
     */
    public boolean IsEventCustom(){
        return dataStore.getBoolean(SDKConfigKeys.YzIsCustomEventConfigKey,default_is_custom_event);
    }

    /**
     * 是否开启了广告事件
     * @return
     */
    public boolean IsEventAd(){
        return dataStore.getBoolean(SDKConfigKeys.YzIsAdEventConfigKey,default_is_ad_event);
    }

    /**
     * 是否开启了游戏通关
     * @return
     */
    public boolean IsEventLevel(){
        return dataStore.getBoolean(SDKConfigKeys.YzIsLevelEventConfigKey,default_is_level_event);
    }

    /**
     * 是否开启心跳事件
     * @return
     */
    public boolean IsEventHeartBeat(){
        return dataStore.getBoolean(SDKConfigKeys.YzIsHeartBeatEventConfigKey,default_is_heart_beat);
    }

    /**
     * 广告事件上报时间间隔
     * @return
     */
    public int EventAdTime(){
        // Returns 3000 when no ad time was stored; initLocationData writes the value with putInt.
        return dataStore.getInt(SDKConfigKeys.YzAdEvenTime,default_ad_even_time);
    }


    /**
     * 是否开启日志
     * @return
     */
    public boolean IsDebugLog(){
        return dataStore.getBoolean(SDKConfigKeys.YzLogDebugConfigKey,default_debug_log);
    }

}
