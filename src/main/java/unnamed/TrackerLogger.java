/*
 * Analytics implementation that formats each session, screen, event and timing call as a short
 * text and shows it as a toast. Because silent starts true and nothing here changes it, no toast
 * appears, while every track call still returns true.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Toast;

import java.util.Locale;

public final class TrackerLogger extends BaseTracker implements Analytics {

    @Nullable
    private final Context context;

    private boolean silent = true;

    public TrackerLogger(@Nullable Context context) {
        this.context = context;
    }

    @Override
    public final void startSession() {
        showMessage("[SESSION] start");
    }

    @Override
    public final void stopSession() {
        showMessage("[SESSION] stop");
    }

    @Override
    public final boolean trackPageView(final TrackingItem trackingItem) {
        // A null action prints as "null" here, unlike trackEvent, which prints a dash.
        showMessage("[SCREEN] " + trackingItem.getAction());
        return true;
    }

    @Override
    public final boolean trackEvent(final TrackingItem trackingItem) {
        String action = valueOrDash(trackingItem.getAction());
        String category = valueOrDash(trackingItem.getCategory());
        String label = valueOrDash(trackingItem.getLabel());
        // Missing action, category or label print as a dash; action "open", category null, label
        // "x" and value 3 give "[ITEM] open | – | x | 3".
        showMessage(String.format(Locale.ENGLISH, "[ITEM] %s | %s | %s | %d",
                action, category, label, trackingItem.getValue()));
        return true;
    }

    @Override
    public final void trackTiming(final String category, final long millis, final String group, final String name) {
        showMessage(String.format(Locale.ENGLISH, "[TIME] %s | %d | %s | %s",
                category, millis, group, name));
    }

    private void showMessage(String message) {
        if (!silent && context != null) {
            // A toast needs a non-null context; the application context of the one passed in is
            // used.
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private static String valueOrDash(final String value) {
        return value != null ? value : "–";
    }
}
