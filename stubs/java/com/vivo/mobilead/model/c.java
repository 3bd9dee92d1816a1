/* Stand-in for the vivo ad SDK internals that the patched class com/vivo/mobilead/util/d1/a/b$b.java extends and calls: a material cache, a task pool and the pending-task map. */
package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

/** A loaded material: a bitmap, or a gif's bytes and cached file, or the error. */
public class c {
    public Bitmap a;
    public byte[] b;
    public File c;
    public VivoAdError d;
}
