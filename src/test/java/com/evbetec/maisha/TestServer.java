package com.evbetec.maisha;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

import server.ApiServer;

/**
 * Test helper: one API server replacement for the test run, with the app's hosts pointed at it,
 * and a wait that runs the main looper until the app's answers have arrived.
 */
public final class TestServer {

    private static ApiServer sServer;

    private TestServer() {
    }

    public static synchronized ApiServer get() throws Exception {
        if (sServer == null) {
            sServer = ApiServer.start(0);
            String url = "http://127.0.0.1:" + sServer.getPort();
            for (String host : new String[]{"api.two.example", "api.one.example", "log.one.example", "image.updates.example"}) {
                System.setProperty("maisha.host." + host, url);
            }
        }
        return sServer;
    }

    /**
     * Runs the main looper a task at a time, with the clock moving on, until the condition holds,
     * for at most ten seconds. (The pull-to-refresh layout re-posts itself, so idle() never ends.)
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            if (looper.isIdle()) {
                Thread.sleep(10);
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            } else {
                looper.runOneTask();
            }
        }
    }
}
