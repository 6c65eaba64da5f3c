/*
 * Collects every page view, event and timing as a time-stamped line in a bounded list and mirrors
 * it to the debug log; both track methods always report success.
 */
package unnamed;

import de.zalmebex.android.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps a readable line for every tracked item and timing, newest last, for the log screen; it
 * is the stand-in of the analytics service. Readers and writers synchronize on {@link #messages}.
 */
public final class DebugTracker implements EventTracker, Analytics {

    /**
     * At most this many lines are kept; the oldest go first.
     */
    static final int MAX_MESSAGES = 500;

    /**
     * A synchronized list, but readers who iterate it still need to lock on the list itself, which
     * is the same lock add uses.
     */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public boolean trackPageView(TrackingItem trackingItem) {
        add("[SCREEN] " + trackingItem);
        return true;
    }

    @Override
    public boolean trackEvent(TrackingItem trackingItem) {
        add("[EVENT] " + trackingItem);
        return true;
    }

    @Override
    public void trackTiming(String category, long millis, String group, String name) {
        add("[TIME] " + category + " | " + millis + " | " + group + " | " + name);
    }

    private void add(String message) {
        Logger2.debug("DebugTracker: %s", message);
        // A new formatter on each call, because SimpleDateFormat is not thread-safe and add may
        // run on several threads.
        String time = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date());
        // Holding the lock across add and trim keeps the size at MAX_MESSAGES or below for any
        // reader; with 500 lines kept, adding a 501st removes the oldest.
        synchronized (messages) {
            messages.add(time + " " + message);
            while (messages.size() > MAX_MESSAGES) {
                messages.remove(0);
            }
        }
    }
}
