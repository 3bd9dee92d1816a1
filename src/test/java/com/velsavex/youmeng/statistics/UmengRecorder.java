/*
 * Robolectric shadows that turn UMConfigure and MobclickAgent calls into entries in the shared
 * calls list, which tests clear and then inspect. An entry is the call name with key and channel,
 * the bare lifecycle name, or the event id followed by its map's toString; getOaid answers at once
 * with a fixed id.
 */
package com.velsavex.youmeng.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Records what YouMeng hands to the UMeng package: shadows of UMConfigure and MobclickAgent. */
public class UmengRecorder {
    /**
     * Static and shared by every test in the JVM, so the tests clear it before each run.
     */
    public static final List<String> calls = new ArrayList<>();

    @Implements(UMConfigure.class)
    public static class Configure {
        @Implementation
        protected static void preInit(Context context, String appKey, String channel) {
            calls.add("preInit " + appKey + " " + channel);
        }

        @Implementation
        protected static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
            calls.add("init " + appKey + " " + channel);
        }

        @Implementation
        protected static void getOaid(Context context, OnGetOaidListener listener) {
            // Calls the listener before getOaid returns, so the oaid is set synchronously.
            listener.onGetOaid("oaid-1");
        }
    }

    @Implements(MobclickAgent.class)
    public static class Agent {
        @Implementation
        protected static void onEventObject(Context context, String eventId, Map<String, Object> map) {
            // Stored as the id followed by the map, so "level" with an empty map gives "level{}".
            calls.add(eventId + map);
        }

        @Implementation
        protected static void onResume(Context context) {
            calls.add("onResume");
        }

        @Implementation
        protected static void onPause(Context context) {
            calls.add("onPause");
        }
    }
}
