/* Stand-in for the vivo ad SDK internals that the patched class com/vivo/mobilead/util/d1/a/b$b.java extends and calls: a material cache, a task pool and the pending-task map. */
package com.vivo.mobilead.h;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** The material cache: one file a material path, in the temporary folder. */
public class c {
    private static final c INSTANCE = new c();
    private final File dir = new File(System.getProperty("java.io.tmpdir"), "vivo_material");

    public static c b() {
        return INSTANCE;
    }

    /** Caches a material's bytes and returns its file. */
    public File a(String path, byte[] data) throws IOException {
        dir.mkdirs();
        File file = new File(dir, Integer.toHexString(path.hashCode()));
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        return file;
    }

    public File d(String path) {
        File file = new File(dir, Integer.toHexString(path.hashCode()));
        return file.isFile() ? file : null;
    }

    public byte[] c(String path) {
        File file = d(path);
        try {
            return file == null ? null : Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public Bitmap a(String path) {
        File file = d(path);
        return file == null ? null : BitmapFactory.decodeFile(file.getPath());
    }
}
