package com.evbetec.maisha;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Test helper for taps as a user makes them: on a dialog once it is on the screen, and one after
 * another once the main thread has run what the last one posted (ButterKnife's click listener
 * takes clicks again only then).
 */
public final class MainThread {

    private MainThread() {
    }

    /** Runs the main looper until everything posted to it so far has run. */
    public static void awaitPosted() throws Exception {
        final boolean[] done = {false};
        new Handler(Looper.getMainLooper()).post(() -> done[0] = true);
        TestServer.await(() -> done[0]);
    }

    /** Runs the main looper until the dialog's window is on the screen. */
    public static void awaitShown(final Dialog dialog) throws Exception {
        TestServer.await(() -> dialog.getWindow().getDecorView().isAttachedToWindow());
    }
}
