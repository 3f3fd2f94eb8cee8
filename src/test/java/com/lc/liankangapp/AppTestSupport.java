package com.lc.liankangapp;

import android.os.Looper;

import com.base.app.common.utils.KVSpUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lc.liankangapp.constant.ConstantHttp;
import com.lc.liankangapp.stubserver.StubServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** What the tests share: one stand-in server for the JVM, the app pointed at it, and waiting on the main looper. */
public final class AppTestSupport {
    private static StubServer server;
    private static String url;

    private AppTestSupport() {
    }

    /** Starts the stand-in server once, on a free port of 127.0.0.1, and points the app at it (lk.host and lk.share). */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer();
                url = server.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("lk.host", url);
            System.setProperty("lk.share", url);
        }
        ConstantHttp.HTTP_HOST_URL = url;
        ConstantHttp.HTTP_SHARE_URL = url;
        return server;
    }

    /** Points the app at a port of this machine where nothing listens, so its requests are refused; server() points it back. */
    public static void pointAtClosedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ConstantHttp.HTTP_HOST_URL = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Runs the main looper until the condition holds, as replies arrive from the server's threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Registers the phone number once (code, then regist) and signs it in as LoginActivity would. */
    public static void signUp(String mobile) {
        if (server().userId(mobile) == -1) {
            JsonObject code = post("lk/app/getVerifiCode", "mobile=" + mobile + "&type=1");
            String vf = code.getAsJsonObject("apiRegistModel").get("verifiCode").getAsString();
            JsonObject reg = post("lk/app/regist", "mobile=" + mobile + "&verifiCode=" + vf + "&password=abc123");
            assertEquals(reg.toString(), 0, reg.get("code").getAsInt());
        }
        signIn(mobile, "abc123");
    }

    /** Signs a seeded author in with the server and stores the session the way LoginActivity does. */
    public static String signIn(String mobile, String password) {
        JsonObject reply = post("lk/app/appLogin", "mobile=" + enc(mobile) + "&password=" + enc(password));
        KVSpUtils.encode(ConstantHttp.TOKEN, reply.get("token").getAsString());
        KVSpUtils.encode(ConstantHttp.UserId, reply.get("userId").getAsString());
        return reply.get("token").getAsString();
    }

    /** A form POST to the server, as the app's FieldMap calls send it. */
    public static JsonObject post(String path, String form) {
        return post(path, form, null);
    }

    /** The same, as the user signed in with this token (sent in the token header, as the app sends it). */
    public static JsonObject post(String path, String form, String token) {
        server();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean onMainLooper() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
