/*
 * Opens the test-reports fragment for product 1102 with 1101 as its variant and waits until the
 * fragment has built its adapter. The list is then measured and laid out by hand so that its first
 * two rows exist as views and their text can be read. The expected content is 1102's own test with
 * a summary naming the product, then a header for the variant's test that 1102 lacks; a test
 * shared by both is not shown twice.
 */
package de.zalmebex.android.feature.tests;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.ProductScreensSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The test reports tab lists the product's tests and then its variant's.
 */
@RunWith(RobolectricTestRunner.class)
public class TestsScreenTest {
    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Test
    public void productTestsComeFirstThenTheVariantsNewOnes() {
        final MainActivity activity = ProductScreensSupport.launch();
        final ProductTestsFragment fragment = new ProductTestsFragment();
        // Argument order: the product 1102, then the variant 1101 whose extra tests are merged in,
        // then the product title that the summary text must contain.
        fragment.setArguments(ProductTestsFragment.arguments(1102L, 1101L, "Nova X2 Smartphone 256 GB", 1));
        ProductScreensSupport.open(activity, fragment);
        waitUntil("the test reports", () -> fragment.adapter != null);

        // 1102's own test, then 1101's test that 1102 lacks (the shared one is not repeated)
        assertEquals(2, fragment.adapter.getItemCount());
        // summaryPosition is a field of the adapter and must be 1 for this pair of products.
        assertEquals(1, fragment.adapter.summaryPosition);
        // Measuring and laying out at an exact 1000 by 3000 pixel size makes the RecyclerView
        // attach its rows, so getChildAt(0) and getChildAt(1) return bound views below.
        fragment.list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        fragment.list.layout(0, 0, 1000, 3000);
        final TextView firstTester = fragment.list.getChildAt(0).findViewById(R.id.test_tester_name);
        assertEquals("Mobile Review", firstTester.getText().toString());
        final TextView summary = fragment.list.getChildAt(0).findViewById(R.id.test_header_text);
        assertTrue(summary.getText().toString().contains("Nova X2 Smartphone 256 GB"));
        final TextView variantHeader = fragment.list.getChildAt(1).findViewById(R.id.test_header_text);
        // The variant row's header is compared with the tests_of_variant string resource rather
        // than a literal, so the check follows the resource text.
        assertTrue(variantHeader.getText().toString().startsWith(activity.getString(R.string.tests_of_variant)));
    }
}
