/*
 * Immutable snapshot of one comparison row and its products. The constructor copies the product
 * list, getProducts hands out a read-only view of that copy, and getProductIds maps it to ids.
 * Changes to the caller's list after construction do not reach the comparison.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A product comparison of a site (table productComparisons) with its products (table
 * comparisonProducts, by position). The open comparison is the one products are added to.
 */
public final class ProductComparison {
    private final long id;
    private final long siteId;
    private final long lastUpdate;
    private final String imageUrl;
    private final boolean open;
    private final boolean deleted;
    private final List<Product> products;

    public ProductComparison(final long id, final long siteId, final long lastUpdate, final String imageUrl, final boolean open,
                             final boolean deleted, final List<Product> products) {
        this.id = id;
        this.siteId = siteId;
        this.lastUpdate = lastUpdate;
        this.imageUrl = imageUrl;
        this.open = open;
        this.deleted = deleted;
        // Copies the given list, and a null list becomes an empty one, so products is never null
        // for getProducts and getProductIds.
        this.products = products != null ? new ArrayList<>(products) : new ArrayList<>();
    }

    public long getId() {
        return id;
    }

    public long getSiteId() {
        return siteId;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public List<Product> getProducts() {
        // A read-only view, not a copy. Adding through it throws UnsupportedOperationException.
        return Collections.unmodifiableList(products);
    }

    public List<Long> getProductIds() {
        // Returns a new mutable list in stored list order, not sorted by position, and keeps
        // duplicates. For example, products 7 then 3 give [7, 3].
        final List<Long> ids = new ArrayList<>();
        for (final Product product : products) {
            ids.add(product.productId);
        }
        return ids;
    }

    /** A product of a comparison: its id, title, thumbnail and place in the comparison. */
    public static final class Product {
        /**
         * Immutable; position is stored as given and is not checked against the other products.
         */
        public final long productId;
        public final String title;
        public final String thumbUrl;
        public final int position;

        public Product(final long productId, final String title, final String thumbUrl, final int position) {
            this.productId = productId;
            this.title = title;
            this.thumbUrl = thumbUrl;
            this.position = position;
        }
    }
}
