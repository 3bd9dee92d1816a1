/*
 * Tests the interstitial path behind SdkManager.showInterstitial. Each case starts with its own
 * config and reads RecordingStatistics events, bridge scripts, the module's show count and started
 * activities. The cases cover the preloaded first config, fallback across config types in order,
 * interval counters that swap in video ads, the smsc threshold, errors when all configs fail,
 * opening network settings, and an exit-ad close that must not exit twice.
 */
package com.velsavex.ad.vivo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import aa.b.c.SdkManager;

import com.velsavex.RecordingStatistics;
import com.velsavex.TestApp;
import com.velsavex.ad.xm.R;
import com.velsavex.lsdmm2.vivo.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /**
     * Six configs of six types, each with an empty id, so every step of the chain fails.
     */
    private static final String ALL_EMPTY = "\"interstitial_configs\":[{\"type\":\"default\",\"id\":\"\"},{\"type\":\"native\",\"id\":\"\"},"
            + "{\"type\":\"interstitial_video\",\"id\":\"\"},{\"type\":\"native_template\",\"id\":\"\"},{\"type\":\"reward_video\",\"id\":\"\"},"
            + "{\"type\":\"splash\",\"id\":\"\"}]";

    private static void showInterstitial() {
        SdkManager.showInterstitial();
        // Moves the looper clock one second so delayed load and show work finishes before the
        // asserts.
        TestApp.idleFor(1);
    }

    @Test
    public void interstitialShowsThePreloadedFirstConfig() throws Exception {
        TestApp.start("");
        showInterstitial();
        assertTrue(RecordingStatistics.events.contains("INTERSTITIAL.SHOW_SUCCESS.interstitial_1"));
        assertEquals(1, TestApp.vivoAd().intersititialAdShowCount);
    }

    @Test
    public void closingAnInterstitialAfterTheExitAdDoesNotExitAgain() throws Exception {
        AppActivity activity = TestApp.start("").get();
        // A one-element array, because the anonymous subclass can only capture a final local.
        final int[] exits = {0};
        // Counts exits instead of running the real gameViVoExit, and borrows the live module's
        // listeners so callbacks still reach the app.
        VivoAd vivoAd = new VivoAd() {
            @Override
            public void gameViVoExit() {
                exits[0]++;
            }
        };
        vivoAd._iAdListeners = TestApp.vivoAd()._iAdListeners;
        NativeInterstitialAdNew ad = new NativeInterstitialAdNew(vivoAd, activity, "native_interstitial_1", 0);
        ad.loadAd();
        TestApp.idle();
        // Closing after showExitAd exits once.
        ad.showExitAd();
        activity.findViewById(R.id.native_close).performClick();
        assertEquals(1, exits[0]);
        ad.loadAd();
        TestApp.idle();
        // A plain showAd after the exit ad must not exit again, so the count stays 1.
        ad.showAd();
        activity.findViewById(R.id.native_close).performClick();
        assertEquals(1, exits[0]);
    }

    @Test
    public void failedConfigsFallBackInOrder() throws Exception {
        // The default config with an empty id fails and the native one shows next.
        TestApp.start("\"interstitial_configs\":[{\"type\":\"default\",\"id\":\"\"},{\"type\":\"native\",\"id\":\"native_interstitial_1\"}]");
        showInterstitial();
        assertTrue(RecordingStatistics.events.contains("NATIVE_INTERSTITIAL.SHOW_SUCCESS.native_interstitial_1"));
    }

    @Test
    public void rewardAndSplashTypesOfTheChainShow() throws Exception {
        TestApp.start("\"interstitial_configs\":[{\"type\":\"interstitial_video\",\"id\":\"\"},{\"type\":\"reward_video\",\"id\":\"reward_video_2\"}]");
        showInterstitial();
        assertTrue(RecordingStatistics.events.contains("REWARD_VIDEO.SHOW_SUCCESS.reward_video_2"));

        // A second start creates a new module, so the count of 1 below belongs to it alone.
        TestApp.start("\"interstitial_configs\":[{\"type\":\"splash\",\"id\":\"splash_2\"}]");
        showInterstitial();
        assertTrue(RecordingStatistics.events.contains("SPLASH.SHOW_SUCCESS.splash_2"));
        assertEquals(1, TestApp.vivoAd().intersititialAdShowCount);
    }

    @Test
    public void everyIntervalthCallShowsAVideoInstead() throws Exception {
        // Over four calls, one interstitial-video request, one reward-video request and two plain
        // interstitial requests are expected.
        TestApp.start("\"interstitial_video_show_interval\":2,\"reward_video_show_interval\":3");
        for (int i = 0; i < 4; i++) {
            showInterstitial();
        }
        assertEquals(1, Collections.frequency(RecordingStatistics.events, "INTERSTITIAL_VIDEO.AD_ID_REQUEST"));
        assertEquals(1, Collections.frequency(RecordingStatistics.events, "REWARD_VIDEO.AD_ID_REQUEST"));
        assertEquals(2, Collections.frequency(RecordingStatistics.events, "INTERSTITIAL.AD_ID_REQUEST"));
    }

    @Test
    public void pastSmscTheNativeTemplatesShow() throws Exception {
        // With smsc 1, the first call shows interstitial_1 and the second goes to the native
        // template.
        TestApp.start("\"smsc\":1");
        showInterstitial();
        showInterstitial();
        assertEquals(1, Collections.frequency(RecordingStatistics.events, "INTERSTITIAL.SHOW_SUCCESS.interstitial_1"));
        assertTrue(RecordingStatistics.events.contains("NATIVE_TEMPLATE_INTERSTITIAL.SHOW_SUCCESS.template_interstitial_1"));
    }

    @Test
    public void whenAllConfigsFailTheErrorEventIsSent() throws Exception {
        TestApp.start(ALL_EMPTY);
        // Clears the events from startup so only this call's events are checked.
        RecordingStatistics.events.clear();
        showInterstitial();
        // Failing all configs gives a statistics event, a request-fail ad event and a sendEvent
        // script to the bridge.
        assertTrue(RecordingStatistics.events.contains("intersititial_error_all{event=插屏广告全部请求失败}"));
        assertTrue(RecordingStatistics.events.contains("INTERSTITIAL.AD_ID_REQUEST_FAIL"));
        assertTrue(TestApp.scripts().contains("cc.NativeCallBack.sendEvent('插屏广告全部请求失败')"));
    }

    @Test
    public void failuresWithoutNetworkOpenTheNetworkSettings() throws Exception {
        AppActivity activity = TestApp.start("\"check_network_error_count\":1," + ALL_EMPTY).get();
        // Takes the activity the launch started, so the later reads only see what the failures
        // open.
        shadowOf(activity).getNextStartedActivity();
        // No active network from here on.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        showInterstitial();
        // After one round of failures nothing is opened yet; the second round opens the wireless
        // settings.
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        showInterstitial();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
    }
}
