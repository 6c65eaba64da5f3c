/*
 * Measures millisecond intervals with SystemClock.elapsedRealtime, which keeps counting through
 * deep sleep and ignores wall-clock changes.
 */
package unnamed;

import android.os.SystemClock;

public final class ElapsedTimer {

    private long lastElapsedRealtime;

    public ElapsedTimer() {
        lastElapsedRealtime = SystemClock.elapsedRealtime();
    }

    /**
     * @return millis since last {@link #tick} or since creation
     */
    public final long tick() {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long elapsedDeltaTime = elapsedRealtime - lastElapsedRealtime;
        // Resetting the mark here makes consecutive ticks measure back-to-back intervals.
        lastElapsedRealtime = elapsedRealtime;
        return elapsedDeltaTime;
    }
}
