/*
 * Starts the app through TestApp and checks what AppActivity's start-up does: the asset config is
 * loaded, a RelativeLayout is added as the second child of the content view, the home event is
 * recorded, UMeng gets its app key and the vivo channel, and SplashActivity is launched next.
 */
package com.velsavex.lsdmm2.vivo;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.umeng.commonsdk.UMConfigure;
import com.velsavex.RecordingStatistics;
import com.velsavex.TestApp;
import com.velsavex.ad.vivo.SplashActivity;
import com.velsavex.jni.JNIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startLoadsConfigInitsModulesAndShowsSplash() throws Exception {
        AppActivity activity = TestApp.start("").get();

        assertEquals("cocos", JNIHelper.getSdkConfig().engineType);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(1) instanceof RelativeLayout);
        assertTrue(RecordingStatistics.events.contains("home{index=1}"));
        assertEquals("5f0000000000000000000001", UMConfigure.sAppkey);
        assertEquals("vivo", UMConfigure.sChannel);
        // The splash is started as a separate activity rather than shown inside AppActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
