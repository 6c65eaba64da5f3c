/*
 * Builds the share text in the constructor, appending one block per item to a StringBuilder, and
 * build returns what was collected. Favourite and product prices are converted from cents and
 * formatted with R.string.price, while the search item constructor takes a price that is already
 * formatted.
 */
package unnamed;

import android.content.Context;

import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.android.model.search.ProductOffers;
import de.zalmebex.android.model.search.SearchItem;

import java.util.Collections;
import java.util.List;

/**
 * The text shared for favourites, a product or a search result: one block per item with its
 * title, the price when known, and its link.
 */
public final class ShareParams {

    private final StringBuilder text = new StringBuilder();

    public ShareParams(Context context, List<FavoriteRow> favorites) {
        // A null favourites list gives an empty text.
        for (FavoriteRow favorite : favorites != null ? favorites : Collections.<FavoriteRow>emptyList()) {
            append(favorite.getTitle(), favorite.getMinPrice() != null ? context.getString(R.string.price,
                    AppUtils.centsToPrice(favorite.getMinPrice())) : null, favorite.getUrl());
        }
    }

    public ShareParams(Context context, ProductOffers productOffers) {
        append(productOffers.getTitle(), productOffers.getMinPrice() != null ? context.getString(R.string.price,
                AppUtils.centsToPrice(productOffers.getMinPrice())) : null, productOffers.getUrl());
    }

    public ShareParams(Context context, SearchItem item, String price) {
        append(item.getTitle(), price, item.getUrl());
    }

    private void append(String title, String price, String url) {
        // Blocks after the first are separated by a blank line.
        if (text.length() > 0) {
            text.append("\n\n");
        }
        if (title != null) {
            text.append(title);
        }
        if (price != null) {
            // The dash only joins a title and a price; with no title the price stands alone.
            // Example: title T, price P and url U give "T - P", a line break, then U.
            text.append(title != null ? " - " : "").append(price);
        }
        if (url != null) {
            text.append('\n').append(url);
        }
    }

    /**
     * @return the text to share
     */
    public String build() {
        return text.toString();
    }
}
