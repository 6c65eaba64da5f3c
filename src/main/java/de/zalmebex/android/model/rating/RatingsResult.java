/*
 * Pairs one page of ratings with the full count; total can exceed the size of ratings.
 */
package de.zalmebex.android.model.rating;

import java.util.Set;

/**
 * A page of a shop's ratings; total is the number of all ratings of the shop.
 */
public class RatingsResult {

    private int total;
    /**
     * A Set, so equal ratings collapse into one entry.
     */
    private Set<Rating> ratings;

    public int getTotal() {
        return total;
    }

    public void setTotal(final int total) {
        this.total = total;
    }

    public Set<Rating> getRatings() {
        return ratings;
    }

    public void setRatings(final Set<Rating> ratings) {
        this.ratings = ratings;
    }
}
