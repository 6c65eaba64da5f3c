package de.zalmebex.android.feature;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import de.zalmebex.android.activity.MainActivity;

import org.robolectric.Robolectric;

/**
 * Starts the app's launcher activity, opens a screen through its navigation controller and waits
 * for background loads (issue 13 screen tests).
 */
public final class ProductScreensSupport {

    private ProductScreensSupport() {
    }

    public static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the fragment as the activity's current screen. */
    public static void open(final MainActivity activity, final Fragment fragment) {
        activity.getNavigationController().openFragment(fragment);
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
