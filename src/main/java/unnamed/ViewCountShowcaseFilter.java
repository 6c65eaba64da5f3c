/*
 * Limits showcases 1, 3 and 4 using stored preferences. Such a showcase is blocked while the
 * stored view count is below five, or within three days of the last one. markShown resets the
 * count and stores the time. Other ids are never blocked.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public final class ViewCountShowcaseFilter extends AbstractShowcaseFilter {

    @Override
    public final boolean isShown(BaseActivity activity, long id) {
        final SharedPreferences sharedPrefs = activity.getPreferences();

        if (id == 1L || id == 3L || id == 4L) {
            if (sharedPrefs.getInt("oop_view_count_since_last_showcase", 0) < 5) {
                return true;
            }
        }

        if (id == 1L || id == 3L || id == 4L) {
            final long lastShowcaseTime = sharedPrefs.getLong("last_showcase_time", 0);
            // With no stored time, the default 0 makes the gap huge, so only the view count can
            // block.
            return System.currentTimeMillis() - lastShowcaseTime < TimeUnit.DAYS.toMillis(3);
        }

        return false;
    }

    @Override
    public final void markShown(BaseActivity activity, long id) {
        if (id == 1L || id == 3L || id == 4L) {
            final SharedPreferences prefs = activity.getPreferences();
            prefs.edit().putInt("oop_view_count_since_last_showcase", 0).apply();
            prefs.edit().putLong("last_showcase_time", System.currentTimeMillis()).apply();
        }
    }
}
