package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J43: the start screen's showcase controller shows a feature tip once; a tip that was seen is
 * not shown again, and a second tip waits while one is open.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureTipTest {

    static Showcase findShowcase(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof Showcase) {
                return (Showcase) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theFavouritesTipShowsOnceAndClosesWithItsButton() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShowcaseController controller = activity.getController(ShowcaseController.class);
        assertNotNull(controller);

        assertTrue(controller.showIfNeeded(3L));
        Showcase showcase = findShowcase(activity);
        assertNotNull(showcase);
        assertEquals(activity.getString(R.string.showcase_favorites_title), showcase.getTitle().toString());
        assertEquals(activity.getString(R.string.showcase_favorites_text),
                ((TextView) showcase.findViewById(R.id.showcase_description)).getText().toString().trim());

        // while it is open, no other tip is shown on top of it
        assertFalse(controller.showIfNeeded(2L));

        showcase.findViewById(R.id.button).performClick();
        assertNull(findShowcase(activity));
        assertTrue(activity.getPreferences().getBoolean("showcase_once_3", false));

        // seen once: not again
        assertFalse(controller.showIfNeeded(3L));
        assertNull(findShowcase(activity));
    }

    @Test
    public void backClosesAnOpenTip() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getController(ShowcaseController.class).showIfNeeded(3L);
        assertNotNull(findShowcase(activity));

        activity.onBackPressed();

        assertNull(findShowcase(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tipsAreHeldBackAfterADeepLinkAndUnknownIdsAreRejected() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent(android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse("ipc://deeplink/home"))).setup().get();
        ShowcaseController controller = activity.getController(ShowcaseController.class);

        assertFalse(controller.showIfNeeded(3L));
        assertNull(findShowcase(activity));
        try {
            controller.showIfNeeded(0L);
            throw new AssertionError("an id of 0 is invalid");
        } catch (IllegalArgumentException expected) {
            // expected
        }
    }

    @Test
    public void theViewCountFilterWaitsForFiveViewsAndThreeDays() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewCountShowcaseFilter filter = new ViewCountShowcaseFilter();
        android.content.SharedPreferences prefs = activity.getPreferences();

        prefs.edit().putInt("oop_view_count_since_last_showcase", 4).putLong("last_showcase_time", 0).commit();
        assertTrue(filter.isShown(activity, 3L));
        prefs.edit().putInt("oop_view_count_since_last_showcase", 5).commit();
        assertFalse(filter.isShown(activity, 3L));
        // the comparison pill tip (2) is never held back by the count
        prefs.edit().putInt("oop_view_count_since_last_showcase", 0).commit();
        assertFalse(filter.isShown(activity, 2L));

        filter.markShown(activity, 4L);
        prefs.edit().putInt("oop_view_count_since_last_showcase", 9).commit();
        assertTrue(filter.isShown(activity, 1L));
    }

    @Test
    public void aUsedFeatureHasNoTipAndThePriceWatcherTipWaitsForTheFavouritesTip() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShowcaseController controller = activity.getController(ShowcaseController.class);

        // the favourites tip (3) is neither used nor seen: the price watcher tip (4) waits
        assertFalse(controller.showIfNeeded(4L));
        assertNull(findShowcase(activity));

        activity.getPreferences().edit().putBoolean("favorites_feature_used", true).commit();
        assertFalse(controller.showIfNeeded(3L));
        assertTrue(controller.showIfNeeded(4L));
    }
}
