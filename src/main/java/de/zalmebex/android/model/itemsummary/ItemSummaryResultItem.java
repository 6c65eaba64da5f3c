/*
 * Pairs a requested item's key fields, which it inherits, with the item's current Summary. Since
 * each result repeats the key, results can be matched to requested items by type, site, id and
 * query. The nested Summary is a plain mutable bean whose fields are all nullable.
 */
package de.zalmebex.android.model.itemsummary;

import java.util.Map;

/**
 * The summary of one requested item (the item is named as in the request).
 */
public class ItemSummaryResultItem extends ItemSummaryRequestItem {

    /**
     * Current data of an item: title, link, images by size name ("small", "large", ...) and prices
     * in cents. An offer has a single price; products and clusters have a price range and a
     * number of offers. Values the server did not send are null.
     */
    public static class Summary {
        private String title;
        private String url;
        /**
         * Looked up by size name; asking for a size that is not in the map returns null, and the
         * whole map may be null.
         */
        private Map<String, String> images;
        /**
         * Filled for offers, which have a single price.
         */
        private Integer price;
        /**
         * Example: a product with offers at 1999 and 2499 cents would carry minPrice 1999 and
         * maxPrice 2499.
         */
        private Integer minPrice;
        private Integer maxPrice;
        /**
         * Kept apart from minPrice, so the two minimums may differ.
         */
        private Integer minTotalPrice;
        /**
         * Boxed, so a missing count is null rather than 0.
         */
        private Integer numOffers;

        public String getTitle() {
            return title;
        }

        public void setTitle(final String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(final String url) {
            this.url = url;
        }

        public Map<String, String> getImages() {
            return images;
        }

        public void setImages(final Map<String, String> images) {
            this.images = images;
        }

        public Integer getPrice() {
            return price;
        }

        public void setPrice(final Integer price) {
            this.price = price;
        }

        public Integer getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(final Integer minPrice) {
            this.minPrice = minPrice;
        }

        public Integer getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(final Integer maxPrice) {
            this.maxPrice = maxPrice;
        }

        public Integer getMinTotalPrice() {
            return minTotalPrice;
        }

        public void setMinTotalPrice(final Integer minTotalPrice) {
            this.minTotalPrice = minTotalPrice;
        }

        public Integer getNumOffers() {
            return numOffers;
        }

        public void setNumOffers(final Integer numOffers) {
            this.numOffers = numOffers;
        }
    }

    /**
     * null until setSummary is called; the inherited toString does not print it.
     */
    private Summary summary;

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(final Summary summary) {
        this.summary = summary;
    }
}
