/*
 * Wraps the api's price trend call in an Observable: the request goes into a BaseObservable whose
 * getData passes it to api.getPriceTrend.
 */
package unnamed;

import de.zalmebex.android.model.pricetrend.PriceTrendDataResult;
import de.zalmebex.android.model.pricetrend.PriceTrendRequest;

import io.reactivex.Observable;

public final class PriceTrendRepository extends AbstractRepository {
    public PriceTrendRepository(IPCSearch iPCSearch) {
        super(iPCSearch);
    }

    public final Observable<PriceTrendDataResult> getPriceTrend(final PriceTrendRequest request) {
        return Observable.create(new BaseObservable<PriceTrendRequest, PriceTrendDataResult>(request) {
            @Override
            protected final PriceTrendDataResult getData(PriceTrendRequest priceTrendRequest) {
                // This reads the api field passed to the constructor, so the repository needs a
                // non-null IPCSearch.
                return PriceTrendRepository.this.api.getPriceTrend(priceTrendRequest);
            }
        });
    }
}
