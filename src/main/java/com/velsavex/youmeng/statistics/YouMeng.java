/*
 * Connects the IStatistics callbacks to the Umeng analytics SDK and reports only custom event
 * objects and level progress. doApplication must run first: it pre-initializes Umeng and creates
 * the UM helper. init then stores the context that pause, resume and events use. Full
 * initialization happens once, guarded by isInit, either in init or on the first user_active
 * event. Until it happens, events are dropped.
 */
package com.velsavex.youmeng.statistics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.velsavex.common.LogUtil;
import com.velsavex.common.StringHelper;
import com.velsavex.configs.AdEventParameter;
import com.velsavex.configs.LevelStatus;
import com.velsavex.configs.StatisticsConfig;
import com.velsavex.configs.YouZhiAdType;
import com.velsavex.configs.YouzhiAdStatus;
import com.velsavex.jni.JNIHelper;
import com.velsavex.sdk.ILoginListeners;
import com.velsavex.sdk.IStatistics;

import java.util.HashMap;
import java.util.Map;

public class YouMeng implements IStatistics{

	/**
	 * Created in doApplication; while it is null, doPause and doResume do nothing.
	 */
	private UM _um = null;
	/**
	 * Set by init before any early return there, so deferred initialization and later events still
	 * get a context.
	 */
	private Context _app = null;
	

	/**
	 * Supplied through setConfig before doApplication; its id is the Umeng app key passed to both
	 * preInit and init.
	 */
	StatisticsConfig statisticsConfig = null;
	
	@Override
	public void setConfig(StatisticsConfig config) {
		this.statisticsConfig = config;
	}

	@Override
	public void doAttachBaseContext(Context ctx) {

	}

	@Override
	public void doApplication(Context ctx) {
		this._um = new UM(ctx);

		// The channel comes from local config, not from the SDK config channel that the m233n
		// check in init reads.
		UMConfigure.preInit(ctx, statisticsConfig.id, JNIHelper.getLocalConfigStr("channel"));
		LogUtil.debug(JNIHelper.getSdkConfig().adName,"umeng >>>>>>>>>>>>>>>doapplition:"+"#id="+statisticsConfig.id+" #channel=" + JNIHelper.getLocalConfigStr("channel") + " #context="+_app);
		
	}

	@Override
	public void doOnConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void doOnLowMemory() {

	}

	@Override
	public void doOnTerminate() {

	}

	@Override
	public void doOnTrimMemory() {

	}

	@Override
	public void doRestart() {

	}

	@Override
	public void doStart() {

	}

	@Override
	public void doStop() {

	}

	@Override
	public void init(Context ctx, ILoginListeners listeners) {
		this._app = ctx;
		LogUtil.debug(JNIHelper.getSdkConfig().adName,"umeng, init #id="+statisticsConfig.id+" #isInit=" + isInit);

		try{
			// The OAID arrives through a callback, and only a non-empty value overwrites
			// JNIHelper.um_oaid. A thrown exception is just logged, so initialization continues.
			UMConfigure.getOaid(ctx, new OnGetOaidListener() {
				@Override
				public void onGetOaid(String oaid) {
					if(!StringHelper.isEmpty(oaid)){
						JNIHelper.um_oaid = oaid;
					}
					LogUtil.debug(JNIHelper.getSdkConfig().adName,"umeng >>>>>>>>>>>>>>>onGetOaid:" + oaid );
				}
			});
		}catch (Exception ex){
			LogUtil.debug(JNIHelper.getSdkConfig().adName,"umeng >>>>>>>>>>>>>>>onGetOaid: erro !!");
		}


//		233平台：配置了用户行为上报项时不在启动时初始化
		if(JNIHelper.getSdkConfig().channel.equals("m233n")) {
			// Returning here leaves isInit false, so doOnEventObject performs the init on the
			// first user_active event.
			if (JNIHelper.isLocalConfigKey("play_level_count_active") || JNIHelper.isLocalConfigKey("pass_level_count_active")
			|| JNIHelper.isLocalConfigKey("intersititial_ad_show_count_init_um")) { // 配置里面是否有任一用户行为配置项
				LogUtil.debug(JNIHelper.getSdkConfig().adName, "umeng 233平台不做启动初始化！");
				return;
			}
		}

		// Stops a repeated init call, or one made after deferred initialization, from calling
		// UMConfigure.init a second time.
		if(isInit){
			return;
		}

		isInit = true;
		UMConfigure.init(ctx, statisticsConfig.id, JNIHelper.getLocalConfigStr("channel"), UMConfigure.DEVICE_TYPE_PHONE, null);
	}

	@Override
	public void doPause() {
		if(this._um != null){
			this._um.doPause(_app);
		}
	}

	@Override
	public void doResume() {
		if(this._um != null){
			this._um.doResume(_app);
		}
	}

	@Override
	public void doOnEventObject(String objType, Map<String, Object> properties) {

		// Only an event named user_active can trigger the deferred init, and that event is then
		// also reported below.
		if(objType.equals("user_active")&&!isInit){ // 首次初始化做上报用户行为才初始化
			isInit = true;
			LogUtil.debug(JNIHelper.getSdkConfig().adName,"进行初始化 this.statisticsConfig.id="+this.statisticsConfig.id
					+" #channel=" + JNIHelper.getLocalConfigStr("channel") );
			UMConfigure.init(this._app,statisticsConfig.id,JNIHelper.getLocalConfigStr("channel"), UMConfigure.DEVICE_TYPE_PHONE,null);
		}

		// Any other event that arrives before initialization is discarded, not queued.
		if(!isInit){
			return;
		}

		MobclickAgent.onEventObject(this._app, objType,  properties);
	}

	/**
	 * Shared gate for init, doOnEventObject and eventLevel; it is set before UMConfigure.init is
	 * called.
	 */
	private boolean isInit = false;
	
	@Override
	public void eventLevel(int levelIndex, LevelStatus lvlStatus) {

		if(!isInit){
			return;
		}

		Map<String,Object> extras = new HashMap<String, Object>();
		extras.put("game_level", levelIndex);
		// START maps to 0, SUCCESS to 1 and any other status to -1. For example, level 3
		// succeeding sends game_level=3, game_states=1.
		if(lvlStatus == LevelStatus.START){
			extras.put("game_states", 0);
		}else if(lvlStatus == LevelStatus.SUCCESS){
			extras.put("game_states", 1);
		}else{
			extras.put("game_states", -1);
		}
		
		MobclickAgent.onEventObject(this._app, "um_plus_game_level", extras);
		
	}

	@Override
	public void eventWithName(String eventID) {

	}

	@Override
	public void eventWithNameAndValue(String eventID, int value) {

	}

	@Override
	public void eventWithNameAndValue(String eventID, String paramName) {

	}

	@Override
	public void eventWithNameAndValue(String eventID, Map<String, String> paramsMap) {

	}

	@Override
	public void eventAd(YouZhiAdType adType, YouzhiAdStatus status) {

	}

	@Override
	public void eventAdWithObj(final YouZhiAdType adType, final YouzhiAdStatus status, final AdEventParameter extra) {

	}

	@Override
	public void doDestroy() {
		
	}

	@Override
	public void doNewIntent(Intent intent) {
		
	}

}
