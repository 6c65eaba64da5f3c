/*
 * Pairs the first page's request and result. forOffset derives the request of any later page from
 * the first request, and getTotalCount reads the total from the first result.
 */
package unnamed;

import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;

/**
 * A search whose results are paged: the request of the first page and the result so far.
 */
public final class LoadMoreRequest {

    public final SearchRequest request;
    public final SearchResult result;

    public LoadMoreRequest(SearchRequest request, SearchResult result) {
        this.request = request;
        this.result = result;
    }

    /**
     * The request of the page that starts at the offset.
     */
    public SearchRequest forOffset(int offset) {
        // Copied so the stored first-page request keeps its offset; for example, forOffset(40)
        // asks for the page that starts at result 40.
        SearchRequest next = request.cloneModel();
        next.setOffset(offset);
        return next;
    }

    /**
     * The number of results of the search, all pages.
     */
    public int getTotalCount() {
        return result.getResultCount();
    }
}
