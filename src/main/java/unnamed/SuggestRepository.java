/*
 * Implements SuggestSource by creating, on each call, an Observable over a BaseObservable bound to
 * the suggest request. Its getData casts the stored parameter back and returns the result of
 * ipcSearch.suggest unchanged.
 */
package unnamed;

import de.zalmebex.android.model.suggest.SuggestRequest;
import de.zalmebex.android.model.suggest.SuggestResult;

import io.reactivex.Observable;

public final class SuggestRepository extends AbstractRepository implements SuggestSource {

	public SuggestRepository(IPCSearch ipcSearch) {
		super(ipcSearch);
	}

	@Override
	public Observable<SuggestResult> suggest(SuggestRequest suggestRequest) {
		return Observable.create(new BaseObservable(suggestRequest) {
			@Override
			protected Object getData(Object actualParam) {
				final SuggestRequest suggestRequest = (SuggestRequest) actualParam;
				final SuggestResult suggestResult = ipcSearch.suggest(suggestRequest);
				return suggestResult;
			}
		});
	}
}
