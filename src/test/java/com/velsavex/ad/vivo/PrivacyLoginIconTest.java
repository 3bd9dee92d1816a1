/*
 * Tests the privacy dialog, reporting of the login, placement of the float icon and the market
 * links. Each case starts through TestApp. It then checks the dialogs, toasts, started intents,
 * stored values, recorded events or the view found by the float icon's tag.
 */
package com.velsavex.ad.vivo;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import aa.b.c.SdkManager;

import com.velsavex.Local.LocalTools;
import com.velsavex.RecordingStatistics;
import com.velsavex.TestApp;
import com.velsavex.ad.xm.R;
import com.velsavex.lsdmm2.vivo.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyLoginIconTest {

    private static View floatIcon(AppActivity activity) {
        // Found by tag under the content view; null once the icon is removed.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).findViewWithTag("UnifiedVivoFloatIconAd");
    }

    @Test
    public void privacyDialogAgreeIsKeptAndLinksOpenTheirPages() throws Exception {
        AppActivity activity = TestApp.start("").get();
        // Takes the activity the launch started, so the link clicks below are read in order.
        shadowOf(activity).getNextStartedActivity();
        SdkManager.showPrivacyAgreement();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // Refusing only shows the toast; the dialog stays and is used below.
        dialog.findViewById(R.id.dialog_no).performClick();
        assertEquals("您需要阅读并同意才可以使用本应用", ShadowToast.getTextOfLatestToast());

        // Each link starts an activity; before agreeing, "ysxy" is still stored as "false".
        dialog.findViewById(R.id.userText).performClick();
        Intent userText = shadowOf(activity).getNextStartedActivity();
        dialog.findViewById(R.id.text5).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals("false", LocalTools.getLocalDataStr("ysxy"));
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(webView(userText)).getLastLoadedUrl());
        assertEquals("file:///android_asset/privacy.html", shadowOf(webView(privacy)).getLastLoadedUrl());

        // Agreeing closes the dialog and stores "true"; a later showDialogYsxy opens no new
        // dialog.
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("true", LocalTools.getLocalDataStr("ysxy"));
        TestApp.vivoAd().showDialogYsxy();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == dialog);
    }

    private static WebView webView(Intent intent) {
        // Runs WebActivity with the link's intent and takes the content view's first child as its
        // WebView.
        ViewGroup content = Robolectric.buildActivity(WebActivity.class, intent).setup().get().findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }

    @Test
    public void vivoLoginIsReported() throws Exception {
        TestApp.start("");
        // The login report reaches RecordingStatistics as name=value.
        assertTrue(RecordingStatistics.events.contains("yw_game_login=1"));
    }

    @Test
    public void vivoLoginWaitsForGameCenterInitAndCanBeSwitchedOff() throws Exception {
        // With game_center_init 2 the login is not reported at start, but is once the clock moves
        // 2 seconds.
        TestApp.start("\"game_center_init\":2");
        assertFalse(RecordingStatistics.events.contains("yw_game_login=1"));
        TestApp.idleFor(2);
        assertTrue(RecordingStatistics.events.contains("yw_game_login=1"));

        // game_center_login 0 stops the report altogether.
        TestApp.start("\"game_center_login\":0");
        assertFalse(RecordingStatistics.events.contains("yw_game_login=1"));
    }

    @Test
    public void floatIconIsPlacedOnTheGamesDesignSizeAndHidden() throws Exception {
        AppActivity activity = TestApp.start("").get();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // With no win size given, left 540 and top 480 land at half the width and a quarter of the
        // height, as on a 1080 x 1920 design.
        SdkManager.showNativeIcon("{\"left\":540,\"top\":480}");
        TestApp.idle();
        assertEquals(width / 2, (int) floatIcon(activity).getX());
        assertEquals(height / 4, (int) floatIcon(activity).getY());

        // right 108 of 1080 is a tenth; at 1080 pixels wide the expected x is 1080 - 120 - 108 =
        // 852.
        SdkManager.showNativeIcon("{\"right\":108,\"bottom\":192,\"winSizeWidth\":1080,\"winSizeHeight\":1920}");
        TestApp.idle();
        assertEquals((int) (width - 120 - 0.1 * width), (int) floatIcon(activity).getX());
        assertEquals((int) (height - 120 - 0.1 * height), (int) floatIcon(activity).getY());

        // At 1080 x 1920 pixels these give x = 1080 - 229 = 851 and y = 800.
        SdkManager.showFloatIcon(0, 0);
        TestApp.idle();
        assertEquals(width - 229 * width / 1080, (int) floatIcon(activity).getX());
        assertEquals(height * 800 / 1920, (int) floatIcon(activity).getY());

        // Hiding takes effect without idling: the tagged view is gone at once.
        SdkManager.hideFloatIcon();
        assertNull(floatIcon(activity));
    }

    @Test
    public void marketLinksStartTheirViewIntents() throws Exception {
        AppActivity activity = TestApp.start("").get();
        // Takes the launch's started activity, so the next read is the market link's.
        shadowOf(activity).getNextStartedActivity();
        SdkManager.gotoYSIntent();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.velsavex.hpryxscj.nearme.gamecenter", market.getDataString());
        SdkManager.gotoMiniGameIntent();
        assertEquals("hap://game/com.velsavex.hcxssfr.kyx.nearme.gamecenter", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
