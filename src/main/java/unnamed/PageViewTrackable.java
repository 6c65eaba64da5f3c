/*
 * Contract for screens that supply a tracker, context, event type, properties and scope for
 * page-view tracking; every member may return null.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.Map;

public interface PageViewTrackable {

    @Nullable
    MultiUserTracker getPageTracker();

    @Nullable
    Context getContext();

    @Nullable
    EventType getPageTrackingId();

    @Nullable
    Map<String, Object> getPageTrackingProperties();

    @Nullable
    TrackingScope getPageTrackingScope();
}
