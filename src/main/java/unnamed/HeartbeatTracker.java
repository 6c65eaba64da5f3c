/*
 * Throttles heartbeats by wall-clock time: trackHeartbeat compares the current time with the last
 * send and either refuses or records a new send and counts it. Page views and events are always
 * refused. Both synchronized methods share lastHeartbeat and heartbeatCount under the instance
 * lock.
 */
package unnamed;

import de.zalmebex.android.util.Logger2;

import java.util.concurrent.TimeUnit;

/**
 * Tracker of the analytics set that sends a "heartbeat": a sign that the app is in use, with the
 * user's current settings. One is sent at most once per {@link #INTERVAL_MILLIS}, unless it is
 * forced or the settings changed. Page views and events are not its business. The application
 * registers none by default, so callers look it up with {@code MultiUserTracker.findTracker}.
 */
public class HeartbeatTracker extends BaseTracker {

    static final long INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(24);

    /**
     * Wall-clock millis of the last heartbeat sent; it stays 0 until the first, so the first call
     * always sends.
     */
    private long lastHeartbeat;

    private int heartbeatCount;

    /**
     * @param sessionStart    sent because a session starts
     * @param settingsChanged sent because the user changed a setting
     * @param force           sent even within the interval
     * @return true when a heartbeat was sent
     */
    public synchronized boolean trackHeartbeat(boolean sessionStart, boolean settingsChanged, boolean force) {
        long now = System.currentTimeMillis();
        // sessionStart never bypasses the interval and is only logged. Example: last send 23 h ago
        // gives a difference below 24 h, so the call is skipped unless it is forced or settings
        // changed.
        if (!force && !settingsChanged && lastHeartbeat > 0 && now - lastHeartbeat < INTERVAL_MILLIS) {
            return false;
        }
        lastHeartbeat = now;
        heartbeatCount++;
        Logger2.debug("heartbeat #%d (sessionStart=%s, settingsChanged=%s)", heartbeatCount, sessionStart, settingsChanged);
        return true;
    }

    public synchronized int getHeartbeatCount() {
        return heartbeatCount;
    }

    @Override
    public boolean trackPageView(TrackingItem trackingItem) {
        // Always false: this tracker sends no page views.
        return false;
    }

    @Override
    public boolean trackEvent(TrackingItem trackingItem) {
        return false;
    }
}
