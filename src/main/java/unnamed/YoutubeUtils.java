/*
 * Static helpers that return a fixed protocol version string and the app's own version name, both
 * describing the app that starts the YouTube player.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * What the YouTube standalone player is told about the app that starts it.
 */
public final class YoutubeUtils {

    /**
     * The version of the player protocol the app speaks.
     */
    static final String LIBRARY_VERSION = "1.2.2";

    private YoutubeUtils() {
    }

    public static String getLibraryVersion() {
        return LIBRARY_VERSION;
    }

    /**
     * The app's version name, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null when the manifest sets none. Both that case and a missing
            // package become an empty string.
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
