package com.telbetra.yuntuan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import com.telbetra.yuntuan.manager.UsrCacheManager;

import java.io.IOException;
import java.net.ServerSocket;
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
    protected Context context;

    @Before
    public void startServer() throws IOException {
        server = BackendServer.start(PORT);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in as the seeded user, as LoginActivity leaves the cache. */
    protected void signIn() {
        UsrCacheManager.setUserId(context, USER_ID);
        UsrCacheManager.setMobilecode(context, LOGIN_CODE);
        UsrCacheManager.setMobile(context, PHONE);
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
