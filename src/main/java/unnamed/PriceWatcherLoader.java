/*
 * Background task that loads a product's offers and the current account's favorite row. When that
 * row has a price watcher id and key, it also loads the price watcher details. It then posts the
 * results in a PriceWatcherLoadedEvent on the default EventBus. The event is posted in every case,
 * even when the ids are invalid or an IOException stops loading, so listeners always receive a
 * result.
 */
package unnamed;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.pricewatcher.PriceWatcherDetails;

import de.zalmebex.android.util.Logger2;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.util.AsyncExecutor;

public final class PriceWatcherLoader implements AsyncExecutor.RunnableEx {
    private final PriceWatcherLoadRequest params;
    private final String tag;

    public PriceWatcherLoader(String tag, PriceWatcherLoadRequest params) {
        this.params = params;
        this.tag = tag;
    }

    @Override
    public final void run() {
        Logger2.debug("loading...");
        PriceWatcherData result = new PriceWatcherData();
        // Non-positive ids skip all loading, and an empty PriceWatcherData is posted.
        if (this.params.siteId > 0 && this.params.productId > 0) {
            IPCApplication app = IPCApplication.getInstance();
            try {
                SortBy sortBy;
                IPCSearch search = app.getSearch();
                long siteId = this.params.siteId;
                long productId = this.params.productId;
                sortBy = SortBy.PRICE;
                result.productOffers = search.getProductOffers(siteId, productId, 0, 0, sortBy, false, false);
                result.favoriteRow = app.favoriteStore.getFavoriteRow(app.getCurrentAccountId(), this.params.siteId, this.params.productId);
                if (result.favoriteRow != null && result.favoriteRow.getPriceWatcherId() > 0 && result.favoriteRow.getPriceWatcherKey() != null) {
                    result.priceWatcherDetails = app.getSearch().getPriceWatcherDetails(result.favoriteRow.getPriceWatcherId(), result.favoriteRow.getPriceWatcherKey());
                }
                // Substituting an empty details object means a successful load never posts null
                // details; an IOException thrown before this point leaves them null.
                if (result.priceWatcherDetails == null) {
                    result.priceWatcherDetails = new PriceWatcherDetails();
                }
            } catch (IOException e) {
                Logger2.error(e, "error while loading pw-data for %s", this.params);
            }
        }
        EventBus.getDefault().post(new PriceWatcherLoadedEvent(this.tag, this.params, result));
    }
}
