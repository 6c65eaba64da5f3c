/*
 * Fixed chart periods that count their days back from today's date each time they are asked.
 */
package unnamed;

import org.threeten.bp.LocalDate;

/**
 * The periods offered above the price chart, each ending today. MAX covers the whole price
 * history that is loaded (500 days).
 */
public enum PricePeriod implements PriceChartPeriod {
    ONE_MONTH(30),
    THREE_MONTHS(90),
    SIX_MONTHS(180),
    ONE_YEAR(365),
    MAX(500);

    private final int days;

    PricePeriod(final int days) {
        this.days = days;
    }

    @Override
    public LocalDate getStartDate() {
        // Recomputed on every call, so it moves with the day. For ONE_MONTH, getDays reports 30,
        // while start and end counted inclusively cover 31 calendar days.
        return LocalDate.now().minusDays(days);
    }

    @Override
    public LocalDate getEndDate() {
        return LocalDate.now();
    }

    @Override
    public int getDays() {
        return days;
    }
}
