package unnamed;

import de.zalmebex.android.model.itemsummary.ItemSummaryRequest;
import de.zalmebex.android.model.itemsummary.ItemSummaryResult;

import io.reactivex.Observable;

import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = {"\u0000&\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u00012\u00020\u0002B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0016\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u00072\u0006\u0010\t\u001a\u00020\nH\u0016\u00a8\u0006\u000b"}, d2 = {"Lde/zalmebex/android/data/ProductDetailsRepository;", "Lde/zalmebex/android/data/AbstractRepository;", "Lde/zalmebex/android/data/ProductDetailsSource;", "api", "Lde/zalmebex/android/rest/IPCSearch;", "(Lde/zalmebex/android/rest/IPCSearch;)V", "getItemSummary", "Lio/reactivex/Observable;", "Lde/zalmebex/android/model/itemsummary/ItemSummaryResult;", "request", "Lde/zalmebex/android/model/itemsummary/ItemSummaryRequest;", "app_prodRelease"})
public final class ProductDetailsRepository extends AbstractRepository {
    public ProductDetailsRepository(IPCSearch iPCSearch) {
        super(iPCSearch);
    }

    /**
     * The summaries (title, prices, images) of the items of the request, loaded on subscription.
     */
    public Observable<ItemSummaryResult> getItemSummary(ItemSummaryRequest request) {
        return Observable.create(new ProductDetailsObservable(this, request, request));
    }
}
