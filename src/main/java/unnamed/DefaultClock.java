/*
 * Supplies elapsed realtime, including deep sleep, for measuring intervals rather than dates.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Milliseconds since boot, which do not jump when the wall clock is changed.
 */
public final class DefaultClock implements Clock {

    @Override
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
