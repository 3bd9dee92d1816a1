/* Stand-in for the vivo ad SDK internals that the patched class com/vivo/mobilead/util/d1/a/b$b.java extends and calls: a material cache, a task pool and the pending-task map. */
package com.vivo.mobilead.util.h1;

/** A task that runs its work and keeps what it throws from its thread. */
public abstract class b implements Runnable {
    public abstract void safelyRun();

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
