/*
 * Drives the reward and full-screen video paths through SdkManager in an app started by TestApp,
 * then checks the JavaScript callbacks sent to the game and the statistics events recorded. Each
 * test passes TestApp.start a JSON fragment of config. An empty reward_video_pos_id or
 * interstitial_video_pos_id makes the load fail, so the failure callback or the interstitial
 * fallback can be checked.
 */
package com.velsavex.ad.vivo;

import aa.b.c.SdkManager;

import com.velsavex.RecordingStatistics;
import com.velsavex.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void rewardVideoCallsBackTheGameOnReward() throws Exception {
        TestApp.start("");
        SdkManager.showVideo();
        // Lets queued work run before the scripts are read.
        TestApp.idle();
        assertTrue(TestApp.scripts().contains("cc.NativeCallBack.videoCallBack(1,'Video')"));
        // Code 2 is the failure callback checked in the next test, so a successful reward must not
        // also report it.
        assertFalse(TestApp.scripts().toString().contains("videoCallBack(2"));
    }

    @Test
    public void rewardVideoThatFailsToLoadCallsBackTheFailure() throws Exception {
        TestApp.start("\"reward_video_pos_id\":\"\"");
        SdkManager.showVideo();
        TestApp.idle();
        assertTrue(TestApp.scripts().contains("cc.NativeCallBack.videoCallBack(2,'视频播放失败！')"));
        // The failed load is also recorded as a statistics event, not only sent to the game.
        assertTrue(RecordingStatistics.events.contains("REWARD_VIDEO.AD_ID_REQUEST_FAIL"));
    }

    @Test
    public void fullScreenVideoShowsThePreloadedVideo() throws Exception {
        TestApp.start("");
        SdkManager.showFullScreenVideo();
        TestApp.idle();
        assertTrue(RecordingStatistics.events.contains("intersititial_video_show_success{event=插屏视频展示成功}"));
        assertTrue(TestApp.scripts().contains("cc.NativeCallBack.sendEvent('插屏视频展示成功')"));
    }

    @Test
    public void fullScreenVideoThatFailsFallsBackToTheInterstitial() throws Exception {
        TestApp.start("\"interstitial_video_pos_id\":\"\"");
        SdkManager.showFullScreenVideo();
        // Uses idleFor rather than idle so that work scheduled after the failed load also gets its
        // turn.
        TestApp.idleFor(1);
        // The failed full-screen video must not be counted as shown; the interstitial shown in its
        // place is recorded instead.
        assertFalse(RecordingStatistics.events.contains("intersititial_video_show_success{event=插屏视频展示成功}"));
        assertTrue(RecordingStatistics.events.contains("INTERSTITIAL.SHOW_SUCCESS.interstitial_1"));
    }
}
