/*
 * Immutable event carrying the SearchRequest to run.
 */
package unnamed;

import de.zalmebex.android.model.search.SearchRequest;

public final class SearchRequestEvent {

	public final SearchRequest request;

	public SearchRequestEvent(SearchRequest request) {
		this.request = request;
	}
}
