/*
 * Exercises the shared UI helpers under Robolectric: LogUtil output and the on-screen log view
 * with its buttons, the MsgUtils confirm dialog, the DialogRemoveAd dialog in both orientations,
 * and ChatView's draggable game-box button. The tests find widgets by resource id and check texts,
 * visibility, the clipboard, toasts and listener calls. Some tests start the app through TestApp
 * first so the config they need is loaded; others only build a bare Activity with activity().
 */
package com.velsavex.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import aa.b.c.SdkManager;

import com.velsavex.R;
import com.velsavex.TestApp;
import com.velsavex.jni.JNIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonUiTest {

    /**
     * Builds a new bare Activity through create, start and resume on each call, so a dialog gets a
     * live window without the app's own activity.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void logGoesToTheLogOnlyWhenAllowedAndToTheLogViewWhenConfigured() throws Exception {
        // is_show_log_view turns on the log panel whose views are looked up below.
        Activity activity = TestApp.start("\"is_show_log_view\":\"true\"").get();
        SdkManager.isLog(true);
        LogUtil.debug("LogTest", "shown ", 1);
        // With logging switched off the next message must stay out of Logcat but still reach the
        // log view, as the textShow assertion checks.
        SdkManager.isLog(false);
        LogUtil.debug("LogTest", "hidden");
        // Only the first debug call reached Logcat, and its arguments were joined with no
        // separator into "shown 1".
        assertEquals(1, ShadowLog.getLogsForTag("LogTest").size());
        assertEquals("shown 1", ShadowLog.getLogsForTag("LogTest").get(0).msg);
        // Queued work is run before textShow is read.
        TestApp.idle();
        TextView text = activity.findViewById(R.id.textShow);
        assertTrue(text.getText().toString().contains("hidden"));

        // buttonHide toggles: the first click hides the log content and relabels the button, the
        // second shows the content again.
        activity.findViewById(R.id.buttonHide).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.log_content_view).getVisibility());
        assertEquals("展开日志框", ((Button) activity.findViewById(R.id.buttonHide)).getText().toString());
        activity.findViewById(R.id.buttonHide).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.log_content_view).getVisibility());

        activity.findViewById(R.id.buttonCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("hidden"));
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        // The scroll buttons are only clicked to see that they run; buttonClean must then leave
        // the text empty.
        activity.findViewById(R.id.buttonToDown).performClick();
        activity.findViewById(R.id.buttonToTop).performClick();
        activity.findViewById(R.id.buttonClean).performClick();
        assertEquals("", text.getText().toString());
    }

    @Test
    public void messageDialogShowsTextsAndCallsItsListener() throws Exception {
        TestApp.start("");
        final List<String> answers = new ArrayList<>();
        MsgUtils.MessageAlertInterface listener = new MsgUtils.MessageAlertInterface() {
            @Override
            public void onMessageAlertOkListener() {
                answers.add("ok");
            }

            @Override
            public void onMessageAlertCancelListener() {
                answers.add("cancel");
            }
        };
        // Empty button texts make the dialog fall back to its default labels, checked just below.
        MsgUtils.getInstance().showMsg(activity(), "退出游戏？", "", "", listener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("确定", ((Button) dialog.findViewById(R.id.dialog_yes)).getText().toString());
        assertEquals("取消", ((Button) dialog.findViewById(R.id.dialog_close)).getText().toString());
        // Opening a second message closes the first dialog, so only one is shown at a time.
        MsgUtils.getInstance().showMsg(activity(), "B", "", "", listener);
        assertFalse(dialog.isShowing());
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking yes calls onMessageAlertOkListener and dismisses the dialog.
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertFalse(dialog.isShowing());

        // Given button texts replace the defaults; clicking close calls the cancel listener, so
        // answers ends as ok then cancel.
        MsgUtils.getInstance().showMsg(activity(), "m", "好", "不", listener);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("不", ((Button) dialog.findViewById(R.id.dialog_close)).getText().toString());
        dialog.findViewById(R.id.dialog_close).performClick();
        assertEquals("[ok, cancel]", answers.toString());
    }

    @Test
    public void removeAdDialogTextsButtonsAndOrientation() {
        DialogRemoveAd dialog = new DialogRemoveAd(activity());
        dialog.show();
        // With the default portrait qualifiers the layout has no view tagged landscape; the +land
        // case at the end expects one.
        assertEquals(null, dialog.findViewById(R.id.remove_dialog_title).getRootView().findViewWithTag("landscape"));
        // Empty title and ok texts fall back to "Notify" and "ok"; each setter returns the dialog,
        // so the calls chain.
        dialog.setTitleText("").setContentText("去除广告").setOk("", null);
        assertEquals("Notify", dialog.dialog_tv_title.getText().toString());
        assertEquals("去除广告", dialog.dialog_tv_content.getText().toString());
        assertEquals("ok", dialog.dialog_tv_commit.getText().toString());
        final boolean[] cancelled = {false};
        // setCancel sets both the label and the click listener; the one-element array lets the
        // lambda record the click.
        dialog.setCancel("不了", v -> cancelled[0] = true);
        dialog.dialog_tv_cancel.performClick();
        assertTrue(cancelled[0]);
        dialog.hideCancel();
        assertEquals(View.GONE, dialog.dialog_tv_cancel.getVisibility());
        // The close button dismisses the dialog.
        dialog.findViewById(R.id.remove_dialog_btn_close).performClick();
        assertFalse(dialog.isShowing());

        // Switches the qualifiers to landscape for the rest of this test, so the next dialog
        // inflates its landscape layout.
        RuntimeEnvironment.setQualifiers("+land");
        DialogRemoveAd landscape = new DialogRemoveAd(activity());
        assertTrue(landscape.findViewById(R.id.remove_dialog_title).getRootView().findViewWithTag("landscape") != null);
    }

    @Test
    public void gameBoxButtonShowsDragsAndTapsBackToTheBox() throws Exception {
        TestApp.start("");
        Activity activity = activity();
        final int[] taps = {0};
        // Replaces the game-box listener with a counter, so each tap that reaches the box is
        // counted.
        JNIHelper.gameBoxListeners = () -> taps[0]++;
        ChatView chatView = new ChatView(activity);
        assertEquals(View.GONE, chatView.boxView.getVisibility());
        chatView.show("home");
        assertEquals(View.VISIBLE, chatView.boxView.getVisibility());

        // A down and up at the same spot counts as one tap.
        chatView.boxView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        chatView.boxView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(1, taps[0]);
        chatView.boxView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A move of 3 by 2 pixels is small enough to still count as a tap.
        chatView.boxView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 13, 12, 0));
        chatView.boxView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 13, 12, 0));
        assertEquals(2, taps[0]);

        int height = activity.getResources().getDisplayMetrics().heightPixels;
        chatView.boxView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A move from (10,10) to (200,300) is a drag: no tap is counted and the box follows the
        // finger.
        chatView.boxView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 300, 0));
        chatView.boxView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 300, 0));
        assertEquals(2, taps[0]);
        // X moves by the finger offset: 200 - 10 = 190.
        assertEquals(190f, chatView.boxView.getX(), 0.5f);
        // Y is the finger position less the touch offset less a twenty-fifth of the screen height:
        // 300 - 10 - height / 25.
        assertEquals(300 - 10 - height / 25, (int) chatView.boxView.getY());

        chatView.hide();
        assertEquals(View.GONE, chatView.boxView.getVisibility());
    }
}
