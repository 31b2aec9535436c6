/*
 * Shared plumbing for the app's Robolectric tests. A static block points api.base.url at an
 * in-process ApiServer unless the property is already set, so every subclass in the JVM talks to
 * the same server. Screen-side helpers drive the paused main looper and read views. Server-side
 * helpers post signed form bodies directly, capture what the server prints and register fresh
 * accounts from it. An @After hook drains the HTTP library's request pool, so one test's late
 * callbacks cannot change the next one's state.
 */
package com.obronix.cn;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obronix.cn.activity.MainActivity;
import com.obronix.cn.activity.SplashActivity;
import com.obronix.cn.utils.SharedPreferenceUtil;
import com.obronix.cn.utils.constants.Constant;
import com.obronix.stub.ApiServer;

import com.lidroid.xutils.HttpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in API server runs in this JVM and the app's base URL points
 * at it (set before ServiceUrlManager loads, as the launcher does).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        // Runs once per JVM, when the first subclass loads. A value given with -Dapi.base.url
        // wins; otherwise the local server is started and its base URL stored before the app reads
        // the property.
        if (System.getProperty("api.base.url") == null) {
            System.setProperty("api.base.url", ApiServer.start(0).baseUrl());
        }
    }

    /**
     * Runs the main looper until the condition holds: requests answer on other threads and post
     * their callbacks to it.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds. Each round idles the main looper first, so callbacks posted
        // by background requests run before the check, then sleeps 20 ms. A condition true on the
        // third check returns after about 40 ms of sleep. An exception from the condition ends the
        // wait at once.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // fail throws AssertionError, so a timeout never returns normally.
        fail("timed out waiting");
    }

    /**
     * Lets the requests still running finish in this test, so that their callbacks (a late
     * profile answer stores UID again) don't land in the next one.
     */
    @After
    public void finishRequests() throws Exception {
        // The request pool is read by reflection from HttpUtils' static EXECUTOR field; being
        // static, get takes null.
        Field executor = HttpUtils.class.getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        final ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pool counts as done when nothing runs and nothing is queued. getActiveCount
                // is approximate, but waitFor re-checks every 20 ms. The looper keeps idling
                // meanwhile, so callbacks of finished requests run inside this test.
                return requests.getActiveCount() == 0 && requests.getQueue().isEmpty();
            }
        });
    }

    /** Starts the app from SplashActivity and returns the MainActivity it opens after the splash. */
    protected static MainActivity startMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper's clock 1.5 seconds so tasks the splash posted within
        // that delay run. The MainActivity it starts is only recorded, not created, so it is built
        // here from the recorded intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Clicks the view and returns the activity it started (null: none). */
    protected static Intent tap(View view) {
        // performClick runs the listener synchronously. The idle that follows also runs anything
        // the listener posted, so a start posted to the looper is seen too.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the entry, so a second call returns the following start
        // or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text the TextView id under root shows. */
    protected static String text(View root, int id) {
        // The text is trimmed. A view that is not a TextView fails with ClassCastException, and a
        // missing id with NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The counter starts from the nanosecond clock reduced below 100000, so runs against an
     * externally given api.base.url likely use new numbers. All tests share it and increment it
     * atomically.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 100000));

    /** Posts to the stand-in server as the app does (timestamp, sign, then key/value pairs). */
    protected static JsonObject api(String path, String... keyValues) throws Exception {
        // Keys go in as given and only values are URL-encoded. keyValues must alternate key and
        // value, because an odd length reads past the array. api("/x", "type", "2") sends
        // timestamp=…&sign=…&type=2.
        StringBuilder body = new StringBuilder("timestamp=" + Constant.timestamp + "&sign=" + Constant.sign);
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("api.base.url") + path).openConnection();
        // Writing a body turns the request into a POST.
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // getInputStream throws IOException on an error status, so a failing endpoint fails the
        // caller instead of returning.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            // The reply must be a JSON object; an array or plain text fails here.
            return new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
        }
    }

    /** What the server logs while work runs. */
    protected static String serverLog(Callable<?> work) throws Exception {
        // When the server runs in this JVM, its log lines go through System.out, so swapping the
        // stream while work runs captures them. Output from any other thread in that window is
        // captured as well.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            work.call();
        } finally {
            System.setOut(out);
        }
        return log.toString("UTF-8");
    }

    /** Runs send and returns the code the server's log shows for the phone (its SMS). */
    protected static String smsCode(String phone, Callable<?> send) throws Exception {
        String log = serverLog(send);
        // The phone goes into the pattern as is, which works because newPhone yields digits only.
        // The first match wins: a line "[sms] 13900000042 code 4711" gives 4711.
        Matcher m = Pattern.compile("\\[sms\\] " + phone + " code (\\d+)").matcher(log);
        if (!m.find()) {
            // fail throws, so group is reached only after a match.
            fail("no code sent to " + phone + ": " + log);
        }
        return m.group(1);
    }

    /** A phone number no test has used yet in this server. */
    protected static String newPhone() {
        // Prefix 139 plus the counter padded to eight digits: counter 42 gives 13900000042.
        return String.format("139%08d", PHONES.incrementAndGet());
    }

    /** Registers a new user with password 123456 and returns its uid. */
    protected static String newUser() throws Exception {
        // Requests a verification code, reads it from the server's log, registers with it, then
        // logs in to learn the uid. Every step goes to the server directly, not through the app's
        // screens.
        final String phone = newPhone();
        String code = smsCode(phone, new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return api("/login/var_code", "phone", phone, "type", "2");
            }
        });
        api("/register", "phone", phone, "type", "2", "pwd", "123456", "var_code", code, "ip", "");
        return api("/login", "type", "2", "phone", phone, "pwd", "123456")
                .getAsJsonObject("data").get("uid").getAsString();
    }

    /**
     * A server on loopback that answers every request with body[0], for answers the stand-in
     * never gives (an empty body, an answer without data); its address is "http://127.0.0.1:" + getAddress().getPort().
     */
    protected static HttpServer answering(final String[] body) throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 selects the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // body[0] is read on every request, so a test can change the answer while the server
            // runs.
            byte[] bytes = body[0].getBytes("UTF-8");
            // A length of 0 selects chunked transfer, so an empty body still ends when the
            // exchange closes.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        // The caller owns the started server and has to stop it.
        server.start();
        return server;
    }

    /** Whether a progress dialog is showing. */
    protected static boolean progressShown() {
        // getShownDialogs lists every dialog shown so far, so isShowing filters out the ones
        // already dismissed.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ProgressDialog && shown.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Stores the uid where LoginActivity does, as after a login. */
    protected static void signIn(String uid) {
        SharedPreferenceUtil.setInfoToShared("UID", uid);
    }
}
