package unnamed;

/**
 * Observable that passes its DataRequest to the API's loadData.
 */
public final class DataObservable extends AbstractRepository.BaseObservable {

    final DataRepository repository;

    public DataObservable(DataRepository dataRepository, DataRequest dataRequest) {
        // The request is handed to the base observable, which passes it back to getData.
        dataRepository.super(dataRequest);
        this.repository = dataRepository;
    }

    @Override
    protected final Object getData(Object obj) {
        DataRequest dataRequest = (DataRequest) obj;
        return this.repository.api.loadData(dataRequest);
    }
}
