/*
 * In one pass over a non-empty point list, finds the cheapest and dearest points, and keeps the
 * first and last points for the trend percentage.
 */
package unnamed;

import java.util.List;

/**
 * Statistics of the shown chart points: the lowest and the highest price (the most recent day
 * when a price repeats), and the first and the last point for the price trend.
 */
public final class PriceChartRange {
    public final PriceChartDataPoint minPoint;
    public final PriceChartDataPoint maxPoint;
    public final PriceChartDataPoint firstPoint;
    public final PriceChartDataPoint lastPoint;

    /** points must not be empty. */
    public PriceChartRange(final List<PriceChartDataPoint> points) {
        if (points.isEmpty()) {
            throw new IllegalArgumentException("a range needs at least one point");
        }
        PriceChartDataPoint min = points.get(0);
        PriceChartDataPoint max = points.get(0);
        for (final PriceChartDataPoint point : points) {
            // Because the tests are <= and >=, a later point with an equal price replaces the
            // earlier one. For example, prices 5, 3, 3 make the third point the minimum.
            if (point.price <= min.price) {
                min = point;
            }
            if (point.price >= max.price) {
                max = point;
            }
        }
        this.minPoint = min;
        this.maxPoint = max;
        // First and last follow list order, not dates, so the trend runs forward in time only when
        // the list is oldest first.
        this.firstPoint = points.get(0);
        this.lastPoint = points.get(points.size() - 1);
    }

    /** Change from the first to the last shown price, in percent of the first (0 when it is 0). */
    public float getTrendPercent() {
        if (firstPoint.price == 0f) {
            return 0f;
        }
        // For example, first 200 and last 150 give (150 - 200) * 100 / 200 = -25, a 25 percent
        // drop.
        return (lastPoint.price - firstPoint.price) * 100f / firstPoint.price;
    }
}
