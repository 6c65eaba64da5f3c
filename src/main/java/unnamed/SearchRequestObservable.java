/*
 * Typed BaseObservable bound to a HomeRepository that runs a search. The constructor stores the
 * SearchRequest as the parameter, and getData passes it to ipcSearch.search and returns the result
 * field of the response.
 */
package unnamed;

import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;

public final class SearchRequestObservable extends AbstractRepository.BaseObservable<SearchRequest, SearchResult> {
	final HomeRepository homeRepository;

	public SearchRequestObservable(HomeRepository homeRepository, SearchRequest searchRequest) {
		homeRepository.super(searchRequest);
		this.homeRepository = homeRepository;
	}

	@Override
	protected SearchResult getData(SearchRequest actualParam) {
		final SearchRequest request = actualParam;
		final SearchResult result = homeRepository.ipcSearch.search(request).result;
		return result;
	}
}
