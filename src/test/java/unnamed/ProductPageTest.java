/*
 * Runs the full product page under Robolectric with products 1101 and 1301 from the rule's stubbed
 * REST responses. It covers the header and tabs after loading, the favourite button, and the page
 * returning to offers on a VariantEvent. It also covers moving to a similar product and back, and
 * every pager tab creating its fragment. The last test calls the static optionalTabArguments
 * directly with an in-memory ProductOffers. Favourite state is read from the application's
 * repository, which keeps state between clicks within a test, so each test adds a favourite before
 * it removes one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.ProductPageTestSupport.launch;
import static unnamed.ProductPageTestSupport.openProduct;
import static unnamed.ProductPageTestSupport.waitUntil;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.ratings.ProductRatingsFragment;
import de.zalmebex.android.feature.similar.ProductSimilarFragment;
import de.zalmebex.android.feature.tests.ProductTestsFragment;
import de.zalmebex.android.model.search.ProductOffers;


import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The product page against the REST stand-in: header from the item summary, tabs, the
 * favourite button; what the ratings and tests tabs are given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class ProductPageTest {

    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Test
    public void productPageShowsTheItemSummaryAndItsTabs() {
        MainActivity activity = launch();
        ProductFragment page = openProduct(activity, 1101L);
        View view = page.getView();
        // The view is captured before the wait; the assertions rely on this same view instance
        // showing the loaded product.
        waitUntil(() -> view.findViewById(R.id.resultlayout).getVisibility() == View.VISIBLE);

        TextView title = view.findViewById(R.id.header_title);
        assertEquals("Nova X2 Smartphone 128 GB", title.getText().toString());
        TextView price = view.findViewById(R.id.header_price);
        assertEquals(View.VISIBLE, price.getVisibility());
        // Only the prefix is checked; the amount that follows it is not pinned.
        assertTrue(price.getText().toString().startsWith("from "));

        TabLayout tabs = view.findViewById(R.id.pagerTabs);
        assertNotNull(tabs.getTabAt(0));
        // The first tab's label is upper-case, with a count in parentheses.
        assertTrue(tabs.getTabAt(0).getText().toString().startsWith("OFFERS ("));
        assertEquals(View.VISIBLE, view.findViewById(R.id.fab).getVisibility());

        // the favourite button keeps the product in the favourites
        IPCApplication application = IPCApplication.getInstance();
        // For the current account and site the product starts out not favourite, so the click
        // below is what adds it.
        assertFalse(application.favoriteRepository.isFavoriteProduct(application.getCurrentAccountId(), activity.getSiteId(), 1101L));
        view.findViewById(R.id.fab).performClick();
        ProductPageTestSupport.idle();
        assertTrue(application.favoriteRepository.isFavoriteProduct(application.getCurrentAccountId(), activity.getSiteId(), 1101L));

        // picking the shown variant in the variants tab goes back to the offers
        ViewPager pager = view.findViewById(R.id.viewpager);
        // The pager is moved off the offers tab first, so the VariantEvent's effect, a return to
        // index 0, can be seen.
        pager.setCurrentItem(2);
        EventBus.getDefault().post(new VariantEvent());
        ProductPageTestSupport.idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aProductPageShowsItsHeaderAgainAfterBackFromASimilarProduct() {
        MainActivity activity = launch();
        ProductFragment crema = openProduct(activity, 1301L);
        waitUntil(() -> crema.getView().findViewById(R.id.resultlayout).getVisibility() == View.VISIBLE);
        ViewPager pager = crema.getView().findViewById(R.id.viewpager);
        // The similar products tab is the pager's last page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        ProductPageTestSupport.idle();
        RecyclerView similar = ProductPageTestSupport.find(crema.getChildFragmentManager(), ProductSimilarFragment.class).getView().findViewById(R.id.list);
        waitUntil(() -> similar.getChildCount() > 0);
        similar.getChildAt(0).performClick();
        // Navigation is asynchronous: the test waits for the current fragment to change, then for
        // the new page's header to load.
        waitUntil(() -> activity.getNavigationController().getCurrentFragment() != crema);
        ProductFragment mini = (ProductFragment) activity.getNavigationController().getCurrentFragment();
        waitUntil(() -> mini.getView() != null && mini.getView().findViewById(R.id.resultlayout).getVisibility() == View.VISIBLE);
        assertEquals("Crema Mini Espresso", ((TextView) mini.getView().findViewById(R.id.header_title)).getText().toString());

        // Going back shows the first page fragment again, so the same crema instance is checked
        // for being resumed with a visible header.
        ProductPageTestSupport.back(activity);
        waitUntil(() -> crema.isResumed() && crema.getView().findViewById(R.id.resultlayout).getVisibility() == View.VISIBLE);
        View view = crema.getView();
        assertEquals("Crema Pro Coffee Machine", ((TextView) view.findViewById(R.id.header_title)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.header_price)).getText().toString().startsWith("from "));
        IPCApplication application = IPCApplication.getInstance();
        view.findViewById(R.id.fab).performClick();
        ProductPageTestSupport.idle();
        assertTrue(application.favoriteRepository.isFavoriteProduct(application.getCurrentAccountId(), activity.getSiteId(), 1301L));
        view.findViewById(R.id.fab).performClick();
        ProductPageTestSupport.idle();
        // a favourite product goes only after the confirmation
        ConfirmDialogFragment confirm = (ConfirmDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("favconfirmdialog");
        // The dialog's right button confirms the removal.
        confirm.getView().findViewById(R.id.leftbuttondialog_right).performClick();
        ProductPageTestSupport.idle();
        assertFalse(application.favoriteRepository.isFavoriteProduct(application.getCurrentAccountId(), activity.getSiteId(), 1301L));
    }

    @Test
    public void everyTabOfTheProductPageOpensItsScreen() {
        MainActivity activity = launch();
        ProductFragment page = openProduct(activity, 1101L);
        View view = page.getView();
        waitUntil(() -> view.findViewById(R.id.resultlayout).getVisibility() == View.VISIBLE);

        ViewPager pager = view.findViewById(R.id.viewpager);
        // The loop selects every page in turn, because a ViewPager creates only pages near the
        // current one, and checks each tab's fragment and view.
        assertEquals(8, pager.getAdapter().getCount());
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            ProductPageTestSupport.idle();
            // getItem is called only to learn the tab's class; the fragment actually shown is
            // looked up by that class in the page's child fragment manager.
            Class<? extends Fragment> type = ((TabPagerAdapter) pager.getAdapter()).getItem(i).getClass();
            Fragment tab = ProductPageTestSupport.find(page.getChildFragmentManager(), type);
            // The class name is the failure message, so a failure names the tab that broke.
            assertNotNull(type.getSimpleName(), tab);
            assertNotNull(type.getSimpleName(), tab.getView());
        }
    }

    @Test
    public void theRatingsAndTestsTabsGetTheProductAndAFamilyMembersTestsTabItsFamily() {
        ProductOffers product = new ProductOffers();
        product.setTitle("Nova X2 Smartphone 256 GB");
        product.setParentId(1101L);
        product.setAvgRating(4.5f);
        product.setRatingCount(12);
        // For the ratings tab, the product's title, average and rating count are copied into the
        // arguments.
        Bundle ratings = ProductFragment.optionalTabArguments(new Bundle(), ProductRatingsFragment.class, 1102L, product);
        assertEquals("Nova X2 Smartphone 256 GB", ratings.getString(ProductRatingsFragment.ARG_PRODUCT_TITLE));
        assertEquals(4.5f, ratings.getFloat(ProductRatingsFragment.ARG_AVERAGE), 0f);
        assertEquals(12, ratings.getInt(ProductRatingsFragment.ARG_RATING_COUNT));
        // the tests of the family are asked for as the variant's
        Bundle tests = ProductFragment.optionalTabArguments(new Bundle(), ProductTestsFragment.class, 1102L, product);
        // Product 1102 has parent 1101, so the product id argument keeps 1102 and the variant id
        // argument gets the parent, 1101.
        assertEquals(1102L, tests.getLong(ProductTestsFragment.ARG_PRODUCT_ID));
        assertEquals(1101L, tests.getLong(ProductTestsFragment.ARG_VARIANT_ID));
        // the head of a family has none to merge
        product.setParentId(1102L);
        tests = ProductFragment.optionalTabArguments(new Bundle(), ProductTestsFragment.class, 1102L, product);
        // When the parent equals the product id, no variant id is stored, and Bundle.getLong falls
        // back to 0.
        assertEquals(0L, tests.getLong(ProductTestsFragment.ARG_VARIANT_ID));
    }
}
