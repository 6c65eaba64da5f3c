/*
 * Launches MainActivity in Robolectric against the REST server of the rule and a GraphQL server
 * started before each test, then checks what the start page and the WordPress landing pages show.
 * The page loads on background threads and delivers results on the main thread, so each check goes
 * through waitFor, which idles the main looper between short sleeps until its condition holds.
 * Tests store favourites or history through the application's favourite repository, or set remote
 * config defaults with remoteValue, before launching the activity. They cover the start page
 * modules, pull to refresh, opening a product, the travel promo, deep links to landing pages,
 * toolbar titles across navigation and the landing page error view.
 */
package de.zalmebex.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.bargains.BargainsFragment;
import de.zalmebex.android.feature.category.CategoryFragment;
import de.zalmebex.android.feature.wplanding.WpLandingFragment;
import de.zalmebex.android.model.HistoryItem;
import de.zalmebex.android.model.type.HistoryItemType;
import de.zalmebex.android.view.home.HomeSeasonModule;
import de.zalmebex.stub.graphql.AppBackendStubServer;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start page, its travel promo and the WordPress landing pages, from the launcher,
 * with the REST and GraphQL stand-ins and the local store.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartPageTest {
    @Rule
    public final RestStubRule rest = new RestStubRule();
    private AppBackendStubServer graphql;

    @Before
    public void startServers() throws Exception {
        // Started for each test; stopServers stops it and clears its URL system property so no
        // later test is pointed at a stopped server.
        graphql = AppBackendStubServer.startAndConfigure();
    }

    @After
    public void stopServers() {
        graphql.stop();
        System.clearProperty(AppBackendStubServer.URL_PROPERTY);
    }

    /**
     * Runs the main looper until the condition holds (the start page loads on background threads
     * and delivers on the main thread).
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 300 rounds of one looper idle and a 50 ms sleep, about 15 seconds, before
        // the last idle and the "timed out" assertion.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle after the loop so anything posted during the last sleep runs before the
        // condition is judged.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static HomeFragment homeOf(MainActivity activity) {
        // On a mismatch the message names whatever fragment the content container holds instead of
        // the start page.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        assertTrue(String.valueOf(fragment), fragment instanceof HomeFragment);
        return (HomeFragment) fragment;
    }

    /**
     * A null view counts as not shown, so a lookup that finds nothing does not throw.
     */
    private static boolean shown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Counts adapter items rather than laid-out children, and gives 0 while the module list has no
     * adapter yet.
     */
    private static int items(View module) {
        RecyclerView list = module.findViewById(R.id.home_module_list);
        return list.getAdapter() != null ? list.getAdapter().getItemCount() : 0;
    }

    @Test
    public void startPageShowsItsModulesFromTheServersAndTheLocalStore() throws Exception {
        // a viewed product in the local history makes the page ask for its summary
        IPCApplication.getInstance().favoriteRepository.addHistoryItem(HistoryItem.Companion.builder()
                .siteId(1L).itemType(HistoryItemType.PRODUCT).itemId(1001L).time(System.currentTimeMillis()).build());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = homeOf(activity);
        View page = home.getView();
        // The recommended module turning visible is taken as the sign that the REST response has
        // been applied.
        waitFor(() -> shown(page.findViewById(R.id.recommendedItems)));

        // REST phone start: recommendations, recently viewed, bargains
        assertTrue(items(page.findViewById(R.id.recommendedItems)) > 0);
        assertTrue(shown(page.findViewById(R.id.recentlyViewed)));
        // The recently viewed module holds exactly the one product from the history.
        assertEquals(1, items(page.findViewById(R.id.recentlyViewed)));
        assertTrue(shown(page.findViewById(R.id.search_menu_wrap_discounts)));
        // GraphQL teasers lead the season module
        HomeSeasonModule season = (HomeSeasonModule) ((android.view.ViewGroup) page.findViewById(R.id.homeModuleContainer)).getChildAt(0);
        assertTrue(shown(season));
        assertEquals("Summer grill days", season.getItems().get(0).getTitle());
        assertEquals(Long.valueOf(11L), season.getItems().get(0).getWordPressId());
        // no favourites, no product comparisons: hidden
        assertEquals(View.GONE, page.findViewById(R.id.favorites).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.product_comparison).getVisibility());

        // pull to refresh asks the server again
        int requests = rest.server.getRequestCount();
        SwipeRefreshLayout pull = page.findViewById(R.id.swiperefresh);
        // The test reads SwipeRefreshLayout's private mListener field by reflection and calls
        // onRefresh on it, as a pull gesture would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitFor(() -> rest.server.getRequestCount() > requests && !pull.isRefreshing());

        // a module item opens its product
        RecyclerView recommended = page.findViewById(R.id.recommendedItems).findViewById(R.id.home_module_list);
        // Rows exist only after layout, so this waits for a bound row before clicking it.
        waitFor(() -> recommended.getChildCount() > 0);
        recommended.getChildAt(0).performClick();
        // The click must replace the content container's fragment with unnamed.ProductFragment.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer) instanceof unnamed.ProductFragment);
    }

    @Test
    public void aFavouriteWhosePriceChangedShowsInTheFavouritesModule() throws Exception {
        // added at 599.00, the stand-in's lowest price is now 529.00
        IPCApplication.getInstance().favoriteRepository.addFavorite(
                de.zalmebex.android.FavoritesTestSupport.product(1001, "Orion 55 UHD TV", 59900));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = homeOf(activity).getView();
        // Waits for visibility and for at least one adapter item, since the module's visibility
        // alone does not prove its list is filled.
        waitFor(() -> shown(page.findViewById(R.id.favorites)) && items(page.findViewById(R.id.favorites)) > 0);

        RecyclerView list = page.findViewById(R.id.favorites).findViewById(R.id.home_module_list);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(1, items(page.findViewById(R.id.favorites)));
        assertEquals("Orion 55 UHD TV", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void travelCardOpensTheStorePageWhenTheAppIsMissing() throws Exception {
        // The promo flag is set before the activity is built so the start page sees it on its
        // first load.
        remoteValue("zalmebex_travel_promo_enabled", "true");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = homeOf(activity).getView();
        waitFor(() -> shown(page.findViewById(R.id.zalmebex_travel)));

        // No flight app is installed in the test environment, so the click starts an ACTION_VIEW
        // intent whose data contains the flight_app_package string.
        page.findViewById(R.id.travel_flight).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString(), started.getDataString().contains(activity.getString(R.string.flight_app_package)));
    }

    @Test
    public void wordpressDeepLinkOpensTheLandingPage() throws Exception {
        // The link names post 21 on site 2; setClass sends it straight to MainActivity without
        // intent resolution.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zalmebex://wordpress/post/21?siteId=2"));
        link.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();

        // Waits for both the landing fragment and its seasonModuleItem, which the error test shows
        // stays null when no post is loaded.
        waitFor(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
            return shown instanceof WpLandingFragment && ((WpLandingFragment) shown).seasonModuleItem != null;
        });
        WpLandingFragment landing = (WpLandingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        assertEquals("Winter tyres", ((TextView) landing.getView().findViewById(R.id.wp_landing_title)).getText().toString());
        assertEquals("Tip", ((TextView) landing.getView().findViewById(R.id.wp_landing_badge)).getText().toString());
        assertEquals(Long.valueOf(21L), landing.seasonModuleItem.getWordPressId());
        // the toolbar shows the landing page's title
        assertEquals("Winter tyres", activity.getTitle().toString());
    }

    /**
     * The title counts as shown only when DISPLAY_SHOW_TITLE is set in the action bar's display
     * options.
     */
    private static boolean titleShown(MainActivity activity) {
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE) != 0;
    }

    @Test
    public void screensOpenedFromTheStartPageShowTheirTitleAndTheStartPageItsSearchEntry() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        // Two rounds of switching to products and back to start check that the title still
        // switches after the start page has been shown again.
        for (int i = 0; i < 2; i++) {
            tabs.setSelectedItemId(R.id.navigation_products);
            waitFor(() -> activity.getNavigationController().getCurrentFragment() instanceof CategoryFragment);
            assertTrue(titleShown(activity));
            assertEquals(activity.getString(R.string.category_root_title), activity.getTitle().toString());
            tabs.setSelectedItemId(R.id.navigation_start);
            waitFor(() -> activity.getNavigationController().getCurrentFragment() instanceof HomeFragment);
        }

        View page = homeOf(activity).getView();
        waitFor(() -> shown(page.findViewById(R.id.search_menu_wrap_discounts).findViewById(R.id.home_module_more)));
        // The more link starts an intent; passing it to controller.newIntent delivers it to the
        // running activity, which then shows the bargains screen.
        page.findViewById(R.id.search_menu_wrap_discounts).findViewById(R.id.home_module_more).performClick();
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        waitFor(() -> activity.getNavigationController().getCurrentFragment() instanceof BargainsFragment);
        assertTrue(titleShown(activity));
        assertEquals(activity.getString(R.string.bargains_title), activity.getTitle().toString());

        // Back returns to the start page, which hides the title and shows home_toolbar_content
        // instead.
        activity.onBackPressed();
        waitFor(() -> activity.getNavigationController().getCurrentFragment() instanceof HomeFragment);
        assertFalse(titleShown(activity));
        assertTrue(shown(activity.findViewById(R.id.home_toolbar_content)));

        // A deep link delivered to the running activity also opens the landing page, whose title
        // replaces the start page's search entry.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("zalmebex://wordpress/post/21?siteId=2")));
        waitFor(() -> "Winter tyres".equals(String.valueOf(activity.getTitle())));
        assertTrue(titleShown(activity));
    }

    @Test
    public void unknownLandingPageShowsTheError() throws Exception {
        // The post id no-such-page has no landing page, so the fragment must show wp_landing_error
        // and leave seasonModuleItem null.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zalmebex://wordpress/post/no-such-page?siteId=1"));
        link.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();

        waitFor(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
            return shown instanceof WpLandingFragment && shown.getView() != null
                    && shown(shown.getView().findViewById(R.id.wp_landing_error));
        });
        WpLandingFragment landing = (WpLandingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        assertNull(landing.seasonModuleItem);
    }

    /**
     * Sets one value of the remote configuration, keeping the others.
     */
    private static void remoteValue(String key, String value) {
        // The current values are copied because setDefaults replaces the whole map; only the given
        // key changes.
        java.util.Map<String, Object> values = new java.util.HashMap<>(FirebaseRemoteConfig.getInstance().getAll());
        values.put(key, value);
        FirebaseRemoteConfig.getInstance().setDefaults(values);
    }
}
