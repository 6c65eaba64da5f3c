/*
 * Checks the shares RatingsStats computes from a star histogram, and how StarRatingView rounds and
 * clamps a rating into full stars.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import de.zalmebex.android.adapters.viewholder.RatingsStats;
import de.zalmebex.android.view.StarRatingView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rating statistics of the ratings header and the stars of a rating.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingsRulesTest {

    @Test
    public void histogramSharesAddUpOverTheCountedRatings() {
        final Map<Integer, Integer> histogram = new HashMap<>();
        histogram.put(5, 6);
        histogram.put(4, 3);
        histogram.put(1, 1);
        // Shares are taken over the first argument, 10: five stars give 6/10 = 60 and four stars
        // 3/10 = 30, and a star level missing from the map counts as 0.
        final RatingsStats stats = new RatingsStats(10, 4, 4.2f, histogram);

        assertEquals(60, stats.getPercent(5));
        assertEquals(30, stats.getPercent(4));
        assertEquals(0, stats.getPercent(3));
        assertEquals(0, stats.getCount(2));
        // Zero ratings with a null histogram still yield a share of 0.
        assertEquals(0, new RatingsStats(0, 0, 0f, null).getPercent(5));
    }

    @Test
    public void starsRoundToHalvesWithinZeroToFive() {
        final StarRatingView view = new StarRatingView(RuntimeEnvironment.getApplication());
        // 3.8 rounds to the nearest half, 4.0, giving four full stars; 3.3 rounds to 3.5, which
        // has three full stars.
        view.setRating(3.8, null, false);
        assertEquals(4, view.getFullStarCount());
        view.setRating(3.3, "Service", true);
        assertEquals(3, view.getFullStarCount());
        // Out-of-range values are clamped: 9 reads back as 5.0, and -1 leaves no full star.
        view.setRating(9, null, false);
        assertEquals(5.0, view.getRating(), 0.0);
        view.setRating(-1, null, false);
        assertEquals(0, view.getFullStarCount());
    }
}
