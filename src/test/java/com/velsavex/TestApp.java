package com.velsavex;

import android.content.Context;

import com.velsavex.Local.LocalTools;
import com.velsavex.lsdmm2.vivo.AppActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does, with a server config laid over the asset, as the last run of the app kept it. */
public class TestApp {
    public static final String RECORDING = "{\"id\":\"rec\",\"path\":\"com.velsavex.RecordingStatistics\"}";
    public static final String UMENG = "{\"id\":\"5f0000000000000000000001\",\"path\":\"com.velsavex.youmeng.statistics.YouMeng\"}";

    public static ActivityController<AppActivity> start(String serverConfig) throws Exception {
        Field preferences = LocalTools.class.getDeclaredField("sPreferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        RecordingStatistics.events.clear();
        String config = serverConfig.isEmpty() ? "" : serverConfig + ",";
        RuntimeEnvironment.getApplication().getSharedPreferences("vv", Context.MODE_PRIVATE).edit()
                .putString("config", "{" + config + "\"statisticsConfig\":[" + UMENG + "," + RECORDING + "]}").commit();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
