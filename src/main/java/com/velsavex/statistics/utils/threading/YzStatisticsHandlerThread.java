/*
 * Runs posted tasks in order on its own background looper.
 */
package com.velsavex.statistics.utils.threading;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 统计 SDK 的后台任务线程
 */
public class YzStatisticsHandlerThread extends HandlerThread implements IThreading {
    private Handler handler;

    public YzStatisticsHandlerThread(String name) {
        super(name);
    }

    @Override
    public synchronized void post(Runnable runnable) {
        // getLooper returns null unless the thread has been started, so start must come before the
        // first post; the handler is then created once, under the lock.
        if (handler == null) {
            handler = new Handler(getLooper());
        }
        handler.post(runnable);
    }
}
