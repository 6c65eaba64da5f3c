/*
 * Only the count is fixed at construction. productOffers and sortBy are public mutable fields that
 * a poster fills in afterwards, and they stay null otherwise.
 */
package unnamed;

import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.search.ProductOffers;

/**
 * Posted when a product's offer list changed: the number of offers after filtering and, when set,
 * the offers loaded so far and the sort order they are shown in.
 */
public final class OffersUpdatedEvent {

    public final int offerCount;
    public ProductOffers productOffers;
    public SortBy sortBy;

    public OffersUpdatedEvent(int offerCount) {
        this.offerCount = offerCount;
    }
}
