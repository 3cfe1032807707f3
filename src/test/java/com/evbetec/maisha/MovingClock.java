package com.evbetec.maisha;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Test helper: moves the Robolectric clock on as on a device while it is open, so the
 * pull-to-refresh layout, which re-posts itself until its time has passed, can finish a refresh
 * and take the next one (as in StartApp).
 */
public final class MovingClock implements AutoCloseable {

    private final Thread mThread = new Thread(() -> {
        try {
            while (true) {
                Thread.sleep(16);
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            }
        } catch (InterruptedException stopped) {
            // closed
        }
    });

    public MovingClock() {
        mThread.setDaemon(true);
        mThread.start();
    }

    @Override
    public void close() throws InterruptedException {
        mThread.interrupt();
        mThread.join();
    }
}
