/*
 * Starts AppActivity under Robolectric the way Android would, after writing a server config into
 * the "vv" preferences. start resets LocalTools' cached preferences field and the recorded events.
 * It then writes the config and runs the main looper once. The helpers move the looper, read the
 * scripts logged under the JS bridge tag, and take the ad module out of SdkManager's private
 * field.
 */
package com.velsavex;

import android.content.Context;

import aa.b.c.SdkManager;

import com.velsavex.Local.LocalTools;
import com.velsavex.ad.vivo.VivoAd;
import com.velsavex.lsdmm2.vivo.AppActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does, with a server config laid over the asset, as the last run of the app kept it. */
public class TestApp {
    /**
     * Names RecordingStatistics, so every start has a module that records what the app reports.
     */
    public static final String RECORDING = "{\"id\":\"rec\",\"path\":\"com.velsavex.RecordingStatistics\"}";
    public static final String UMENG = "{\"id\":\"5f0000000000000000000001\",\"path\":\"com.velsavex.youmeng.statistics.YouMeng\"}";

    public static ActivityController<AppActivity> start(String serverConfig) throws Exception {
        // Sets LocalTools' static sPreferences to null so this start does not reuse what an
        // earlier test left in it.
        Field preferences = LocalTools.class.getDeclaredField("sPreferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        RecordingStatistics.events.clear();
        // The comma is added only when there are fields: "" gives {"statisticsConfig":[...]}, and
        // "\"smsc\":1" gives {"smsc":1,"statisticsConfig":[...]}.
        String config = serverConfig.isEmpty() ? "" : serverConfig + ",";
        RuntimeEnvironment.getApplication().getSharedPreferences("vv", Context.MODE_PRIVATE).edit()
                .putString("config", "{" + config + "\"statisticsConfig\":[" + UMENG + "," + RECORDING + "]}").commit();
        // setup drives the activity through create, start and resume, so SdkManager.init runs
        // inside this call.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        // Runs only the tasks already due; the looper clock does not move.
        shadowOf(getMainLooper()).idle();
    }

    public static void idleFor(int seconds) {
        // Advances the looper clock by the given seconds, so delayed tasks run too.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The scripts the JS bridge received. */
    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // Each message logged under the bridge tag is taken as one script the JS side received.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /** The ad module SdkManager created from the config. */
    public static VivoAd vivoAd() throws Exception {
        // Reads SdkManager's private static iAd; the cast throws if the module isn't a VivoAd, and
        // null comes back when no module was set.
        Field iAd = SdkManager.class.getDeclaredField("iAd");
        iAd.setAccessible(true);
        return (VivoAd) iAd.get(null);
    }
}
