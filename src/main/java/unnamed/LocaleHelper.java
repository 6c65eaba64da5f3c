/*
 * Builds one line with the JVM default locale and the configuration's locales; without a context,
 * the config part is none.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * Describes the locales in use, for error reports.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    /**
     * The default locale and the one of the context's configuration, e.g. "default=de_DE, config=[de_DE]".
     */
    public static String describe(Context context) {
        String config = "none";
        if (context != null) {
            Configuration configuration = context.getResources().getConfiguration();
            // getLocales exists from API 24 and prints the whole list in brackets; older versions
            // have only the single locale field.
            config = Build.VERSION.SDK_INT >= 24 ? configuration.getLocales().toString() : String.valueOf(configuration.locale);
        }
        return "default=" + Locale.getDefault() + ", config=" + config;
    }
}
