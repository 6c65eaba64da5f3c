/*
 * Attaches a HomeSeasonModule to a real MainActivity, fills it with season teasers through
 * populate, and checks its pager: one page per teaser, badges, deep-link taps, change detection
 * with needsUpdate, and automatic paging that pause stops. populate takes a SeasonModuleResult,
 * and the module is then measured and laid out so that the pager's pages exist as child views. The
 * paging test advances the main looper by the module's own PAGE_INTERVAL_MILLIS to trigger or hold
 * back page changes.
 */
package de.zalmebex.android.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.model.phonestart.SeasonModuleItem;
import de.zalmebex.android.model.phonestart.SeasonModuleRequest;
import de.zalmebex.android.model.phonestart.SeasonModuleResult;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The season teasers of the start page: one page per teaser, WordPress badges, and a tap
 * opens the teaser's deep link in the app (the landing page).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSeasonModuleTest {

    /**
     * A badge text selects type WORDPRESS, while null selects NONE; the deep link embeds the post
     * id, so every teaser opens its own URL.
     */
    private static SeasonModuleItem teaser(long wordPressId, String title, String badge) {
        SeasonModuleItem item = new SeasonModuleItem();
        item.setId(-1L);
        item.setWordPressId(wordPressId);
        item.setTitle(title);
        item.setDeepLinkUrl("zalmebex://wordpress/post/" + wordPressId + "?siteId=1");
        item.setType(badge != null ? SeasonModuleItem.Type.WORDPRESS : SeasonModuleItem.Type.NONE);
        item.setBadgeText(badge);
        item.setBadgeColor("#ff8800");
        return item;
    }

    private static HomeSeasonModule populated(MainActivity activity, SeasonModuleItem... items) {
        HomeSeasonModule module = new HomeSeasonModule(activity, null);
        // Puts the module into the activity's view hierarchy, so the page clicks below can start
        // activities through that activity.
        activity.setContentView(module);
        SeasonModuleResult result = new SeasonModuleResult();
        result.setItems(new ArrayList<>(Arrays.asList(items)));
        module.populate(new SeasonModuleRequest(), result);
        // Exact width with an AT_MOST height lets the module choose its own height of up to 600,
        // and the layout afterwards creates the pager's child pages.
        module.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        module.layout(0, 0, 800, 600);
        return module;
    }

    @Test
    public void teaserPageShowsItsBadgeAndOpensItsLandingPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears whatever the activity started during setup, so that the next poll returns only
        // the intent the teaser click started.
        shadowOf(activity).getNextStartedActivity();
        HomeSeasonModule module = populated(activity, teaser(11L, "Summer grill days", "New"), teaser(12L, "Back to school", null));

        assertEquals(2, module.viewPager.getAdapter().getCount());
        // Child 0 is the page of the first teaser; the second teaser has no badge, and only the
        // first one is checked here.
        View page = module.viewPager.getChildAt(0);
        assertEquals("Summer grill days", ((TextView) page.findViewById(R.id.season_title)).getText().toString());
        TextView badge = page.findViewById(R.id.season_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("New", badge.getText().toString());

        page.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("zalmebex://wordpress/post/11?siteId=1", opened.getDataString());
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void pagesNeedAnUpdateOnlyWhenTheTeasersChanged() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeSeasonModule module = populated(activity, teaser(11L, "Summer grill days", "New"));
        HomeSeasonModule.SeasonPagerAdapter shown = (HomeSeasonModule.SeasonPagerAdapter) module.viewPager.getAdapter();

        // The adapter's own list counts as unchanged, while both an empty list and a different
        // teaser count as changed.
        assertFalse(module.needsUpdate(shown.items));
        assertTrue(module.needsUpdate(new ArrayList<>()));
        assertTrue(module.needsUpdate(Arrays.asList(teaser(12L, "Back to school", null))));
    }

    @Test
    public void pausedTeasersStayOnTheirPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeSeasonModule module = populated(activity, teaser(11L, "A", null), teaser(12L, "B", null));

        // resume starts the timer, and one interval plus 100 ms of looper time moves the pager
        // from page 0 to page 1.
        module.resume();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(HomeSeasonModule.PAGE_INTERVAL_MILLIS + 100));
        assertEquals(1, module.getCurrentPosition());

        module.pause();
        // Three full intervals after pause would be enough for several page changes, so staying on
        // page 1 shows that paging has stopped.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(HomeSeasonModule.PAGE_INTERVAL_MILLIS * 3));
        assertTrue(module.stopped);
        assertEquals(1, module.getCurrentPosition());
    }
}
