package com.velsavex.youmeng.statistics;

import android.content.Context;

public class UMAPI {

	public static void umapi(Context ctx) {
		YouMeng yum = new YouMeng();
		yum.init(ctx, null);
		yum.doPause();
		yum.doResume();
	}
	
}
