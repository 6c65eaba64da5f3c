/*
 * A Robolectric test of product comparison against the REST stub. Two products are added through
 * the footer of their data sheets, which puts them on CompareList for the activity's site in the
 * order added. The product page's pill opens ProductComparisonFragment. So does the start page's
 * card in a freshly launched MainActivity, which shows the list survives the activity. Each time
 * the test waits until the fragment holds the server's response. The laid-out rows are then
 * checked for the cheapest marker and details. Removing one row leaves a single product and the
 * hint to add more, while CompareList keeps the comparison open.
 */
package de.zalmebex.android.feature.comparison;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.ProductScreensSupport;
import de.zalmebex.android.feature.datasheet.ProductDataSheetFragment;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CompareList;

/**
 * Products added from their data sheets stay on the compare list together; the product
 * page's pill and the start page's card open the comparison screen with the server's comparison;
 * removing one leaves the hint to add more.
 */
@RunWith(RobolectricTestRunner.class)
public class ComparisonScreenTest {
    @Rule
    public final RestStubRule rest = new RestStubRule();

    /** "Add to comparison" under the product's data sheet. */
    private static void addToComparison(final MainActivity activity, final long productId) {
        final ProductDataSheetFragment sheet = ProductScreensSupport.openProductTab(activity, productId, ProductDataSheetFragment.class);
        final RecyclerView list = sheet.getView().findViewById(R.id.data_sheet_list);
        waitUntil("the data sheet", () -> list.getAdapter() != null);
        ProductScreensSupport.layout(list);
        ProductScreensSupport.findText(list, activity.getString(R.string.rating_footer_not_on_compare_list)).performClick();
        ProductScreensSupport.idle();
    }

    private static ProductComparisonFragment shownComparison(final MainActivity activity) {
        // Idling first lets navigation replace the current fragment; the cast fails if something
        // other than the comparison is shown.
        ProductScreensSupport.idle();
        final ProductComparisonFragment fragment = (ProductComparisonFragment) activity.getNavigationController().getCurrentFragment();
        waitUntil("the comparison", () -> fragment.response != null);
        return fragment;
    }

    @Test
    public void productsAddedFromTheirDataSheetsAreComparedFromThePillAndTheStartPage() {
        final MainActivity activity = ProductScreensSupport.launch();
        addToComparison(activity, 1101L);
        addToComparison(activity, 1103L);
        // The ids are kept in the order the products were added.
        assertEquals(Arrays.asList(1101L, 1103L), CompareList.get().getProductIds(activity.getSiteId()));

        final TextView pill = ProductScreensSupport.productPage(activity).getView().findViewById(R.id.action_comparison);
        // The pill's label counts the products on the list, here 2.
        assertEquals("Comparison (2)", pill.getText().toString());
        pill.performClick();
        ProductComparisonFragment fragment = shownComparison(activity);
        assertEquals(2, fragment.adapter.getItemCount());

        // A new MainActivity still finds both products on CompareList, so its start page shows the
        // comparison card.
        final MainActivity restarted = ProductScreensSupport.launch();
        final View card = restarted.getNavigationController().getCurrentFragment().getView().findViewById(R.id.product_comparison);
        waitUntil("the comparison card", () -> card.getVisibility() == View.VISIBLE);
        card.performClick();
        fragment = shownComparison(restarted);
        // The server names 1103 as cheapest, so the second row, in adding order, carries the
        // cheapest marker checked below.
        assertEquals(Long.valueOf(1103L), fragment.response.getCheapestProductId());

        final RecyclerView list = fragment.getView().findViewById(R.id.list);
        ProductScreensSupport.layout(list);
        assertEquals(2, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.comparison_product_cheapest).getVisibility());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.comparison_product_details)).getText().toString().contains("3"));

        // Removing the first row must leave one item and show the hint, while CompareList still
        // keeps an open comparison for the site.
        list.getChildAt(0).findViewById(R.id.comparison_product_remove).performClick();
        ProductScreensSupport.idle();
        assertEquals(1, fragment.adapter.getItemCount());
        final TextView hint = fragment.getView().findViewById(R.id.tv_empty);
        assertEquals(restarted.getString(R.string.comparison_add_more), hint.getText().toString());
        assertNotNull(CompareList.get().getOpenComparison(restarted.getSiteId()));
    }
}
