/* Stand-in for the vivo ad SDK internals that the patched class com/vivo/mobilead/util/d1/a/b$b.java extends and calls: a material cache, a task pool and the pending-task map. */
package com.vivo.mobilead.util.d1.a;

/** The task of the path has ended: it is no longer pending. */
class b$b$b implements Runnable {
    private final b$b owner;

    b$b$b(b$b owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        b.d.remove(owner.val$a);
    }
}
