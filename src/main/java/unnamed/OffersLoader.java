/*
 * Paging is driven only by scroll callbacks. Each callback compares the rows loaded, the last
 * visible row and the total count. At most one background load runs at a time, guarded by the
 * shared flag together with the last requested offset.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.greenrobot.eventbus.util.AsyncExecutor;

import java.util.concurrent.atomic.AtomicBoolean;
import de.zalmebex.android.util.Logger2;

/**
 * Loads the next page of a product's offers when the offer list is scrolled near its end. The
 * page is loaded through the {@link LoaderCallback} on the executor, which posts a failure event
 * when the load throws; the callback posts the result. The flag {@code loading} (shared with the
 * screen) lets one page load at a time; the screen clears it when the result or failure arrives.
 */
public class OffersLoader extends RecyclerView.OnScrollListener {

    /**
     * The number of rows from the end at which the next page is requested.
     */
    static final int THRESHOLD = 3;

    private final AsyncExecutor executor;
    private final LoaderCallback callback;
    private final Context context;
    private final OfferRVAdapter adapter;
    private final AtomicBoolean loading;

    /**
     * The offset of the page requested last (-1: none), so that a page is not requested twice.
     */
    public int offset = -1;

    public OffersLoader(AsyncExecutor executor, LoaderCallback callback, Context context, OfferRVAdapter adapter,
                        AtomicBoolean loading) {
        this.executor = executor;
        this.callback = callback;
        this.context = context;
        this.adapter = adapter;
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // There is no paging before the screen reports any offers, and none without an adapter or
        // a context.
        if (adapter == null || context == null || !callback.hasOffers()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only linear layouts report a last visible position; with any other layout manager
        // nothing is ever loaded.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        // The number of rows already in the adapter is also the offset of the next page.
        int loaded = adapter.getItems().size();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Example: 20 of 50 offers are loaded. A last visible row of 17 is within 3 of the end (17
        // >= 20 - 3) and offset is not 20, so the page from 20 is requested; row 16 would return
        // here. Once all 50 rows are loaded, nothing more is requested.
        if (loaded >= callback.getOfferCount() || lastVisible < loaded - THRESHOLD || offset == loaded) {
            return;
        }
        // The atomic compare-and-set lets only one callback start a load, even if several arrive
        // before the flag is cleared.
        if (loading.compareAndSet(false, true)) {
            final int nextOffset = loaded;
            // After a failed load the row count is unchanged, so offset == loaded keeps that same
            // page from being requested again.
            offset = nextOffset;
            adapter.setFooterEnabled(true);
            Logger2.log("load offers from %d", nextOffset);
            // The lambda captures the final local, so the callback gets the offset chosen here
            // even if the public field changes meanwhile.
            executor.execute(() -> callback.loadOffset(nextOffset));
        }
    }

    /**
     * The screen whose offers are paged.
     */
    public interface LoaderCallback {

        boolean hasOffers();

        /**
         * The number of offers (after filtering) of the product.
         */
        int getOfferCount();

        /**
         * Loads the page of offers that starts at the offset; runs in the background.
         */
        void loadOffset(int offset);
    }
}
