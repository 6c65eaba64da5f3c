package unnamed;

import de.zalmebex.android.model.bargain.BargainRequest;
import de.zalmebex.android.model.bargain.BargainResult;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Loads the bargains of a request through the search repository's REST client.
 */
public final class BargainsSearchOnSubscribe extends AbstractRepository.BaseObservable<BargainRequest, BargainResult> {
    final HomeRepository repository;
    final BargainRequest request;

    BargainsSearchOnSubscribe(HomeRepository repository, BargainRequest request, BargainRequest param) {
        repository.super(param);
        this.repository = repository;
        this.request = request;
    }

    @Override
    protected BargainResult getData(BargainRequest param) {
        try {
            return repository.ipcSearch.searchBargains(param);
        } catch (IOException e) {
            // The observable's error carries the failure.
            throw new UncheckedIOException(e);
        }
    }
}
