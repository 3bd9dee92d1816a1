/*
 * Accumulates app usage time in a DataStore. saveActiveTs stamps a start time, and each
 * saveAppUseDuration adds the time since that stamp to the stored total, then moves the stamp to
 * now, so no span is counted twice. init must supply the store before either save method runs.
 */
package com.velsavex.statistics;

import com.velsavex.statistics.config.YwStatisticsConsts;
import com.velsavex.statistics.store.DataStore;

/**
 * 应用使用时长：累计每次活跃时间点到现在的时长
 */
public class YwAppUseDurationManager {
    private static final String ACTIVE_TS_KEY = "yzAppActiveTs";
    private static YwAppUseDurationManager instance;
    private DataStore dataStore;

    public static synchronized YwAppUseDurationManager getIntance() {
        if (instance == null) {
            instance = new YwAppUseDurationManager();
        }
        return instance;
    }

    public void init(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    public void saveActiveTs(long ts) {
        dataStore.putLong(ACTIVE_TS_KEY, ts);
    }

    public void saveAppUseDuration() {
        long activeTs = dataStore.getLong(ACTIVE_TS_KEY, 0);
        if (activeTs <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        long runTime = dataStore.getLong(YwStatisticsConsts.APP_RUN_TIME_KEY, 0);
        // With stamp 1000, now 61000 and total 5000, the total becomes 65000 and the stamp becomes
        // 61000.
        dataStore.putLong(YwStatisticsConsts.APP_RUN_TIME_KEY, runTime + (now - activeTs));
        dataStore.putLong(ACTIVE_TS_KEY, now);
    }
}
