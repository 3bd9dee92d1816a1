/* Stand-in for the vivo ad SDK internals that the patched class com/vivo/mobilead/util/d1/a/b$b.java extends and calls: a material cache, a task pool and the pending-task map. */
package com.vivo.mobilead.util.d1.a;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

public class c {
    /** Hears a material's result: a bitmap, a gif's bytes and file, or the error. */
    public interface a {
        void a(Bitmap bitmap);

        void a(byte[] bytes, File file);

        void a(VivoAdError error);
    }
}
