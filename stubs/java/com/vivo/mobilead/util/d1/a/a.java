/* Stand-in for the vivo ad SDK internals that the patched class com/vivo/mobilead/util/d1/a/b$b.java extends and calls: a material cache, a task pool and the pending-task map. */
package com.vivo.mobilead.util.d1.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.mobilead.model.VivoAdError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** A material download: reads the path's URL, caches it and tells each listener, also those that join late. */
public class a implements Callable<com.vivo.mobilead.model.c> {
    private final String path;
    private final List<c.a> listeners = new ArrayList<>();
    private Object[] result = null;

    private a(String path) {
        this.path = path;
    }

    @Override
    public com.vivo.mobilead.model.c call() {
        com.vivo.mobilead.model.c response = new com.vivo.mobilead.model.c();
        try {
            URLConnection connection = new URL(path).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            byte[] data = out.toByteArray();
            File file = com.vivo.mobilead.h.c.b().a(path, data);
            if (path.endsWith(".gif")) {
                response.b = data;
                response.c = file;
            } else {
                response.a = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (response.a == null) {
                    response.d = new VivoAdError("素材解析失败", 402111);
                }
            }
        } catch (Exception e) {
            response.d = new VivoAdError("素材下载失败：" + e.getMessage(), 402112);
        }
        return response;
    }

    public synchronized void a(c.a listener) {
        if (result != null) {
            deliver(listener);
        } else {
            listeners.add(listener);
        }
    }

    public void a(Bitmap bitmap) {
        finish(new Object[]{bitmap});
    }

    public void a(byte[] bytes, File file) {
        finish(new Object[]{bytes, file});
    }

    public void a(VivoAdError error) {
        finish(new Object[]{error});
    }

    private synchronized void finish(Object[] value) {
        result = value;
        for (c.a listener : listeners) {
            deliver(listener);
        }
        listeners.clear();
    }

    private void deliver(c.a listener) {
        if (result.length == 2) {
            listener.a((byte[]) result[0], (File) result[1]);
        } else if (result[0] instanceof VivoAdError) {
            listener.a((VivoAdError) result[0]);
        } else {
            listener.a((Bitmap) result[0]);
        }
    }

    public static class d {
        private final a task;

        public d(String path) {
            task = new a(path);
        }

        public d a(c.a listener) {
            if (listener != null) {
                task.a(listener);
            }
            return this;
        }

        public a a() {
            return task;
        }
    }
}
