/*
 * Tests the splash dialog and SplashActivity, the back-key exit ad chosen by exit_ad, the ad shown
 * on return to the game, and SdkManager calls with no ad module. Cases run SplashActivity
 * directly, press back on AppActivity, or move it through pause to resume. They then check
 * recorded events, bridge scripts, started intents and whether the activity is finishing.
 */
package com.velsavex.ad.vivo;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import aa.b.c.SdkManager;

import com.velsavex.RecordingStatistics;
import com.velsavex.TestApp;
import com.velsavex.ad.xm.R;
import com.velsavex.lsdmm2.vivo.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAndExitTest {

    private static Intent nextStarted(AppActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static SplashActivity runSplash() {
        // Builds SplashActivity by hand and runs the looper so its ad load finishes.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.idle();
        return splash;
    }

    @Test
    public void splashShowsTheFirstConfigThenReturnsToTheGame() throws Exception {
        TestApp.start("");
        // The Splash dialog comes from SdkManager.init during start.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof Splash);
        ProgressBar progress = dialog.findViewById(R.id.progress_bar);
        // After three seconds the dialog is closed, and its progress bar stops: one more second
        // leaves the value unchanged.
        TestApp.idleFor(3);
        assertFalse(dialog.isShowing());
        int shown = progress.getProgress();
        TestApp.idleFor(1);
        assertEquals(shown, progress.getProgress());
        // SplashActivity shows the first config and finishes right away.
        SplashActivity splash = runSplash();
        assertTrue(RecordingStatistics.events.contains("SPLASH.SHOW_SUCCESS.splash_1"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedSplashMovesToTheNativeSplash() throws Exception {
        // isSplash false means no dialog; the empty-id default fails and the native splash shows.
        TestApp.start("\"isSplash\":false,\"splash_configs\":[{\"type\":\"default\",\"id\":\"\"},{\"type\":\"native\",\"id\":\"native_splash_1\"}]");
        assertNull(ShadowDialog.getLatestDialog());
        SplashActivity splash = runSplash();
        assertTrue(RecordingStatistics.events.contains("NATIVE_TEMPLATE_SPLASH.SHOW_SUCCESS.native_splash_1"));
        // The native splash keeps the activity open until six seconds have passed.
        assertFalse(splash.isFinishing());
        TestApp.idleFor(6);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithNoConfigLeft() throws Exception {
        // When the only config fails, SplashActivity finishes at once.
        TestApp.start("\"splash_configs\":[{\"type\":\"default\",\"id\":\"\"}]");
        assertTrue(runSplash().isFinishing());
    }

    @Test
    public void withoutItsAdModuleTheGameCallsDoNothing() throws Exception {
        Field iAd = SdkManager.class.getDeclaredField("iAd");
        iAd.setAccessible(true);
        // The field is static, so a module from an earlier test would survive; clearing it first
        // lets the bad class path leave it null.
        iAd.set(null, null);
        AppActivity activity = TestApp.start("\"ad_class_path\":\"com.velsavex.ad.vivo.NoSuchAd\"").get();
        // With no module, gameExit is skipped and showVideo's runnable is dropped, so the activity
        // keeps running.
        SdkManager.gameExit();
        SdkManager.showVideo();
        TestApp.idle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyWithoutExitAdExitsThroughVivo() throws Exception {
        // With exit_ad null, back records the exit-dialog event and finishes the activity.
        AppActivity activity = TestApp.start("\"exit_ad\":null").get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestApp.idle();
        assertTrue(RecordingStatistics.events.contains("game_exit_show{event=游戏退出弹窗展示}"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitVideoThenReturningToTheGameExits() throws Exception {
        // With exit_ad 1, back shows an interstitial video and the game stays open until it comes
        // back to the front.
        ActivityController<AppActivity> controller = TestApp.start("\"exit_ad\":1");
        AppActivity activity = controller.get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestApp.idle();
        assertTrue(RecordingStatistics.events.contains("intersititial_video_show_success{event=插屏视频展示成功}"));
        assertFalse(activity.isFinishing());
        // Moves the activity through background and back to resume; a second later it is
        // finishing.
        controller.pause().stop().restart().start().resume();
        TestApp.idleFor(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAdWhoseInterstitialsAllFailExits() throws Exception {
        // With exit_ad 2 and only a failing interstitial config, back finishes the activity.
        AppActivity activity = TestApp.start("\"exit_ad\":2,\"interstitial_configs\":[{\"type\":\"default\",\"id\":\"\"}]").get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestApp.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitSplashAndExitRewardVideo() throws Exception {
        AppActivity activity = TestApp.start("\"exit_ad\":3").get();
        // Takes the launch's started activity, so the next read is the one back starts.
        nextStarted(activity);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With exit_ad 3, back starts SplashActivity.
        assertEquals(SplashActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        ActivityController<AppActivity> controller = TestApp.start("\"exit_ad\":4");
        activity = controller.get();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestApp.idle();
        // With exit_ad 4 the bridge receives a video callback, and returning to the game finishes
        // it.
        assertTrue(TestApp.scripts().contains("cc.NativeCallBack.videoCallBack(1,'Video')"));
        controller.pause().stop().restart().start().resume();
        TestApp.idleFor(1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningAfterTheIntervalShowsTheBackGameAd() throws Exception {
        ActivityController<AppActivity> controller = TestApp.start("");
        nextStarted(controller.get());
        // Returning right away with default settings starts nothing.
        controller.pause().stop().restart().start().resume();
        TestApp.idleFor(1);
        assertNull(nextStarted(controller.get()));

        controller = TestApp.start("\"back_game_ad_interval_time\":1");
        nextStarted(controller.get());
        // A real 1.1-second sleep, which looper idling does not provide, passes the 1-second
        // interval, so returning starts SplashActivity.
        Thread.sleep(1100);
        controller.pause().stop().restart().start().resume();
        TestApp.idleFor(1);
        assertEquals(SplashActivity.class.getName(), nextStarted(controller.get()).getComponent().getClassName());

        // back_game_ad "interstitial" swaps the splash for the first interstitial config.
        controller = TestApp.start("\"back_game_ad\":\"interstitial\",\"back_game_ad_interval_time\":1");
        Thread.sleep(1100);
        controller.pause().stop().restart().start().resume();
        TestApp.idleFor(1);
        assertTrue(RecordingStatistics.events.contains("INTERSTITIAL.SHOW_SUCCESS.interstitial_1"));
    }
}
