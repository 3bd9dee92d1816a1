/*
 * Tests the statistics module: session ids and the continue-launch window kept by the lifecycle
 * callbacks, SDKConfig read from server JSON and the store, the startup that gathers device ids,
 * the event JSON models and HMAC signature, the SDK worker thread and the Reflection helpers.
 * YwStatisticsUtils keeps static state, so init() resets isInit, oaid and imei before each test,
 * then initialises again and makes a SharedPrefsStore over the Robolectric application.
 */
package com.velsavex.statistics;

import android.app.Activity;
import android.app.Application;

import com.velsavex.common.EncryptUtil;
import com.velsavex.statistics.config.AdStatus;
import com.velsavex.statistics.config.AdType;
import com.velsavex.statistics.config.SDKConfig;
import com.velsavex.statistics.model.AdEventParameter;
import com.velsavex.statistics.model.EventAdInfo;
import com.velsavex.statistics.model.EventKey;
import com.velsavex.statistics.params.PlatformParams;
import com.velsavex.statistics.store.DataStore;
import com.velsavex.statistics.store.SharedPrefsStore;
import com.velsavex.statistics.utils.YwStatisticsStartup;
import com.velsavex.statistics.utils.YwStatisticsUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private Application app;
    private DataStore store;

    @Before
    public void init() throws Exception {
        // isInit is a private static field, so reflection clears it; each test then runs init
        // against fresh state.
        Field isInit = YwStatisticsUtils.class.getDeclaredField("isInit");
        isInit.setAccessible(true);
        isInit.set(null, false);
        YwStatisticsUtils.oaid = null;
        YwStatisticsUtils.imei = null;
        app = RuntimeEnvironment.getApplication();
        YwStatisticsUtils.init(app, "10001", "vivo");
        store = new SharedPrefsStore(app);
    }

    @Test
    public void lifeCycleStartsASessionAndKeepsUseTimeAndExitTime() throws Exception {
        // Registered before the activity is built so that its create and resume callbacks are
        // seen.
        app.registerActivityLifecycleCallbacks(new ActivityLifeCycle(store));
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        String session = YwStatisticsUtils.sessionId;
        assertEquals(32, session.length());
        // Sleeping 30 ms makes the run time added on stop at least 30.
        Thread.sleep(30);
        long before = System.currentTimeMillis();
        activity.pause().stop();
        assertTrue(store.getLong("yzAppRunTime", 0) >= 30);
        assertTrue(store.getLong("yzReporAppExitTimeKey", 0) >= before);

        // Resuming right after the stop is inside the continue window, so the same session is kept
        // and marked as a continued launch.
        activity.start().resume();
        assertEquals(session, YwStatisticsUtils.sessionId);
        assertTrue(YwStatisticsUtils.isContinueLaunch);
    }

    @Test
    public void sessionIsNewAfterTheContinueInterval() {
        YwStatisticsUtils.createSessionId();
        String first = YwStatisticsUtils.sessionId;
        // A first session with no recorded exit time is not a continued launch.
        assertFalse(YwStatisticsUtils.isContinueLaunch);

        // An exit 29 s ago is inside the default 30 s continue window, so the session id is kept.
        YwStatisticsUtils.updateAppExitTime(System.currentTimeMillis() - 29000);
        YwStatisticsUtils.createSessionId();
        assertEquals(first, YwStatisticsUtils.sessionId);

        // An exit 31 s ago is outside it, so a new id is made and isContinueLaunch is false again.
        YwStatisticsUtils.updateAppExitTime(System.currentTimeMillis() - 31000);
        YwStatisticsUtils.createSessionId();
        assertNotEquals(first, YwStatisticsUtils.sessionId);
        assertFalse(YwStatisticsUtils.isContinueLaunch);
    }

    @Test
    public void serverConfigSwitchesAndUserConfigAreReadBack() throws Exception {
        // With nothing stored the defaults are ad events on, 30 s session continue, 3000 ad event
        // time, debug log off and no user config.
        SDKConfig config = new SDKConfig(store);
        assertTrue(config.IsEventAd());
        assertEquals(30, config.getSessionContinueSeconds());
        assertEquals(3000, config.EventAdTime());
        assertFalse(config.IsDebugLog());
        assertNull(config.getUserConfig());

        // Text that isn't JSON leaves the defaults, so level events stay on.
        config.initServerConfig("not json");
        assertTrue(config.IsEventLevel());

        // system_config carries the switches and numbers; user_config is AES-encrypted, so
        // SDKConfig must decrypt it to read banner.
        JSONObject server = new JSONObject()
                .put("system_config", new JSONObject().put("is_ad_event", false).put("is_level_event", false)
                        .put("session_continue", 60).put("ad_even_time", 5000).put("debug_log", true))
                .put("user_config", EncryptUtil.aesEncrypt("{\"banner\":\"b1\"}", "YOUR_AES_KEY_16B"));
        config.initServerConfig(server.toString());
        assertFalse(config.IsEventAd());
        assertFalse(config.IsEventLevel());
        // No custom-event switch is sent, so custom events stay on.
        assertTrue(config.IsEventCustom());
        assertEquals(60, config.getSessionContinueSeconds());
        assertEquals(5000, config.EventAdTime());
        assertTrue(config.IsDebugLog());
        assertEquals(60, config.getSystemConfig().getInt("session_continue"));
        assertEquals("b1", config.getUserConfig().getString("banner"));
        // A new SDKConfig over the same store reads the user config back, so initServerConfig must
        // have saved it.
        assertEquals("b1", new SDKConfig(store).getUserConfig().getString("banner"));
    }

    @Test
    public void startupHandsTheCachedDeviceIdsToItsCallback() throws Exception {
        YwStatisticsUtils.setOaid("oaid-1");
        YwStatisticsUtils.setImei("imei-1");
        // Clearing the static fields after the setters means the ids the startup hands over must
        // come from where the setters kept them.
        YwStatisticsUtils.oaid = null;
        YwStatisticsUtils.imei = null;
        final PlatformParams[] result = new PlatformParams[1];
        YwStatisticsStartup startup = new YwStatisticsStartup(app, store);
        startup.callback = params -> result[0] = params;
        startup.doStartup();
        // Waits on completed() so the callback has run before result is read.
        assertTrue(startup.completed().get());
        assertEquals("oaid-1", result[0].oaid);
        assertEquals("imei-1", result[0].imei);
    }

    @Test
    public void startupAnswersWhenTheMsaSdkFailsToStart() throws Exception {
        final PlatformParams[] result = new PlatformParams[1];
        YwStatisticsStartup startup = new YwStatisticsStartup(app, store);
        startup.callback = params -> result[0] = params;
        // Under Robolectric the MSA SDK does not start, yet the callback is still called, with an
        // empty oaid.
        startup.doStartup();
        assertEquals("", result[0].oaid);
    }

    @Test
    public void eventModelsAndSignature() throws Exception {
        JSONObject json = new EventAdInfo(AdType.BANNER, AdStatus.SHOW_SUCCESS, new AdEventParameter("b1", 3, "m")).toJsonData();
        assertEquals("banner", json.getString("ad_type"));
        assertEquals("show_success", json.getString("ad_status"));
        assertEquals("b1", json.getString("ad_id"));
        // The parameter's code and message go into a nested ad_info object.
        assertEquals("{\"code\":3,\"msg\":\"m\"}", json.getJSONObject("ad_info").toString());
        assertEquals("banner.show_success", EventKey.getEventKey(AdType.BANNER, AdStatus.SHOW_SUCCESS));

        // The signature is computed over these fields with the key "secret"; the expected Base64
        // value ends in a newline.
        Map<String, String> payload = new HashMap<>();
        payload.put("bundle_id", "com.game");
        payload.put("platform", "android");
        payload.put("session_id", "s1");
        payload.put("app_id", "10001");
        payload.put("sdk_version", "1.0.0");
        payload.put("sent_at", "1700000000");
        assertEquals("pnKq64DZ2j9AkqWZpHs37SnIC6x0nkienuzOISDdEOO=\n", YwStatisticsUtils.getHMACSignature(payload, "secret"));
    }

    @Test
    public void asyncWorkRunsOnTheSdkThread() throws Exception {
        final String[] thread = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        // The latch waits up to 5 s for the task, which must run on the thread named
        // YzStSDKThread.
        YwStatisticsUtils.runAsync(() -> {
            thread[0] = Thread.currentThread().getName();
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("YzStSDKThread", thread[0]);
    }

    @Test
    public void reflectionCallsAndMissingClasses() throws Exception {
        assertEquals("7", Reflection.runStaticMethod("java.lang.String", "valueOf", new Class[]{int.class}, 7));
        assertEquals(3, Reflection.runInstanceMethod("abc", "length", null));
        // A class that is not on the classpath gives null instead of an exception, from
        // runStaticMethod and forName alike.
        assertNull(Reflection.runStaticMethod("com.huawei.hms.ads.identifier.AdvertisingIdClient", "getAdvertisingIdInfo", new Class[0]));
        assertNull(Reflection.forName("com.huawei.hms.ads.identifier.AdvertisingIdClient"));
        assertTrue(Reflection.newInstance("java.lang.StringBuilder") instanceof StringBuilder);
    }
}
