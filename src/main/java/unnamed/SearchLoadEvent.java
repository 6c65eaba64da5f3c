/*
 * Search load event holding the request and result, weak references to the recycler and view, a
 * refresh flag and the query text. The weak references let those views be collected while the
 * event is held, so consumers must null-check get(). This class is not final, so it can be
 * subclassed.
 */
package unnamed;

import android.view.View;

import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;
import de.zalmebex.android.view.EmptyRecyclerView;

import java.lang.ref.WeakReference;

public class SearchLoadEvent extends LoadEvent<SearchRequest, SearchResult> {

	public final WeakReference<EmptyRecyclerView> recyclerRef;
	public final WeakReference<View> viewRef;
	public final boolean refresh;
	public final String query;


	public SearchLoadEvent(SearchRequest request,
						   SearchResult result,
						   WeakReference<EmptyRecyclerView> recyclerRef,
						   WeakReference<View> viewRef,
						   final boolean refresh,
						   final String query) {
		super(request, result);
		this.recyclerRef = recyclerRef;
		this.viewRef = viewRef;
		this.refresh = refresh;
		this.query = query;
	}
}
