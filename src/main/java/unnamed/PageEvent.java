/*
 * Tracking item whose action is the screen name, with category set and label, value and
 * allowedTrackers cleared.
 */
package unnamed;

import android.support.annotation.NonNull;

public final class PageEvent extends AbstractTrackingItem {

    public PageEvent(@NonNull final String screenName, @NonNull final String category) {
        setAction(screenName);
        this.category = category;
        label = null;
        value = 0L;
        allowedTrackers = null;
    }
}
