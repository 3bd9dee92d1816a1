/*
 * Tests AdParamUtil's network and config helpers against a local HttpServer that is started on a
 * free port before each test and stopped after it. The server answers 404 for /missing, 504 for
 * /gateway and 200 otherwise, and for /post returns the request body AES-encrypted with KEY, so
 * the decrypting post path can be checked. Listener results arrive on another thread and pass
 * through a blocking queue that answer() polls. Further tests cover the config kept in shared
 * preferences laid over the asset config, and the EncryptUtil round trip and TestPasswd output.
 */
package com.velsavex.jni;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.velsavex.common.EncryptUtil;
import com.velsavex.common.TestPasswd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdParamUtilTest {
    /**
     * Key for the /post handler's encryption; the post test only passes if PostRequest decrypts
     * with the same key.
     */
    private static final String KEY = "YOUR_AES_KEY_16B";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each listener call adds a line such as "success hello" or "fail 404"; capacity 4 is enough
     * because each test takes every answer before the next request.
     */
    private final BlockingQueue<String> answers = new ArrayBlockingQueue<>(4);
    private final AdParamUtil.RequestListener listener = new AdParamUtil.RequestListener() {
        @Override
        public void onSuccess(String paramString) {
            answers.add("success " + paramString);
        }

        @Override
        public void onFail(int code) {
            answers.add("fail " + code);
        }
    };
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String answer = "hello";
            // Status by path: /missing gives 404, /gateway gives 504, anything else 200.
            int code = path.equals("/missing") ? 404 : path.equals("/gateway") ? 504 : 200;
            if (path.equals("/post")) {
                try {
                    answer = EncryptUtil.aesEncrypt("got " + new String(body), KEY);
                } catch (Exception e) {
                    // An encryption failure makes the request fail with 500 instead of sending an
                    // unreadable body.
                    code = 500;
                }
            }
            exchange.sendResponseHeaders(code, answer.length());
            OutputStream out = exchange.getResponseBody();
            out.write(answer.getBytes());
            out.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String answer() throws InterruptedException {
        // Waits up to 20 seconds; null means no listener call came, and the assertEquals then
        // fails.
        return answers.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void requestAnswersSuccessOrTheFailureCode() throws Exception {
        AdParamUtil.request(context, base + "/ok", listener);
        assertEquals("success hello", answer());
        AdParamUtil.request(context, base + "/missing", listener);
        assertEquals("fail 404", answer());
        AdParamUtil.request(context, base + "/gateway", listener);
        assertEquals("fail 504", answer());
        // With the server stopped the connection fails outright, which the listener reports as
        // code 0.
        server.stop(0);
        AdParamUtil.request(context, base + "/ok", listener);
        assertEquals("fail 0", answer());
    }

    @Test
    public void postRequestDecryptsTheAnswer() throws Exception {
        AdParamUtil.PostRequest(base + "/post", "a=1", listener);
        assertEquals("success got a=1", answer());
    }

    @Test
    public void configRequestFailsWithoutItsServerOrNetwork() throws Exception {
        // Without its config server the request fails with code 0, while the real-name request
        // gets 404.
        AdParamUtil.requestConfig(context, listener);
        assertEquals("fail 0", answer());
        AdParamUtil.realNameAuthRequest(context, "110101199001011234", "张三", listener);
        assertEquals("fail 404", answer());

        // Clearing the active network changes the config request's failure code to 404.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdParamUtil.requestConfig(context, listener);
        assertEquals("fail 404", answer());
        AdParamUtil.realNameAuthRequest(context, "110101199001011234", "张三", listener);
        assertEquals("fail 404", answer());
    }

    @Test
    public void keptServerConfigIsLaidOverTheAssetConfig() throws Exception {
        // Stores a server config under "config" in the vv preferences; its values must win over
        // the asset config, while keys it lacks, such as engineType and reward_video_pos_id, still
        // come from the assets.
        context.getSharedPreferences("vv", Context.MODE_PRIVATE).edit().putString("config", "{\"adName\":\"ServerAd\",\"exit_ad\":4}").commit();
        assertEquals("ServerAd", AdParamUtil.getConfigParam(context).getString("adName"));
        AdParamUtil.initAdConfig(context);
        assertEquals("ServerAd", JNIHelper.getSdkConfig().adName);
        assertEquals("cocos", JNIHelper.getSdkConfig().engineType);
        assertEquals(4, JNIHelper.getLocalConfigInt("exit_ad"));
        assertEquals("reward_video_1", JNIHelper.getLocalConfigStr("reward_video_pos_id"));
        // Missing keys give an empty string, a null array and localConfigIsNull true rather than
        // an exception.
        assertEquals("", JNIHelper.getLocalConfigStr("no_such_key"));
        assertTrue(JNIHelper.localConfigIsNull("no_such_key"));
        assertNull(JNIHelper.getLocalConfigJSONArray("no_such_key"));
    }

    @Test
    public void encryptionRoundTripAndXorUrl() throws Exception {
        String secret = EncryptUtil.aesEncrypt("配置", KEY);
        assertEquals("配置", EncryptUtil.aesDecrypt(secret, KEY));
        // Empty input gives null both ways rather than an empty string.
        assertNull(EncryptUtil.aesEncrypt("", KEY));
        assertNull(EncryptUtil.aesDecrypt("", KEY));

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // TestPasswd.main prints to System.out, so its output is captured in UTF-8 and the real
        // stream is restored in finally even if main throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            TestPasswd.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString("UTF-8").split("\n");
        // Only the start of each printed line is compared.
        assertTrue(lines[0].startsWith("加密后：{'ë','÷','÷','ó','¹','¬','¬','â','ó','ó','ð','­',"));
        assertTrue(lines[1].startsWith("加密后：http://apps."));
    }
}
