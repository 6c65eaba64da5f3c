/*
 * Bundles a caller tag, PriceWatcherParams and a PriceWatcherIdentifier into a RequestBase, typed
 * with the params first and the identifier second.
 */
package unnamed;

import de.zalmebex.android.model.pricewatcher.PriceWatcherIdentifier;
import de.zalmebex.android.model.pricewatcher.PriceWatcherParams;

public final class PriceWatcherParamsRequest extends RequestBase<PriceWatcherParams, PriceWatcherIdentifier> {
    public PriceWatcherParamsRequest(String tag, PriceWatcherParams priceWatcherParams, PriceWatcherIdentifier priceWatcherIdentifier) {
        super(tag, priceWatcherParams, priceWatcherIdentifier);
    }
}
