/*
 * Checks the YouMeng statistics module against the UmengRecorder shadows: init order and oaid at
 * start, events passed to UMeng, the other statistics and the game script, level and lifecycle
 * calls, the delayed init for one channel, and UMAPI.umapi. instrumentedPackages lets Robolectric
 * apply the shadows to the com.umeng classes, and calls is cleared before each test.
 */
package com.velsavex.youmeng.statistics;

import aa.b.c.SdkManager;

import com.velsavex.RecordingStatistics;
import com.velsavex.TestApp;
import com.velsavex.configs.LevelStatus;
import com.velsavex.jni.JNIHelper;
import com.velsavex.lsdmm2.vivo.AppActivity;
import com.velsavex.sdk.IStatistics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UmengRecorder.Configure.class, UmengRecorder.Agent.class}, instrumentedPackages = "com.umeng")
public class YouMengTest {
    // UMeng app key the started app is expected to pass to preInit and init.
    private static final String KEY = "5f0000000000000000000001";

    @Before
    public void clear() {
        UmengRecorder.calls.clear();
    }

    private static IStatistics youMeng() {
        // YouMeng is expected to be the first registered statistics module.
        return JNIHelper.statistics.get(0);
    }

    @Test
    public void adEventsReachUmengAndTheGame() throws Exception {
        TestApp.start("");
        assertEquals("preInit " + KEY + " vivo", UmengRecorder.calls.get(0));
        assertEquals("init " + KEY + " vivo", UmengRecorder.calls.get(1));
        assertEquals("oaid-1", JNIHelper.um_oaid);

        // The message holds a quote, a backslash and a newline so the escaping in the script can
        // be checked: each gets a backslash in the sendEvent call.
        TestApp.vivoAd()._iAdListeners.sendEvent("video_request", "it's a \\ test\n");
        assertTrue(UmengRecorder.calls.contains("video_request{event=it's a \\ test\n}"));
        assertTrue(RecordingStatistics.events.contains("video_request{event=it's a \\ test\n}"));
        assertTrue(TestApp.scripts().contains("cc.NativeCallBack.sendEvent('it\\'s a \\\\ test\\n')"));
    }

    @Test
    public void layaEngineReportsNoEvents() throws Exception {
        // With engineType laya, events reach only the game script, not the statistics modules.
        TestApp.start("\"engineType\":\"laya\"");
        RecordingStatistics.events.clear();
        TestApp.vivoAd()._iAdListeners.sendEvent("video_request", "m");
        assertTrue(RecordingStatistics.events.isEmpty());
        assertTrue(TestApp.scripts().contains("cc.NativeCallBack.sendEvent('m')"));
    }

    @Test
    public void levelsAndLifecycleReachMobclickAgent() throws Exception {
        // Pausing then resuming makes the shadowed onPause and onResume record themselves.
        TestApp.start("").pause().resume();
        youMeng().eventLevel(3, LevelStatus.START);
        youMeng().eventLevel(3, LevelStatus.SUCCESS);
        youMeng().eventLevel(3, LevelStatus.FAIL);
        assertTrue(UmengRecorder.calls.contains("onPause"));
        assertTrue(UmengRecorder.calls.contains("onResume"));
        String calls = UmengRecorder.calls.toString();
        // game_states is 0 for START, 1 for SUCCESS and -1 for FAIL.
        assertTrue(calls.contains("um_plus_game_level{game_states=0, game_level=3}"));
        assertTrue(calls.contains("um_plus_game_level{game_states=1, game_level=3}"));
        assertTrue(calls.contains("um_plus_game_level{game_states=-1, game_level=3}"));
    }

    @Test
    public void channel233WithUserBehaviourKeyInitsOnTheFirstUserActive() throws Exception {
        // With channel m233n and play_level_count_active set, init waits: events before
        // user_active are dropped, and user_active both triggers init and is itself reported.
        TestApp.start("\"channel\":\"m233n\",\"play_level_count_active\":3");
        assertFalse(UmengRecorder.calls.contains("init " + KEY + " m233n"));
        Map<String, Object> event = new HashMap<>();
        youMeng().doOnEventObject("level", event);
        assertFalse(UmengRecorder.calls.contains("level{}"));
        youMeng().doOnEventObject("user_active", event);
        assertTrue(UmengRecorder.calls.contains("init " + KEY + " m233n"));
        assertTrue(UmengRecorder.calls.contains("user_active{}"));
    }

    @Test
    public void umapiInitsAndCyclesTheModule() throws Exception {
        TestApp.start("");
        // Clears the start-up calls so that the init found afterwards can only come from umapi.
        UmengRecorder.calls.clear();
        UMAPI.umapi(RuntimeEnvironment.getApplication());
        assertTrue(UmengRecorder.calls.contains("init " + KEY + " vivo"));
    }
}
