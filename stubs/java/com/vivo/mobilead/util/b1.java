/* Stand-in for the vivo ad SDK internals that the patched class com/vivo/mobilead/util/d1/a/b$b.java extends and calls: a material cache, a task pool and the pending-task map. */
package com.vivo.mobilead.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The task pool. */
public class b1 {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static <T> Future<T> a(Callable<T> task) {
        return POOL.submit(task);
    }

    public static void a(Runnable task) {
        POOL.execute(task);
    }
}
