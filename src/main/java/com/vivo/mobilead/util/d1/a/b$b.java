/*
 * Runs in the background to obtain an ad material for path val$a. It first asks c.b() for it and,
 * if nothing comes back, starts or reuses a task registered in b.d. Results go to z.b().a wrapped
 * in b$b$c, or are posted to this$0.b_3 as b$b$a or b$b$b.
 */
package com.vivo.mobilead.util.d1.a;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.h.c;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.b1;
import com.vivo.mobilead.util.z;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class b$b extends com.vivo.mobilead.util.h1.b {

    final String val$a;
    final b this$0;
    final com.vivo.mobilead.util.d1.a.c.a val$b;

    b$b(b owner, String path,
                     com.vivo.mobilead.util.d1.a.c.a listener) {
        this.this$0 = owner;
        this.val$a = path;
        this.val$b = listener;
    }


    @Override
    public void safelyRun() {
        Bitmap bitmap = null;
        byte[] bt = null;
        File file = null;

        // For ".gif" paths, Android P (API 28) and later get a File and earlier versions get
        // bytes; other paths get a Bitmap.
        if (val$a.endsWith(".gif")) {
            int sdkInt = android.os.Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.P) {
                file = c.b().d(val$a);
            } else {
                bt = c.b().c(val$a);
            }
        } else {
            bitmap = c.b().a(val$a);
        }

        // Any one of the three values being non-null counts as found.
        if (bitmap != null || bt != null || file != null) {
            z.b().a(new b$b$c(this, bt, file, bitmap));
        } else {
            // If a task for the same path is already in b.d and a listener exists, only b$b$a is
            // posted and no second task starts. With a null listener, a new task replaces the map
            // entry.
            a task = (a) b.d.get(val$a);
            if (task != null && val$b != null) {
                this$0.b_3.post(new b$b$a(this));
            } else {
                task = new a.d(val$a).a(val$b).a();
                b.d.put(val$a, task);
                Future future = b1.a(task);


                try {
                    // Waits at most 10000 ms. A timeout or any other exception, including a null
                    // response, reports VivoAdError code 402110 to the task.
                    com.vivo.mobilead.model.c appResponse = (com.vivo.mobilead.model.c) future.get(10000, TimeUnit.MILLISECONDS);
                    // A non-null d is passed on by itself; otherwise non-gif paths pass a, and gif
                    // paths pass b and c.
                    if (appResponse.d != null) {
                        task.a(appResponse.d);
                    } else {
                        if (!val$a.endsWith(".gif")) {
                            task.a(appResponse.a);
                        } else {
                            task.a(appResponse.b, appResponse.c);
                        }
                    }
                } catch (Exception e) {
                    if (task != null) {
                        task.a(new VivoAdError("素材加载超时", 402110));
                    }
                } finally {
                    // b$b$b is posted to b_3 in every outcome, whether the wait succeeded or
                    // failed.
                    this$0.b_3.post(new b$b$b(this));
                }

            }
        }
    }
}
