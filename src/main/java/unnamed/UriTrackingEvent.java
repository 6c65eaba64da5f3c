/*
 * A tracking event of a given type that also carries a Uri.
 */
package unnamed;

import android.net.Uri;

public final class UriTrackingEvent extends TrackingEvent {

    public Uri uri;

    public UriTrackingEvent(EventType type) {
        super(type);
    }
}
