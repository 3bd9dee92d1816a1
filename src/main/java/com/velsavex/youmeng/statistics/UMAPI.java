/*
 * Runs the whole startup of the Umeng adapter in one call. It picks the statistics config whose
 * path equals the YouMeng class name (the last match wins), then runs setup, init, pause and
 * resume in that order.
 */
package com.velsavex.youmeng.statistics;

import android.content.Context;

import com.velsavex.configs.StatisticsConfig;
import com.velsavex.jni.JNIHelper;

public class UMAPI {

	public static void umapi(Context ctx) {
		YouMeng yum = new YouMeng();
		for (StatisticsConfig config : JNIHelper.getSdkConfig().statisticsConfig) {
			if (YouMeng.class.getName().equals(config.path)) {
				yum.setConfig(config);
			}
		}
		yum.doApplication(ctx);
		yum.init(ctx, null);
		yum.doPause();
		yum.doResume();
	}
	
}
