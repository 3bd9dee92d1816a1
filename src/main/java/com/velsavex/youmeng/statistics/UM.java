/*
 * Forwards pause and resume to MobclickAgent; the constructor ignores its context and keeps no
 * state.
 */
package com.velsavex.youmeng.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UM {

	public UM(Context context) {
	}
	
	public void doResume(Context context) {
		MobclickAgent.onResume(context);
	}
	
	public void  doPause(Context ctx) {
		MobclickAgent.onPause(ctx);
	}
	
	
}
