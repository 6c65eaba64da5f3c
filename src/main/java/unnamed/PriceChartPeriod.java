/*
 * The common shape of fixed and custom chart periods, so the chart can ask any period for its
 * start, end and length in days.
 */
package unnamed;

import org.threeten.bp.LocalDate;

/**
 * A span of days the price chart shows: the fixed choices of {@link PricePeriod} or a
 * {@link CustomPeriod} the user zoomed to.
 */
public interface PriceChartPeriod {
    LocalDate getStartDate();

    LocalDate getEndDate();

    /** Whole days from the start to the end date. */
    int getDays();
}
