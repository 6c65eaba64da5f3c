/*
 * Keeps fixed rating counts and a star histogram, and works out per-star counts and percentage
 * shares from the histogram alone.
 */
package de.zalmebex.android.adapters.viewholder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Summary of a product's ratings for the ratings header: counts, the average and the number of
 * ratings per star value (1 to 5).
 */
public class RatingsStats {
    public final int ratingsCount;
    public final int reviewsCount;
    public final float averageRating;
    public final Map<Integer, Integer> histogram;

    public RatingsStats(final int ratingsCount, final int reviewsCount, final float averageRating, final Map<Integer, Integer> histogram) {
        this.ratingsCount = ratingsCount;
        this.reviewsCount = reviewsCount;
        this.averageRating = averageRating;
        // The map is copied, so later changes to the caller's map do not change the stats; null
        // becomes an empty map.
        this.histogram = histogram != null ? new HashMap<>(histogram) : Collections.emptyMap();
    }

    /** Ratings with this many stars (0 when unknown). */
    public int getCount(final int stars) {
        final Integer count = histogram.get(stars);
        return count != null ? count : 0;
    }

    /** Share of the ratings with this many stars, 0 to 100, of all ratings in the histogram. */
    public int getPercent(final int stars) {
        int total = 0;
        for (final Integer count : histogram.values()) {
            total += count != null ? count : 0;
        }
        // The total is summed from the histogram on each call, not taken from ratingsCount. With
        // {5=2, 4=1, 1=1} the total is 4, so five stars give 50. An empty histogram returns 0
        // instead of dividing by zero.
        return total == 0 ? 0 : Math.round(getCount(stars) * 100f / total);
    }
}
