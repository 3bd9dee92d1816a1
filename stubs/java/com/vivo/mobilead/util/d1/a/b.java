/* Stand-in for the vivo ad SDK internals that the patched class com/vivo/mobilead/util/d1/a/b$b.java extends and calls: a material cache, a task pool and the pending-task map. */
package com.vivo.mobilead.util.d1.a;

import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.util.b1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The material loader: pending tasks by path, and the main-thread handler its results go through. */
public class b {
    static final Map<String, a> d = new ConcurrentHashMap<>();
    final Handler b_3 = new Handler(Looper.getMainLooper());

    /** Loads the material at path for the listener, on the task pool. */
    public void a(String path, c.a listener) {
        b1.a(new b$b(this, path, listener));
    }
}
