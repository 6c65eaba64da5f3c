/*
 * Polls a condition for up to 10 seconds, running the main looper's posted tasks before each check
 * and sleeping 20 ms between checks.
 */
package de.zalmebex.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waiting in tests for work that runs on background threads and delivers on the main thread.
 */
public final class LooperWait {

    private LooperWait() {
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idling first lets results posted from background threads arrive before the condition
            // is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt restores the flag and stops the wait, so the test fails at once
                // with the timeout message.
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }
}
