/*
 * Holds what one PriceWatcherLoader run gathers for a product. The fields are package-private so
 * the loader can fill them directly, and any of them may stay null when loading is skipped or
 * fails.
 */
package unnamed;

import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.android.model.pricewatcher.PriceWatcherDetails;
import de.zalmebex.android.model.search.ProductOffers;

public final class PriceWatcherData {
    FavoriteRow favoriteRow;
    ProductOffers productOffers;
    PriceWatcherDetails priceWatcherDetails;

    public final FavoriteRow getFavoriteRow() {
        return this.favoriteRow;
    }

    public final ProductOffers getProductOffers() {
        return this.productOffers;
    }

    public final PriceWatcherDetails getPriceWatcherDetails() {
        return this.priceWatcherDetails;
    }
}
