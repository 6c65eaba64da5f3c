/*
 * Wraps IPCSearch's blocking item summary call in an Observable for a single product.
 */
package unnamed;

import de.zalmebex.android.model.itemsummary.ItemSummaryRequest;
import de.zalmebex.android.model.itemsummary.ItemSummaryRequestItem;
import de.zalmebex.android.model.itemsummary.ItemSummaryResult;

import io.reactivex.Observable;

import java.util.Collections;

/**
 * Summaries (title, pictures, price) of products, from the REST API's item summaries.
 */
public class ItemSummaryRepository {
    private final IPCSearch search;

    public ItemSummaryRepository(IPCSearch search) {
        this.search = search;
    }

    /**
     * The summary of one product; an error when the API fails.
     */
    public Observable<ItemSummaryResult> getProductSummary(long siteId, long productId) {
        // fromCallable defers the blocking call until subscription and repeats it for each
        // subscriber, on whatever scheduler the subscriber chooses.
        return Observable.fromCallable(() -> {
            ItemSummaryRequestItem item = new ItemSummaryRequestItem();
            item.setType(ItemSummaryRequestItem.ItemType.PRODUCT);
            item.setSiteId(siteId);
            item.setItemId(productId);
            ItemSummaryRequest request = new ItemSummaryRequest();
            // A one-item request of type PRODUCT for the given site.
            request.setItems(Collections.singletonList(item));
            ItemSummaryResult result = search.getItemSummaries(request);
            // An Observable cannot emit null, so a missing result becomes an IOException error
            // that names the product.
            if (result == null) {
                throw new java.io.IOException("no item summary for product " + productId);
            }
            return result;
        });
    }
}
