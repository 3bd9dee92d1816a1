package com.velsavex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the manifest's launcher activity as Android does, then each activity it starts,
 * and prints the app's log view (its LogUtil lines, shown as a server config can ask). With -Drobolectric.logging=stdout
 * the scripts that the JS bridge receives are printed as they come.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The config is written before launch so that init reads it and creates the log view that
        // is printed at the end.
        app.getSharedPreferences("vv", Context.MODE_PRIVATE).edit().putString("config", "{\"is_show_log_view\":\"true\"}").commit();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        // Ten seconds of looper time let delayed work, such as the splash timer, run before
        // started activities are collected.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent started;
        // Each activity the launcher asked for is built in turn, and its delayed work is run too.
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            Robolectric.buildActivity((Class<Activity>) Class.forName(started.getComponent().getClassName()), started).setup();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        // The text view exists only because the stored config sets is_show_log_view to "true".
        System.out.println(((TextView) activity.findViewById(R.id.textShow)).getText());
    }
}
