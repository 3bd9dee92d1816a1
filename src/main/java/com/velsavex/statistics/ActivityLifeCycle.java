/*
 * Tracks whether the app is in the foreground by counting started activities and calls a shared
 * duration manager and session helper at each transition. A flag carries a configuration change
 * from the stop of the old instance to the start of the new one, so rotation is not counted as
 * leaving. The switch to foreground is confirmed in onActivityResumed only while the screen is
 * interactive, and it creates a new session id. Pause timestamps let a later resume or stop add
 * long pauses of the same instance to a reduce-time total.
 */
package com.velsavex.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import com.velsavex.statistics.config.YwStatisticsConsts;
import com.velsavex.statistics.store.DataStore;
import com.velsavex.statistics.utils.LogUtils;
import com.velsavex.statistics.utils.YwStatisticsUtils;

import java.util.Calendar;
import java.util.Date;

public class ActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
    private String TAG = "ActivityLifeCycle";

    // we assume following cases as background:
    // 1) launcher activity killed
    // 2) screen off (user press power or screen lock exceeding a short interval)
    private int foregroundActivityCount = 0;    // # of foreground activities
    /**
     * Set by a stop caused by a configuration change and cleared by the next start, which then
     * skips the increment.
     */
    private boolean isChangingConfigActivity = false;
    /**
     * Marks a start that came from the background, waiting for a resume with the screen on to
     * confirm it.
     */
    private boolean willSwitchToForeground = false;
    private boolean isForegroundNow = false;

    /**
     * Sum in milliseconds of pauses longer than one second. Here it is only written to the log.
     */
    private long appUseReduceTime = 0;
    private long appStartTime = 0;
    private long runTimeThisDay = 0;
    public static long lastCheckTime = 0;
    private DataStore dataStore = null;
    private YwAppUseDurationManager appUseDurationMgr;

    private long foregroundTs;

    private String lastPausedActivityName;
    private int lastPausedActivityHashCode;
    private long lastPausedTime;

    /**
     * Resets the stored run time to 0 on construction and initialises the shared duration manager
     * with the same store.
     */
    public ActivityLifeCycle(DataStore dataStore) {
        this.dataStore = dataStore;
        dataStore.putLong(YwStatisticsConsts.APP_RUN_TIME_KEY, 0);

        appUseDurationMgr = YwAppUseDurationManager.getIntance();
        appUseDurationMgr.init(dataStore);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        LogUtils.d(TAG, "onActivityCreated:" + getActivityName(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtils.d(TAG, "onActivityStarted:" + getActivityName(activity) + " " + foregroundActivityCount);
        // A start while already in the foreground saves the duration so far instead of marking a
        // switch.
        if (foregroundActivityCount == 0 || !isForegroundNow) {
            // right from background to foreground
            willSwitchToForeground = true;
        } else {
            appUseDurationMgr.saveAppUseDuration();
        }

        appUseDurationMgr.saveActiveTs(System.currentTimeMillis());

        // Rotation example: with one activity counted, the stop sets the flag and returns, and the
        // new instance's start clears the flag without incrementing, so the count stays at 1.
        if (isChangingConfigActivity) {
            // activity rotate or locale change
            isChangingConfigActivity = false;
        } else {
            foregroundActivityCount ++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtils.d(TAG, "onActivityResumed:" + getActivityName(activity));
        addAppUseReduceTimeIfNeeded(activity);
        // If the screen is off, willSwitchToForeground stays true and the next resume tries again.
        if (willSwitchToForeground && isInteractive(activity)) {
            isForegroundNow = true;
            YwStatisticsUtils.createSessionId();
            LogUtils.d(TAG, "switch to foreground");
        }
        if (isForegroundNow) {
            willSwitchToForeground = false;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtils.d(TAG, "onActivityPaused:" + getActivityName(activity));
        // Records the instance identity and time so the following resume or stop can measure how
        // long it stayed paused.
        lastPausedActivityName = getActivityName(activity);
        lastPausedActivityHashCode = activity.hashCode();
        lastPausedTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtils.d(TAG, "onActivityStopped:" + getActivityName(activity));
        addAppUseReduceTimeIfNeeded(activity);
        // A configuration-change stop leaves the count unchanged and no background switch is
        // recorded.
        if (activity.isChangingConfigurations()) {
            // activity during turning to landscape or portrait
            isChangingConfigActivity = true;
            return;
        }
        foregroundActivityCount --;
        LogUtils.d(TAG, "onActivityStopped:" + getActivityName(activity) + " #foregroundActivityCount=" + foregroundActivityCount);
        // Only the last stopped activity triggers the switch to background, saving the duration
        // and the exit time.
        if (foregroundActivityCount == 0) {
            // no activity left in foreground
            isForegroundNow = false;
            LogUtils.d(TAG, "switch to background (reduce time[" + appUseReduceTime + "])");

            appUseDurationMgr.saveAppUseDuration();

            YwStatisticsUtils.updateAppExitTime(System.currentTimeMillis());
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        LogUtils.d(TAG, "onActivitySaveInstanceState:" + getActivityName(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.d(TAG, "onActivityDestroyed:" + getActivityName(activity));
    }

    private void addAppUseReduceTimeIfNeeded(Activity activity) {
        // same activity instance paused for more than a second: count the pause as reduce time
        if (getActivityName(activity).equals(lastPausedActivityName)
                && activity.hashCode() == lastPausedActivityHashCode) {
            long now = System.currentTimeMillis();
            // Example: a pause at 10000 ms and a resume at 13500 ms adds 3500. A gap of 800 ms
            // adds nothing.
            if (now - lastPausedTime > 1000) {
                appUseReduceTime += (now - lastPausedTime);
            }
        }
        // The record is cleared on every call, so one pause is counted at most once, whether the
        // resume or the stop sees it first.
        lastPausedActivityHashCode = -1;
        lastPausedActivityName = null;
        lastPausedTime = 0;
    }

    private boolean isInteractive(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive needs API 20, so older devices fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return powerManager.isInteractive();//api level 20
        }
        return powerManager.isScreenOn();
    }

    private String getActivityName(Activity activity) {
        return activity.getClass().getCanonicalName();
    }


    /**
     * Sets hour, minute and second to zero in the default time zone, then truncates the leftover
     * milliseconds. Example: 12:34:56.789 becomes 00:00:00.789, then 00:00:00.000.
     */
    private long getTodayStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long timeMills = calendar.getTimeInMillis();
        timeMills = timeMills / 1000 * 1000;
        return timeMills;
    }
}
