/*
 * Helpers that drive the app under Robolectric for product-page tests. start builds and sets up
 * MainActivity. openProduct pushes a ProductFragment through the navigation controller, then polls
 * until find reports it resumed. back dismisses any feature-tip showcases before the real back
 * press. All waiting goes through idle, which advances the main looper's clock by 20 ms, and
 * waitUntil, which repeats idle against a ten-second real-time deadline, so queued work reaches
 * the main thread only while one of these runs.
 */
package unnamed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import de.zalmebex.android.activity.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches the app and opens screens of the product page as the app does, and waits for the
 * background loads of the screens (REST calls to the stand-in) to reach the main thread.
 */
final class ProductPageTestSupport {

    private ProductPageTestSupport() {
    }

    static MainActivity launch() {
        return start().get();
    }

    static ActivityController<MainActivity> start() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Opens the product page on top of the start page, through the activity's navigation.
     */
    static ProductFragment openProduct(MainActivity activity, long productId) {
        // The third argument is passed as null; the fragment is not assumed to be in place when
        // showFragment returns, hence the wait that follows.
        activity.getNavigationController().showFragment(ProductFragment.newInstance(activity.getSiteId(), productId, null));
        waitUntil(() -> find(activity.getSupportFragmentManager(), ProductFragment.class) != null);
        // Looked up again rather than captured from the lambda; the condition has just shown it is
        // non-null.
        return find(activity.getSupportFragmentManager(), ProductFragment.class);
    }

    /**
     * Back as a user presses it: first to close the feature tips that show, then once more.
     */
    static void back(MainActivity activity) {
        // Loops because one back press may leave another showcase showing; idle runs the dismissal
        // before findShowcase checks again.
        while (FeatureTipTest.findShowcase(activity) != null) {
            activity.onBackPressed();
            idle();
        }
        activity.onBackPressed();
        idle();
    }

    /**
     * Depth-first search that returns the first resumed fragment of the type. An added fragment is
     * searched for children whether or not it matched, and the method returns null when nothing
     * matches.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T child = find(fragment.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Runs what is due on the main thread, including the next frame (layout passes).
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Runs the main looper until the condition holds.
     */
    static void waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time, so a condition that never holds fails
        // after about ten seconds; the condition is checked before the deadline, so a last success
        // still counts.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before failing so code further up the stack can
                // still see it.
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }
}
