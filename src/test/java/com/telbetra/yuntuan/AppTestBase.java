package com.telbetra.yuntuan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.telbetra.yuntuan.manager.UsrCacheManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Shared set-up: the backend stand-in runs on loopback, fresh for every test, at the address
 * AppConfig reads; requests run on AsyncTask threads, so tests wait for their replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PHONE = "13800138000";
    protected static final String USER_ID = "10001";
    protected static final String LOGIN_CODE = "7f3a9c2e5b8d4f10";
    private static final int PORT = freePort();

    static {
        System.setProperty("yuntuan.server", "http://127.0.0.1:" + PORT);
    }

    protected BackendServer server;
    private HttpServer replies;
    protected Context context;

    @Before
    public void startServer() throws IOException {
        server = BackendServer.start(PORT);
        context = RuntimeEnvironment.getApplication();
        armClicks();
    }

    /**
     * Taps a view, then idles: ButterKnife's @OnClick listeners take one click until the looper
     * runs their re-arm, so two taps in a row without this drop the second.
     */
    protected static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A re-arm left queued by an earlier test is dropped with its looper: arm clicks again. */
    private static void armClicks() {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Requests still running finish first: a reply that came after Robolectric reset the main
     * looper would reach the next test's looper, on screens that test never opened.
     */
    @After
    public void stopServer() throws Exception {
        drain();
        server.stop();
        if (replies != null) {
            replies.stop(0);
        }
    }

    /** Waits until every request sent so far has finished (they run one after another). */
    protected static void drain() throws Exception {
        java.util.concurrent.FutureTask<Void> drained = new java.util.concurrent.FutureTask<>(() -> null);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(drained);
        drained.get(10, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Requests wait (they run one after another on AsyncTask's serial executor) until the latch opens. */
    protected static java.util.concurrent.CountDownLatch hold() {
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                held.await(5, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        return held;
    }

    /** Requests sent while leave runs are held until it is done; then their replies run. */
    protected static void repliesAfter(Runnable leave) throws Exception {
        java.util.concurrent.CountDownLatch held = hold();
        try {
            leave.run();
        } finally {
            held.countDown();
        }
        drain();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stops the backend stand-in and answers every request on its port with this body instead. */
    protected void serve(String body) throws IOException {
        server.stop();
        if (replies != null) {
            replies.stop(0);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        replies = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        replies.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        replies.start();
    }

    /** Signs in as the seeded user, as LoginActivity leaves the cache. */
    protected void signIn() {
        UsrCacheManager.setUserId(context, USER_ID);
        UsrCacheManager.setMobilecode(context, LOGIN_CODE);
        UsrCacheManager.setMobile(context, PHONE);
    }

    /** A private field of the running backend stand-in (its in-memory state), e.g. "users". */
    @SuppressWarnings("unchecked")
    protected <T> T serverState(String field) {
        try {
            java.lang.reflect.Field f = BackendServer.class.getDeclaredField(field);
            f.setAccessible(true);
            return (T) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (server replies arrive on it). */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
