/*
 * Adapts a DataRepository into a BaseObservable whose getData passes the DataRequest to the
 * repository's api.loadData and returns the product list.
 */
package unnamed;

import de.zalmebex.android.model.search.Product;

import java.util.List;

public final class DataObservable extends AbstractRepository.BaseObservable<DataRequest, List<Product>> {

    final DataRepository repository;

    public DataObservable(DataRepository dataRepository, DataRequest dataRequest) {
        // BaseObservable is an inner class of AbstractRepository, so the repository is supplied as
        // its enclosing instance.
        dataRepository.super(dataRequest);
        this.repository = dataRepository;
    }

    @Override
    protected final List<Product> getData(DataRequest dataRequest) {
        return this.repository.api.loadData(dataRequest);
    }
}
