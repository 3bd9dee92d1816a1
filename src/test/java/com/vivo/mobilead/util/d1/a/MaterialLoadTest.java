/*
 * Checks how b loads materials from a local HTTP server that answers every path with the same 2x2
 * PNG, holding back paths ending in slow.png for 11 s and wait.png for 1 s. The listener turns
 * each callback into a string in heard, and requests counts server hits, so a test can assert both
 * what was delivered and how many downloads ran. awaitHeard idles the Robolectric main looper
 * while it polls, so work posted there gets to run. The nanoTime segment in base keeps each test's
 * paths apart from earlier ones.
 */
package com.vivo.mobilead.util.d1.a;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.model.VivoAdError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The patched b$b against the SDK internals it runs on: cache, new task, joined task, time-out. */
@RunWith(RobolectricTestRunner.class)
public class MaterialLoadTest {
    private final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    private String base;

    private final c.a listener = new c.a() {
        @Override
        public void a(Bitmap bitmap) {
            heard.add("bitmap");
        }

        @Override
        public void a(byte[] bytes, File file) {
            heard.add("gif " + file.isFile());
        }

        @Override
        public void a(VivoAdError error) {
            heard.add(error.getMsg() + " " + error.getCode());
        }
    };

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] image = png.toByteArray();
        // Port 0 makes the system pick a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets a delayed response run beside others instead of holding up the
        // server's single default thread.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            try {
                // The 11 s delay keeps slow.png from answering before the time-out error that the
                // last test expects. The 1 s delay keeps wait.png pending when the second call
                // comes 300 ms later.
                Thread.sleep(path.endsWith("/slow.png") ? 11000 : path.endsWith("/wait.png") ? 1000 : 0);
            } catch (InterruptedException ignore) {
            }
            exchange.sendResponseHeaders(200, image.length);
            OutputStream out = exchange.getResponseBody();
            out.write(image);
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + System.nanoTime();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void awaitHeard(int count, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (heard.size() < count && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The check is for exact equality, so deliveries beyond the expected count also fail.
        assertEquals(count, heard.size());
    }

    @Test
    public void newTaskDeliversAndTheCacheAnswersNextTime() throws Exception {
        new b().a(base + "/m.png", listener);
        awaitHeard(1, 5);
        new b().a(base + "/m.png", listener);
        awaitHeard(2, 5);
        assertEquals("[bitmap, bitmap]", heard.toString());
        // Two loads of m.png made only one request, so the second was answered without the server.
        assertEquals(1, requests.get());

        new b().a(base + "/m.gif", listener);
        awaitHeard(3, 5);
        assertEquals("gif true", heard.get(2));
    }

    @Test
    public void requestForAPendingPathJoinsItsTask() throws Exception {
        b loader = new b();
        loader.a(base + "/wait.png", listener);
        Thread.sleep(300);
        loader.a(base + "/wait.png", listener);
        awaitHeard(2, 5);
        assertEquals("[bitmap, bitmap]", heard.toString());
        assertEquals(1, requests.get());
        // Waits and idles the looper once more before checking that the path has left b.d after
        // delivery.
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        assertFalse(b.d.containsKey(base + "/wait.png"));
    }

    @Test
    public void taskThatTakesTooLongReportsATimeOut() throws Exception {
        new b().a(base + "/slow.png", listener);
        // The 15 s limit is above the 11 s the server holds slow.png.
        awaitHeard(1, 15);
        assertEquals("素材加载超时 402110", heard.get(0));
    }
}
