/*
 * Robolectric tests of the category screen inside MainActivity, with REST answers served by
 * RestStubRule. The first test opens the products tab the way the tab does and compares the shown
 * top category names with the server's first fifteen. It then recreates the activity, clicks the
 * first category and reads the search request from the fragment that replaced the category screen.
 * The second test starts the activity from a sub-category deep link and checks that loading ends
 * with the content shown for category 200.
 */
package de.zalmebex.android.feature.category;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.stub.rest.Catalogue;

import java.util.ArrayList;
import java.util.List;

import unnamed.SearchNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The products tab shows the top categories of the REST stand-in, also after the device is turned;
 * a leaf opens its search.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {
    @Rule
    public final RestStubRule rest = new RestStubRule();

    /** Waits for the top categories and lays their list out. */
    private static RecyclerView shownTopList(MainActivity activity) {
        waitUntil("top categories shown", () -> {
            RecyclerView topList = activity.findViewById(R.id.category_top_list);
            // The list exists before its data arrives, so the wait needs both items in the adapter
            // and the list on screen.
            return topList != null && topList.getAdapter().getItemCount() > 0 && topList.isShown();
        });
        RecyclerView list = activity.findViewById(R.id.category_top_list);
        // Measuring and laying out at an exact size makes the list create its child rows before
        // getChildAt is read. The tall height leaves room for all the rows that are compared.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void theProductsTabListsTheTopCategories() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // what the products tab does (BottomNavigationController)
        controller.get().getNavigationController().showProducts(Category.ROOT_CATEGORY_ID, null);
        RecyclerView list = shownTopList(controller.get());

        List<String> expected = new ArrayList<>();
        // Only laid-out children are compared, so the test expects exactly the server's first
        // fifteen top categories, in the server's order, which showSubCategories keeps because it
        // does not sort.
        for (Catalogue.Category category : rest.server.getCatalogue().topCategories(15)) {
            expected.add(category.name);
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_category_title)).getText().toString());
        }
        assertEquals(expected, shown);
        // The tab passes no name, so this is the root title that the fragment sets for itself.
        assertEquals(controller.get().getString(R.string.category_root_title), controller.get().getTitle().toString());

        // turning the device makes the activity anew, with the products tab restored
        MainActivity activity = controller.recreate().get();
        // The recreated activity has new views, so the list is waited for and laid out again.
        list = shownTopList(activity);

        // a top category without sub-categories opens its search
        list.getChildAt(0).performClick();
        // Once the category screen is no longer current, the search has taken its place.
        waitUntil("search opened", () -> !(activity.getNavigationController().getCurrentFragment() instanceof CategoryFragment));
        Fragment search = activity.getNavigationController().getCurrentFragment();
        SearchRequest request = Parcels.unwrap(search.getArguments().getParcelable(SearchNavigator.KEY_SEARCH_REQUEST));
        Catalogue.Category first = rest.server.getCatalogue().topCategories(1).get(0);
        // The request carries the clicked category's id and name.
        assertEquals(first.id, request.getCatId());
        assertEquals(first.name, request.getCategoryName());
    }

    @Test
    public void aSubCategoryLinkEndsInTheEmptyStateNotASpinner() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ipc://deeplink/subcategory?cid=200"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();

        // the category answer parses to nothing (hidden tag names): the screen still ends loading
        waitUntil("loading ended", () -> activity.findViewById(R.id.category_content) != null
                && activity.findViewById(R.id.category_content).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.category_loading).getVisibility());
        // The current fragment is still the category screen, now for the linked id.
        assertEquals(200L, ((CategoryFragment) activity.getNavigationController().getCurrentFragment()).getCategoryId());
    }

}
