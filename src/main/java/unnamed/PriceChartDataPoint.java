/*
 * Immutable chart point. The public constructors either create a point at index 0 or copy an
 * existing one to a new index, leaving its date and price unchanged.
 */
package unnamed;

import org.threeten.bp.LocalDate;

/**
 * One day of the price chart: the date, the price on it and the point's x index in the chart
 * (0 for the first shown day).
 */
public final class PriceChartDataPoint {
    public final LocalDate date;
    public final float price;
    public final int index;

    /**
     * The index stays 0 until the point is copied with the index constructor; for example, the
     * fifth shown day is copied with index 4.
     */
    public PriceChartDataPoint(final LocalDate date, final float price) {
        this(date, price, 0);
    }

    /** The same day and price at another index. */
    public PriceChartDataPoint(final PriceChartDataPoint point, final int index) {
        this(point.date, point.price, index);
    }

    /**
     * Private, so an arbitrary index can only come from copying an existing point.
     */
    private PriceChartDataPoint(final LocalDate date, final float price, final int index) {
        this.date = date;
        this.price = price;
        this.index = index;
    }

    public LocalDate getDate() {
        return date;
    }

    public float getPrice() {
        return price;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return "PriceChartDataPoint(" + date + ", " + price + ", " + index + ")";
    }
}
