/*
 * Lays out a PriceChart at a fixed 480 by 320 pixels, feeds it one price per day, and checks the
 * x-axis window that each PricePeriod selects along with the date range that
 * calculateAndChangePriceChartPeriod reports for it. The x value of a point is its index, so the
 * axis limits can be given as day counts counted back from the newest point. Each test sets the
 * data first and reads the axes and periods afterwards; the draws run the renderer against the
 * state that was set. One test checks that setting new data clears any highlight.
 */
package de.zalmebex.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;

import unnamed.PriceChartDataPoint;
import unnamed.PriceChartPeriod;
import unnamed.PricePeriod;

/**
 * The price chart view: the x range it shows for a period and the dates it labels.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceChartTest {

    /**
     * Point i falls on day first+i and carries price 20 + i%7, so prices repeat between 20 and 26.
     * The wrapping point pairs each dated price with i, which the expected axis values show is
     * used as its x.
     */
    private static List<PriceChartDataPoint> dailyPoints(final int count, final LocalDate first) {
        final List<PriceChartDataPoint> points = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            points.add(new PriceChartDataPoint(new PriceChartDataPoint(first.plusDays(i), 20f + (i % 7)), i));
        }
        return points;
    }

    /**
     * Measures and lays out the chart at exact sizes, so the axis calculations and drawing have
     * real dimensions to work with instead of zero.
     */
    private static PriceChart laidOutChart() {
        final PriceChart chart = new PriceChart(RuntimeEnvironment.getApplication());
        chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 480, 320);
        return chart;
    }

    @Test
    public void periodShowsItsLastDaysOfTheHistory() {
        final PriceChart chart = laidOutChart();
        final LocalDate first = LocalDate.now().minusDays(119);
        chart.setPriceChartData(dailyPoints(120, first), PricePeriod.THREE_MONTHS, null);

        // For 120 points the x values run from 0 to 119, and a 90-day period starts at 119 − 90 =
        // 29.
        assertEquals(119f, chart.getXAxis().getAxisMaximum(), 0f);
        assertEquals(29f, chart.getXAxis().getAxisMinimum(), 0f);
        final PriceChartPeriod visible = chart.calculateAndChangePriceChartPeriod();
        assertEquals(90, visible.getDays());
        assertEquals(LocalDate.now(), visible.getEndDate());
        // prices never get an axis below zero
        assertTrue(chart.getAxisRight().getAxisMinimum() >= 0f);

        // MAX shows the whole history, so the axis starts at the first point, 0, and spans 119 − 0
        // = 119 days.
        chart.setPriceChartData(dailyPoints(120, first), PricePeriod.MAX, null);
        assertEquals(0f, chart.getXAxis().getAxisMinimum(), 0f);
        assertEquals(119, chart.calculateAndChangePriceChartPeriod().getDays());

        // Drawing to a bitmap-backed canvas runs the renderers over the state set above, so a
        // failure in rendering would fail the test.
        chart.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void shortHistoryGetsDatesBeforeItsFirstPoint() {
        final PriceChart chart = laidOutChart();
        final LocalDate first = LocalDate.now().minusDays(9);
        chart.setPriceChartData(dailyPoints(10, first), PricePeriod.ONE_MONTH, null);

        // 10 points and 30 days: the axis starts 21 days before the first point
        assertEquals(-21f, chart.getXAxis().getAxisMinimum(), 0f);
        final PriceChartPeriod visible = chart.calculateAndChangePriceChartPeriod();
        // The reported start date is also 21 days before the first point, so dates get labelled
        // even where there is no data.
        assertEquals(first.minusDays(21), visible.getStartDate());
        assertEquals(30, visible.getDays());
    }

    @Test
    public void newDataClearsTheHighlight() {
        final PriceChart chart = laidOutChart();
        chart.setPriceChartData(dailyPoints(40, LocalDate.now().minusDays(39)), PricePeriod.ONE_MONTH, null);
        // The values are x 35, y 25 on data set 0; the draw that follows renders the chart with
        // the highlight in place before the new data arrives.
        chart.highlightValue(new Highlight(35f, 25f, 0));
        assertEquals(35f, chart.getHighlighted()[0].getX(), 0f);
        chart.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));

        chart.setPriceChartData(dailyPoints(40, LocalDate.now().minusDays(39)), PricePeriod.ONE_MONTH, null);
        assertNull(chart.getHighlighted());
    }
}
