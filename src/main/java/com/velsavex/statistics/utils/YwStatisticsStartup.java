package com.velsavex.statistics.utils;

import android.content.Context;

import com.velsavex.statistics.params.PlatformParams;
import com.velsavex.statistics.store.DataStore;

import java.util.concurrent.atomic.AtomicBoolean;

public class YwStatisticsStartup {
    public String TAG = "YzStatisticsStartup";
    public StartupCallback callback;

    private final Context context;
    private AtomicBoolean startupComplete = new AtomicBoolean(false);

    /**
     * dataStore is not kept.
     */
    public YwStatisticsStartup(Context context, DataStore dataStore) {
        this.context = context;
    }

    /**
     * The worker thread is joined right after it starts, so doStartup returns only after retrieval
     * finishes.
     */
    public void doStartup() {
        // Set up our wrapper for the platform params that will be sent by the callback
        PlatformParameterWrapper paramsWrapper = new PlatformParameterWrapper();

        // Set up a separate thread to retrieve our advertising ID
        Thread platformParameterThread = new Thread() {
            @Override
            public void run() {
                LogUtils.d(TAG, "Starting advertising id retrieval");
                try {
                    // Retrieve and assemble parameters
                    paramsWrapper.setParams(
                            PlatformParams.GetParamsForPlatform(context));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                LogUtils.d(TAG, "Completed advertising id retrieval");
            }
        };

        try {
            platformParameterThread.start();
            // join makes the params written on the worker visible to this thread without further
            // synchronization.
            platformParameterThread.join();
        } catch (Exception ex) {
            LogUtils.d(TAG, "Error on retrieving ad id + referral " + ex.getLocalizedMessage());
        }

        LogUtils.d(TAG, "Set complete");
        // Completion is marked even when retrieval threw, in which case the params are null.
        startupComplete.set(true);

        if (callback != null) {
            // The callback runs on the thread that called doStartup, and completed() is already
            // true by then.
            callback.onStartupComplete(paramsWrapper.getParams());
        }
    }

    public AtomicBoolean completed() { return startupComplete; }

    // Private helper class for information retrieval
    private class PlatformParameterWrapper {
        public PlatformParams getParams() {
            return params;
        }

        public void setParams(PlatformParams platformParams) {
            params = platformParams;
        }

        private PlatformParams params;
    }

    // Callback function interface triggered when call to doStartup is done
    public interface StartupCallback {
        void onStartupComplete(PlatformParams params);
    }
}
