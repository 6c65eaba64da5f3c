/*
 * Checks the feature tips on a product page. Each tip attaches a Showcase view to the activity's
 * content frame, titled for its feature and, when a target view is given, with its arrow centred
 * over that view. The end-to-end tests open product pages from a local REST server, switch pager
 * tabs, click the data sheet's comparison footer and press back between tips. The other tests
 * drive the showcase controller and the view count filter through the activity's preferences,
 * using tip ids 1 to 4.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The feature tips show over their features on the product page (favourite button, price
 * alert, comparison on the data sheet, comparison pill), once each, one at a time; back closes
 * them. The rules the tips rest on: deep links, view counts, the order of the tips.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureTipTest {

    @Rule
    public final RestStubRule rest = new RestStubRule();

    /**
     * Only direct children of the content frame are scanned, and null means no tip is showing.
     */
    static Showcase findShowcase(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof Showcase) {
                return (Showcase) content.getChildAt(i);
            }
        }
        return null;
    }

    /** The tip points at the centre of the view (window coordinates): its arrow is there. */
    private static void assertTipOver(MainActivity activity, int title, View view) {
        Showcase showcase = findShowcase(activity);
        assertNotNull(activity.getString(title), showcase);
        assertEquals(activity.getString(title), showcase.getTitle().toString());
        if (view != null) {
            View arrow = showcase.findViewById(R.id.showcase_arrow);
            int[] at = new int[2];
            int[] target = new int[2];
            arrow.getLocationInWindow(at);
            view.getLocationInWindow(target);
            assertEquals(target[0] + view.getWidth() / 2, at[0] + arrow.getWidth() / 2, 1);
            assertTrue(view.getWidth() > 0);
        }
    }

    /**
     * Back must both remove the tip and leave the product page resumed, so it closes the tip and
     * not the page.
     */
    private static void back(MainActivity activity, ProductFragment page) {
        activity.onBackPressed();
        ProductPageTestSupport.idle();
        assertNull(findShowcase(activity));
        assertTrue(page.isResumed());
    }

    /**
     * Waits until the result layout is visible, then idles once more so that tips posted by the
     * load are attached.
     */
    private static ProductFragment loadedProduct(MainActivity activity, long productId) {
        ProductFragment page = ProductPageTestSupport.openProduct(activity, productId);
        ProductPageTestSupport.waitUntil(() -> page.getView().findViewById(R.id.resultlayout).getVisibility() == View.VISIBLE);
        ProductPageTestSupport.idle();
        return page;
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string, or null
     * if there is none.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w411dp-h1400dp")
    public void eachFeatureShowsItsTipOverItOnceAndBackClosesIt() {
        MainActivity activity = ProductPageTestSupport.launch();
        ProductFragment page = loadedProduct(activity, 1101L);
        assertTipOver(activity, R.string.showcase_favorites_title, page.getView().findViewById(R.id.fab));
        back(activity, page);

        ViewPager pager = page.getView().findViewById(R.id.viewpager);
        // Tab 4 brings the price watcher tip and tab 2 the discover tip; neither has a target
        // view, so only their titles are checked.
        pager.setCurrentItem(4);
        ProductPageTestSupport.idle();
        assertTipOver(activity, R.string.showcase_pricewatcher_title, null);
        back(activity, page);

        pager.setCurrentItem(2);
        ProductPageTestSupport.idle();
        assertTipOver(activity, R.string.showcase_discover_title, null);
        back(activity, page);

        // "add to comparison" on the data sheet (once it has loaded) brings the comparison pill
        ProductPageTestSupport.waitUntil(() -> findText(pager, activity.getString(R.string.rating_footer_not_on_compare_list)) != null);
        // Clicking the footer adds the product to the comparison, and the looper is idled twice
        // before the comparison tip is checked over its pill.
        findText(pager, activity.getString(R.string.rating_footer_not_on_compare_list)).performClick();
        ProductPageTestSupport.idle();
        ProductPageTestSupport.idle();
        assertTipOver(activity, R.string.showcase_comparison_title, page.getView().findViewById(R.id.action_comparison));
        back(activity, page);

        // seen once: no tip comes back on the next product page
        ProductFragment next = loadedProduct(activity, 1103L);
        ViewPager nextPager = next.getView().findViewById(R.id.viewpager);
        nextPager.setCurrentItem(4);
        ProductPageTestSupport.idle();
        nextPager.setCurrentItem(2);
        ProductPageTestSupport.idle();
        assertEquals(View.VISIBLE, next.getView().findViewById(R.id.action_comparison).getVisibility());
        assertNull(findShowcase(activity));
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h1400dp")
    public void onTabletsTheFavouritesTipPointsAtTheFavouriteButtonToo() {
        MainActivity activity = ProductPageTestSupport.launch();
        ProductFragment page = loadedProduct(activity, 1101L);
        assertTipOver(activity, R.string.showcase_favorites_title, page.getView().findViewById(R.id.fab));
    }

    @Test
    public void tipsAreHeldBackAfterADeepLinkAndUnknownIdsAreRejected() {
        // Starting from a deep-link intent, showIfNeeded for tip 3 returns false and attaches
        // nothing.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent(android.content.Intent.ACTION_VIEW,
                        android.net.Uri.parse("ipc://deeplink/home"))).setup().get();
        ShowcaseController controller = activity.getController(ShowcaseController.class);

        assertFalse(controller.showIfNeeded(3L));
        assertNull(findShowcase(activity));
        try {
            // Id 0 must raise IllegalArgumentException. The AssertionError thrown inside the try
            // is not caught by that catch, so reaching it fails the test.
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

        // A true result from isShown means the tip is held back. With 4 views and last tip time 0,
        // tip 3 is held back; at 5 views it is free.
        prefs.edit().putInt("oop_view_count_since_last_showcase", 4).putLong("last_showcase_time", 0).commit();
        assertTrue(filter.isShown(activity, 3L));
        prefs.edit().putInt("oop_view_count_since_last_showcase", 5).commit();
        assertFalse(filter.isShown(activity, 3L));
        // the comparison pill tip (2) is never held back by the count
        prefs.edit().putInt("oop_view_count_since_last_showcase", 0).commit();
        assertFalse(filter.isShown(activity, 2L));

        // markShown sets the last tip time to now, so even 9 views hold tip 1 back, because three
        // days have not passed.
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

        // With favourites marked as used, tip 3 is refused and tip 4 now shows.
        activity.getPreferences().edit().putBoolean("favorites_feature_used", true).commit();
        assertFalse(controller.showIfNeeded(3L));
        assertTrue(controller.showIfNeeded(4L));
    }
}
