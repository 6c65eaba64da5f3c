/*
 * On each scroll, compares how many items the adapter holds with the last visible position and the
 * search's total count, then starts at most one background search for the next page. The
 * loadingMore flag belongs to the caller and can be shared with other loads.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.search.SearchResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.util.AsyncExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads the next page of an offer search when its list is scrolled near the end, on the
 * executor; the page's {@link SearchResult} is posted on the event bus, a failure as the
 * executor's failure event. The flag {@code loadingMore} lets one page load at a time; it is
 * cleared when the load has ended.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private final AsyncExecutor executor;
    private final LoadMoreRequest loadMoreRequest;
    private final Context context;
    private final OfferRVAdapter adapter;
    private final AtomicBoolean loadingMore;

    public LoadMoreScrollListener(AsyncExecutor executor, LoadMoreRequest loadMoreRequest, Context context,
                                  OfferRVAdapter adapter, AtomicBoolean loadingMore) {
        this.executor = executor;
        this.loadMoreRequest = loadMoreRequest;
        this.context = context;
        this.adapter = adapter;
        this.loadingMore = loadingMore;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers never trigger loading; GridLayoutManager extends
        // LinearLayoutManager, so it works.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int loaded = adapter.getItems().size();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Stops once all results are loaded, or while the last visible position is more than
        // THRESHOLD rows before the end. With 40 items, loading starts once position 40 -
        // THRESHOLD or later is visible.
        if (loaded >= loadMoreRequest.getTotalCount() || lastVisible < loaded - OffersLoader.THRESHOLD) {
            return;
        }
        // Only the scroll event that flips the flag from false to true starts a load; later events
        // see true until the load ends.
        if (loadingMore.compareAndSet(false, true)) {
            adapter.setFooterEnabled(true);
            // The next page starts right after the items already shown, e.g. offset 40 with 40
            // items.
            final int offset = loaded;
            executor.execute(() -> {
                try {
                    ApiResponse<SearchResult> response = IPCApplication.getInstance().getSearch()
                            .search(loadMoreRequest.forOffset(offset));
                    if (response == null || response.result == null) {
                        // Thrown so that the executor reports the failure as its failure event.
                        throw new IllegalStateException("no offers from " + offset);
                    }
                    EventBus.getDefault().post(response.result);
                } finally {
                    // Cleared on success and on failure alike, so a later scroll can retry a
                    // failed page.
                    loadingMore.set(false);
                }
            });
        }
    }
}
