/* Stand-in for the vivo ad SDK internals that the patched class com/vivo/mobilead/util/d1/a/b$b.java extends and calls: a material cache, a task pool and the pending-task map. */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class z {
    private static final z INSTANCE = new z();

    public static z b() {
        return INSTANCE;
    }

    public void a(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
