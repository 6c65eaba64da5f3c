/*
 * A read-only holder for a comparison answer; fields are set from outside, since there are no
 * setters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a product comparison: the compared products (id, title, prices, offer count) and the
 * cheapest of them.
 */
public final class ComparisonResponse {

    public static final class ComparedProduct {
        private long id;
        private String title;
        /**
         * Boxed, so it can be null when no price is known, unlike offerCount, which defaults to 0.
         */
        private Integer minPrice;
        private Integer maxPrice;
        private int offerCount;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public Integer getMinPrice() {
            return minPrice;
        }

        public Integer getMaxPrice() {
            return maxPrice;
        }

        public int getOfferCount() {
            return offerCount;
        }
    }

    /**
     * Starts as an empty list, so getProducts returns an empty list rather than null when no list
     * was set.
     */
    private List<ComparedProduct> products = new ArrayList<>();
    /**
     * Null when no cheapest product is given.
     */
    private Long cheapestProductId;

    public List<ComparedProduct> getProducts() {
        return products;
    }

    public Long getCheapestProductId() {
        return cheapestProductId;
    }
}
