/*
 * Reports itself disabled and ignores sessions, yet records the latest page view and event and
 * logs each at debug level.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import de.zalmebex.android.util.Logger2;

public final class EventTrackerImpl implements EventTracker {

    /**
     * Holds only the most recent item; each track call overwrites it.
     */
    @Nullable
    private TrackingItem lastPageView;

    @Nullable
    private TrackingItem lastEvent;

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final void startSession() {

    }

    @Override
    public final void stopSession() {

    }

    @Override
    public final boolean trackPageView(@NonNull final TrackingItem trackingItem) {
        lastPageView = trackingItem;
        Logger2.debug("trackPageView: %s", trackingItem);
        // Returns true for every item, whatever isEnabled says.
        return true;
    }

    @Override
    public final boolean trackEvent(@NonNull final TrackingItem trackingItem) {
        lastEvent = trackingItem;
        Logger2.debug("trackEvent: %s", trackingItem);
        return true;
    }
}
