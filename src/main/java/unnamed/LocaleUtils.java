/*
 * Returns the locale the context's resources are set to, choosing the API by platform version.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * Locale helpers.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /** The locale the context's resources use (the first one of their list); the default locale without context. */
    @SuppressWarnings("deprecation")
    public static Locale getLocale(final Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        final Configuration configuration = context.getResources().getConfiguration();
        // From Android N, the configuration holds a list whose first entry is the preferred
        // locale; older versions keep a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }
}
