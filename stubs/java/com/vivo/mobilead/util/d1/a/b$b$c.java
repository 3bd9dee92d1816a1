/* Stand-in for the vivo ad SDK internals that the patched class com/vivo/mobilead/util/d1/a/b$b.java extends and calls: a material cache, a task pool and the pending-task map. */
package com.vivo.mobilead.util.d1.a;

import android.graphics.Bitmap;

import java.io.File;

/** Delivers a cached material to the listener. */
class b$b$c implements Runnable {
    private final b$b owner;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    b$b$c(b$b owner, byte[] bytes, File file, Bitmap bitmap) {
        this.owner = owner;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            owner.val$b.a(bitmap);
        } else {
            owner.val$b.a(bytes, file);
        }
    }
}
