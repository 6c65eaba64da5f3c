/*
 * A PriceChartPeriod made from two fixed dates, with the day count derived from them.
 */
package unnamed;

import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

/**
 * A period between two given dates, e.g. the part of the chart visible after zooming.
 */
public final class CustomPeriod implements PriceChartPeriod {
    private final LocalDate startDate;
    private final LocalDate endDate;

    public CustomPeriod(final LocalDate startDate, final LocalDate endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public LocalDate getStartDate() {
        return startDate;
    }

    @Override
    public LocalDate getEndDate() {
        return endDate;
    }

    @Override
    public int getDays() {
        // ChronoUnit.DAYS.between leaves out the end date: the same date twice gives 0, an end a
        // week later gives 7, and an end before the start gives a negative count.
        return (int) ChronoUnit.DAYS.between(startDate, endDate);
    }

    @Override
    public String toString() {
        // Used for logs and debugging; it shows both dates in their ISO form.
        return "CustomPeriod(" + startDate + " - " + endDate + ")";
    }
}
