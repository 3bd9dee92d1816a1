/* Stand-in for the vivo ad SDK internals that the patched class com/vivo/mobilead/util/d1/a/b$b.java extends and calls: a material cache, a task pool and the pending-task map. */
package com.vivo.mobilead.util.d1.a;

import com.vivo.mobilead.util.b1;

/** Joins the listener to the pending task of the same path; once that task is gone its material is cached, so the lookup runs again. */
class b$b$a implements Runnable {
    private final b$b owner;

    b$b$a(b$b owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        a task = b.d.get(owner.val$a);
        if (task != null) {
            task.a(owner.val$b);
        } else {
            b1.a(owner);
        }
    }
}
