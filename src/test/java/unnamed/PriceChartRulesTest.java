/*
 * Checks the building blocks of the price chart. These are the fixed periods counted back from
 * today, the range of a list of points with its low, high and trend, and the axis formatter. The
 * formatter picks its date pattern from the visible span of indexes and maps an index to a date
 * through its mappedData. It needs updatePeriod to run before getFormattedValue gives any label.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.res.Resources;
import android.util.SparseArray;

import com.github.mikephil.charting.components.XAxis;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;

/**
 * Periods, ranges and axis date labels of the price chart.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceChartRulesTest {

    /**
     * Wraps a date and price point with its position in the chart; the range reports these
     * indexes.
     */
    private static PriceChartDataPoint point(final LocalDate date, final float price, final int index) {
        return new PriceChartDataPoint(new PriceChartDataPoint(date, price), index);
    }

    @Test
    public void periodsEndTodayAndSpanTheirDays() {
        final LocalDate today = LocalDate.now();
        // ONE_MONTH starts 30 days before today and every fixed period ends today.
        assertEquals(today.minusDays(30), PricePeriod.ONE_MONTH.getStartDate());
        assertEquals(today, PricePeriod.ONE_YEAR.getEndDate());
        assertEquals(500, PricePeriod.MAX.getDays());
        // CustomPeriod counts the days between its dates: 1 Jan to 1 Feb 2024 gives 31.
        assertEquals(31, new CustomPeriod(LocalDate.of(2024, 1, 1), LocalDate.of(2024, 2, 1)).getDays());
    }

    @Test
    public void rangeFindsLowestAndHighestPriceAndTrend() {
        final LocalDate day = LocalDate.of(2024, 3, 1);
        final List<PriceChartDataPoint> points = Arrays.asList(point(day, 100f, 0), point(day.plusDays(1), 80f, 1),
                point(day.plusDays(2), 120f, 2), point(day.plusDays(3), 80f, 3), point(day.plusDays(4), 90f, 4));
        final PriceChartRange range = new PriceChartRange(points);
        // on equal prices the most recent day counts
        assertEquals(3, range.minPoint.index);
        assertEquals(2, range.maxPoint.index);
        // The trend runs from the first point's 100 to the last one's 90: (90 - 100) / 100 = -10
        // percent.
        assertEquals(-10f, range.getTrendPercent(), 0.001f);
    }

    @Test
    public void rangeNeedsPoints() {
        try {
            // A range needs at least one point; an empty list is rejected with
            // IllegalArgumentException.
            new PriceChartRange(Collections.emptyList());
            fail("an empty range was made");
        } catch (IllegalArgumentException expected) {
            // expected
        }
    }

    @Test
    public void axisLabelsFollowTheVisiblePeriod() {
        final Resources resources = RuntimeEnvironment.getApplication().getResources();
        final AxisDateFormatter formatter = new AxisDateFormatter(resources);
        final SparseArray<LocalDate> dates = new SparseArray<>();
        final LocalDate start = LocalDate.of(2023, 11, 1);
        // Maps indexes 0 to 399 to consecutive days from 1 Nov 2023, which reach into December
        // 2024.
        for (int i = 0; i < 400; i++) {
            dates.put(i, start.plusDays(i));
        }
        formatter.mappedData = dates;
        final XAxis axis = new XAxis();

        // without a period there is no pattern yet: empty labels
        assertEquals("", formatter.getFormattedValue(5f, axis));

        // up to three months: day and month
        PriceChartPeriod period = formatter.updatePeriod(0, 60);
        assertEquals(60, period.getDays());
        assertEquals("1 Nov", formatter.getFormattedValue(0f, axis));

        // longer, within one year: month only
        formatter.updatePeriod(61, 300);
        // Index 61 is 1 Nov plus 30 days of November and 31 of December, which is 1 Jan 2024.
        assertEquals("Jan", formatter.getFormattedValue(61f, axis));

        // over a year's end: month and year
        formatter.updatePeriod(0, 399);
        // A fractional x value still maps to a November 2023 date here, which prints with month
        // and two-digit year.
        assertEquals("Nov 23", formatter.getFormattedValue(0.7f, axis));

        // no date for the index: no label
        assertEquals("", formatter.getFormattedValue(450f, axis));
    }

    @Test
    public void unmappedEndsFallBackToTodayAndTheLongestPeriod() {
        final AxisDateFormatter formatter = new AxisDateFormatter(RuntimeEnvironment.getApplication().getResources());
        // Neither index has a date mapped, so the period ends today and starts where MAX starts,
        // as a CustomPeriod.
        final PriceChartPeriod period = formatter.updatePeriod(-5, 1000);
        assertEquals(LocalDate.now(), period.getEndDate());
        assertEquals(PricePeriod.MAX.getStartDate(), period.getStartDate());
        assertSame(CustomPeriod.class, period.getClass());
    }
}
