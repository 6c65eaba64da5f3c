/*
 * Drives the product price chart tab against the REST stub. It launches the main activity, opens
 * the chart fragment for product 1101 with a current price of 479, and runs the looper until the
 * chart has data. Each period button swaps the chart's data in place, so the checks after every
 * click read the same chart object again.
 */
package de.zalmebex.android.feature.pricechart;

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
 * The price chart tab loads the price history from the server and shows the chosen period.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceChartScreenTest {
    /**
     * JUnit creates this rule again for every test method, so each test gets its own stubbed
     * server for the history request to reach.
     */
    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Test
    public void chartShowsThePeriodsOfTheHistoryWithStatistics() {
        final MainActivity activity = ProductScreensSupport.launch();
        final ProductPriceChartFragment fragment = ProductPriceChartFragment.newInstance(1101L, 479f);
        ProductScreensSupport.open(activity, fragment);
        // The history arrives asynchronously, so reading the entry count before this point would
        // call getEntryCount on null data.
        waitUntil("the price history", () -> fragment.chart.getData() != null);

        // three months by default: one point a day, today's is the current price
        assertEquals(91, fragment.chart.getData().getEntryCount());
        final View root = fragment.getView();
        assertTrue(((TextView) root.findViewById(R.id.stats_min_price)).getText().toString().contains("479"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.content).getVisibility());

        // One month gives 31 entries, by the same one-point-a-day rule that gives 91 for the
        // three-month default.
        root.findViewById(R.id.period_one_month).performClick();
        assertEquals(31, fragment.chart.getData().getEntryCount());

        // Clicking the minimum price statistic must highlight exactly one chart point.
        root.findViewById(R.id.stats_min_price).performClick();
        assertEquals(1, fragment.chart.getHighlighted().length);

        // the whole history the server has: 91 days
        root.findViewById(R.id.period_max).performClick();
        assertEquals(91, fragment.chart.getData().getEntryCount());
        // The alert button keeps its "set price alert" text after the period changes, since no
        // alert exists for this product.
        assertEquals(activity.getString(R.string.price_chart_set_price_alert),
                ((TextView) root.findViewById(R.id.btn_pricewatcher)).getText().toString());
    }
}
