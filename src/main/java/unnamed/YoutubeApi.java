/*
 * Decides whether the YouTube app can play a video in its standalone player. It checks, in order,
 * that the package is installed, that it is enabled, and that it has an activity for the player's
 * start action.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Checks the YouTube app's standalone player, which plays a video in a screen of its own.
 */
public final class YoutubeApi {

    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    static final String STANDALONE_PLAYER_ACTION = "com.google.android.youtube.api.StandalonePlayerActivity.START";

    private YoutubeApi() {
    }

    public static YoutubeResult isAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo info;
        try {
            info = packageManager.getApplicationInfo(YOUTUBE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives SERVICE_MISSING, the same result as an installed app without
            // the player activity.
            return YoutubeResult.SERVICE_MISSING;
        }
        if (!info.enabled) {
            return YoutubeResult.SERVICE_DISABLED;
        }
        // setPackage limits resolution to the YouTube app, so another app that handles the same
        // action does not count.
        Intent player = new Intent(STANDALONE_PLAYER_ACTION).setPackage(YOUTUBE_PACKAGE);
        return packageManager.resolveActivity(player, 0) != null ? YoutubeResult.SUCCESS : YoutubeResult.SERVICE_MISSING;
    }
}
