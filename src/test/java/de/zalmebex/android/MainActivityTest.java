/*
 * Robolectric tests of MainActivity's entry points: the plain launch with its bottom navigation,
 * system search and search suggestion intents, the suggestion provider, tab switching with back,
 * and a category deep link. RestStubRule gives each test its own REST stub server. Search history
 * is read back through the app's favourite repository, and most tests drain the main looper before
 * asserting.
 */
package de.zalmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.category.CategoryFragment;
import de.zalmebex.android.fragments.AbstractSearchResultFragment;
import de.zalmebex.android.fragments.FavoritesFragment;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchRow;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.parceler.Parcels;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.NavigationController;
import unnamed.SearchNavigator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final RestStubRule rest = new RestStubRule();

    private static void idle() {
        // Runs tasks already posted to the main looper, so posted navigation and history writes
        // finish before the assertions.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsTheBottomNavigationWithItsFourTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        BottomNavigationView bottomNavigation = activity.findViewById(R.id.bottom_navigation);
        assertNotNull(bottomNavigation);
        assertEquals(View.VISIBLE, bottomNavigation.getVisibility());
        assertTrue(bottomNavigation.isShown());
        // A plain launch shows four tabs with the start tab selected.
        assertEquals(4, bottomNavigation.getMenu().size());
        assertEquals(R.id.navigation_start, bottomNavigation.getSelectedItemId());

        // Both controllers must be registered with the activity by the time setup returns.
        assertNotNull(activity.getController(NavigationController.class));
        assertNotNull(activity.getController(SearchNavigator.class));
        assertNotNull(activity.findViewById(R.id.contentContainer));
    }

    private static MainActivity launch(Intent intent) {
        // setClass makes the intent explicit for MainActivity, and buildActivity with that intent
        // launches the activity the way the system would deliver it.
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static SearchRow searchRow(String term) {
        // Returns the first stored row whose term equals the given one exactly, case included, or
        // null when no row matches.
        List<SearchRow> rows = IPCApplication.get().favoriteRepository.getSearchRows();
        for (SearchRow row : rows) {
            if (term.equals(row.getSearchTerm())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void theSystemSearchStartsASearchThatIsKeptInTheHistory() {
        // The query has spaces around it, so the later lookup of "orion 55" only succeeds if the
        // stored term was trimmed.
        MainActivity activity = launch(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "  orion 55 "));

        idle();

        SearchRow row = searchRow("orion 55");
        assertNotNull(row);
        // A typed search is stored as not scanned.
        assertFalse(row.isScanned());
        // the results of the request, above the start tab
        BottomNavigationView bottomNavigation = activity.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.navigation_start, bottomNavigation.getSelectedItemId());
        android.support.v4.app.Fragment results = activity.getNavigationController().getCurrentFragment();
        assertTrue(String.valueOf(results), results instanceof AbstractSearchResultFragment);
        // The request travels in the fragment arguments as a Parceler-wrapped parcelable under
        // SearchNavigator.KEY_SEARCH_REQUEST.
        SearchRequest request = Parcels.unwrap(results.getArguments().getParcelable(SearchNavigator.KEY_SEARCH_REQUEST));
        assertEquals("orion 55", request.getQuery());
    }

    @Test
    public void aBlankSystemSearchIsNotKept() {
        launch(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "   "));

        // A query of only spaces adds no row at all, so the history stays empty.
        assertTrue(IPCApplication.get().favoriteRepository.getSearchRows().isEmpty());
    }

    @Test
    public void aSuggestedScannedCodeIsSearchedAgainAsAScan() {
        // A suggestion arrives as ACTION_VIEW, with the suggestion text as the data URI and its
        // properties in the extra data key as an ampersand-separated string. Here isScanned=true
        // must mark the stored row as scanned.
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse("4006381333931"))
                .putExtra(SearchManager.EXTRA_DATA_KEY, "type=QUERY&isScanned=true"));

        SearchRow row = searchRow("4006381333931");
        assertNotNull(row);
        assertTrue(row.isScanned());
    }

    @Test
    public void aSuggestedProductOrCategoryIsOpenedWithoutASearch() {
        Intent product = new Intent(Intent.ACTION_VIEW, Uri.parse("Orion 55 UHD TV"))
                .putExtra(SearchManager.EXTRA_DATA_KEY, "type=PRODUCT&id=5&hasVariants=false");
        product.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The product suggestion launches the activity, and the category suggestion arrives
        // afterwards through newIntent, so both the launch path and the new-intent path run.
        // Neither may store a search row.
        Robolectric.buildActivity(MainActivity.class, product).setup()
                .newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("Televisions"))
                        .putExtra(SearchManager.EXTRA_DATA_KEY, "type=CATEGORY&id=7&categoryType=PRODUCT"));

        assertTrue(IPCApplication.get().favoriteRepository.getSearchRows().isEmpty());
    }

    @Test
    public void theSuggestionProviderIsRegistered() {
        // Resolving getType for the standard suggestion query path requires a provider registered
        // for this authority; it must answer with the suggestion MIME type.
        Uri suggestions = Uri.parse("content://de.zalmebex.androidsuggest/" + SearchManager.SUGGEST_URI_PATH_QUERY);

        assertEquals(SearchManager.SUGGEST_MIME_TYPE, RuntimeEnvironment.getApplication().getContentResolver().getType(suggestions));
    }

    @Test
    public void aTabShowsItsScreenAndBackAtItsRootReturnsToTheStartTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView bottomNavigation = activity.findViewById(R.id.bottom_navigation);
        NavigationController navigation = activity.getController(NavigationController.class);

        // Selecting the item in code runs the same listener as a tap, and idling lets the fragment
        // switch complete.
        bottomNavigation.setSelectedItemId(R.id.navigation_favorit);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.id.navigation_favorit, bottomNavigation.getSelectedItemId());
        assertTrue(navigation.getCurrentFragment() instanceof FavoritesFragment);

        // Back at the root of a non-start tab returns to the start tab instead of finishing the
        // activity.
        activity.onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.id.navigation_start, bottomNavigation.getSelectedItemId());
        assertFalse(navigation.getCurrentFragment() instanceof FavoritesFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aCategoryDeepLinkOpensTheCategoryOnTheProductsTab() {
        // The deep link carries the category id in its cid query parameter.
        MainActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("ipc://deeplink/subcategory?cid=16073")));
        idle();

        BottomNavigationView bottomNavigation = activity.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.navigation_products, bottomNavigation.getSelectedItemId());
        android.support.v4.app.Fragment shown = activity.getNavigationController().getCurrentFragment();
        assertTrue(String.valueOf(shown), shown instanceof CategoryFragment);
        // The category arrives as a long under key_category_id, and the products tab becomes
        // selected.
        assertEquals(16073L, shown.getArguments().getLong("key_category_id"));
    }
}
