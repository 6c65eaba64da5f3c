/*
 * Loads products similar to one product when a session starts and pushes them into the view.
 * setSiteId and setProductId have to run first, since onSessionStart copies both into the request;
 * unset, they are 0. Work runs on the io scheduler, results arrive on the Android main thread, and
 * the subscription is registered with the base presenter.
 */
package unnamed;

import de.zalmebex.android.model.search.Product;

import de.zalmebex.android.util.Logger2;

import java.util.List;
import java.util.Objects;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SimilarPresenter extends AbstractBasePresenter implements ProductSimilarContract.Presenter {
    final ProductSimilarContract.View2 view;
    private final DataRepository repository;
    private long productId;
    private long siteId;

    SimilarPresenter(DataRepository repository, ProductSimilarContract.View2 view) {
        Objects.requireNonNull(repository, "repository cannot be null");
        Objects.requireNonNull(view, "view cannot be null");
        this.repository = repository;
        this.view = view;
    }

    @Override
    public final void onSessionStart() {
        Logger2.debug("* presenter start! siteId: %d, productId: %d", siteId, productId);
        view.setLoading(true);
        SimilarRequest.Config defaults = SimilarRequest.DEFAULT;
        // The builder only collects the values; the request is constructed from its fields
        // directly.
        SimilarRequest.Builder builder = new SimilarRequest.Builder();
        builder.productId = productId;
        builder.siteId = siteId;
        // Fixed limit sent with every request.
        builder.limit = 15;

        SimilarRequest request = new SimilarRequest(builder.productId, builder.siteId, builder.limit);
        addSubscription(Observable.create(new DataObservable(repository, request)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ViewSubscriber<List<Product>>(view) {
            @Override
            public void onNext(List<Product> response) {
                // Existing items are cleared on every emission, so an empty response leaves the
                // list empty rather than stale.
                SimilarPresenter.this.view.clearProducts();
                if (!response.isEmpty()) {
                    SimilarPresenter.this.view.showProducts(response);
                }
            }
        }));
    }

    @Override
    public final void setProductId(long productId) {
        this.productId = productId;
    }

    @Override
    public final void setSiteId(long siteId) {
        this.siteId = siteId;
    }
}
