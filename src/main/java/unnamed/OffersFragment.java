/*
 * Shows a product's offers as a paged list with 15 offers per page. The first page comes from
 * doInBackground or from OffersLoadTask. Later pages come from loadOffset, which is driven by an
 * OffersLoader scroll listener. Every result arrives on the main thread as a ProductOffersEvent,
 * which either replaces or extends the adapter's items and updates the shared offers result.
 * productOffersRequest tracks the request of the last applied result, and the loading flag is
 * shared with the loader and cleared when a page or an error is handled.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.ProductOffersRequest;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.search.ProductOffers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.util.AsyncExecutor;
import de.zalmebex.android.util.Logger2;

public class OffersFragment extends OfferListFragment implements OfferOptionsController.OptionsListener, OffersLoader.LoaderCallback {

    /**
     * Passed to every OffersLoader: its single-thread pool runs submitted work one job at a time,
     * and failures are posted as DataException events, handled further down.
     */
    private static final AsyncExecutor asyncConfig;
    /**
     * Request behind the currently applied result; each accepted ProductOffersEvent replaces it,
     * so its offset follows the last page loaded.
     */
    private ProductOffersRequest productOffersRequest;
    /**
     * Accumulated result; after each page its offer list is replaced by the adapter's full item
     * list.
     */
    protected ProductOffers offers;
    private OffersLoader offersLoader;
    /**
     * The same instance is handed to every new OffersLoader, so this fragment clears a flag the
     * loader sets; onCreate may replace it from saved state.
     */
    private AtomicBoolean loading = new AtomicBoolean();

    static {
        AsyncExecutor.Builder builder = AsyncExecutor.builder();
        builder.failureEventType(DataException.class);
        builder.threadPool(Executors.newSingleThreadExecutor());
        asyncConfig = builder.build();
    }

    @Override
    public final void populateView(final View rootView, final Object data) {
        final ProductOffers result = (ProductOffers) data;
        // reset progress view styles
        rootView.findViewById(R.id.pbLoading).setBackgroundColor(Color.TRANSPARENT);

        super.populateView(rootView, result);

        // The footer stays visible while the adapter holds fewer items than the filtered offer
        // count.
        final OfferRVAdapter adapter = getOfferAdapter();
        if (adapter != null) {
            adapter.setFooterEnabled(hasMoreOffers(result));
        }

        // replace/remove old OffersLoader instance
        recyclerView.removeOnScrollListener(offersLoader);
        // A new loader is built for every populated view, sharing the executor and the loading
        // flag; removing the old listener first leaves a single loader reacting to scrolls.
        offersLoader = new OffersLoader(asyncConfig, this, getContext(), getOfferAdapter(), loading);
        recyclerView.addOnScrollListener(offersLoader);

        // notify observers about result
        EventBus.getDefault().post(new OffersUpdatedEvent(result.getOfferCountFiltered()));
    }

    @Override
    protected final List getOffers(Object data) {
        final ProductOffers result = (ProductOffers) data;
        // Saved items take priority over the loaded result, so a restored list is kept; a null
        // result or offer list gives an empty mutable list instead of null.
        List list = savedListItems;
        if (list != null) {
            // if we have a saved state, we use the saved list instead of the loaded result
        } else if (result != null && result.getOffers() != null) {
            list = result.getOffers();
        } else {
            // empty list
            list = new ArrayList<>();
        }
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OffersUpdatedEvent event) {
        // Only non-null fields are taken over, so an event carrying just a count changes neither
        // offers nor sortBy.
        if (event.productOffers != null) {
            offers = event.productOffers;
        }
        if (event.sortBy != null) {
            sortBy = event.sortBy;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "request" and "isLoading" keys read here must match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            // restart the restored request at page 1
            productOffersRequest = (ProductOffersRequest) ParcelUtils.unwrap(savedInstanceState.getParcelable("request"));
            if (productOffersRequest != null) {
                productOffersRequest.setOffset(0);
            }
            loading = new AtomicBoolean(savedInstanceState.getBoolean("isLoading"));
        } else {
            productOffersRequest = createDefaultRequest();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isLoading", loading.get());
        outState.putParcelable("request", ParcelUtils.wrap(productOffersRequest));

        super.onSaveInstanceState(outState);
    }


    /**
     * Builds the first-page request from the current sort and filter state: offset 0, page size
     * 15, and filter values looked up under the same names the filter classes use, with false when
     * a filter is absent. refreshOffers compares the result with productOffersRequest to detect
     * changes.
     */
    private ProductOffersRequest createDefaultRequest() {
        ProductOffersRequest request = new ProductOffersRequest();
        request.setSiteId(getSiteId());
        request.setOffset(0);
        request.setMax(15);
        // set mutable request-parameters (sort and filters)
        request.setSortBy(sortBy);
        request.setAvailableOnly(filters.getFilterValueByName("availableOnly", Boolean.FALSE).booleanValue());
        request.setFreeReturnOnly(filters.getFilterValueByName("freeReturnOnly", Boolean.FALSE).booleanValue());
        // set immutable request-parameters
        request.setProductId(productId);
        return request;
    }

    @Override
    protected final void refreshOffers() {
        final ProductOffersRequest newRequest = createDefaultRequest();

        // Change detection depends on ProductOffersRequest.equals; if the sort and filters are
        // unchanged, no load is started.
        if (newRequest.equals(productOffersRequest)) {
            // no change
            Logger2.log("onRequestModified, nothing to do!");
            return;
        }

        if (offersLoader != null) {
            // reset the pagination offset of the loader
            offersLoader.offset = -1;
        }
        Logger2.log("onRequestModified, old: %s", this.productOffersRequest);
        Logger2.log("onRequestModified, new: %s", newRequest);

        // refresh content
        new OffersLoadTask(new WeakReference<>(getView()), new WeakReference<>(recyclerView)).execute(newRequest);
    }

    @Override
    public final boolean hasOffers() {
        return offers != null;
    }

    @Override
    public final int getOfferCount() {
        // Uses the filtered count, the same bound hasMoreOffers checks, and gives 0 before any
        // result exists.
        return offers != null ? offers.getOfferCountFiltered() : 0;
    }

    @Override
    public final void loadOffset(int offset) {
        // The offset must be a multiple of the page size 15: offset 30 loads items 30 to 44 on a
        // copy of the current request, while offset 20 posts a DataException and loads nothing.
        if (productOffersRequest != null) {
            if (offset % 15 != 0) {
                EventBus.getDefault().post(new DataException(new IllegalStateException("product offers request has invalid offset")));

            } else {
                // create a copy of the current request
                final ProductOffersRequest request = (ProductOffersRequest) productOffersRequest.cloneModel();
                // update pagination values
                request.setOffset(offset);
                request.setMax(15);
                // load additional items for existing result
                final ProductOffers result = IPCApplication.getInstance().getSearch().searchOffers(request.getSiteId(), request.getProductId(),
                        request.getOffset(), request.getMax(), request.getSortBy(), request.isAvailableOnly(), request.isFreeReturnOnly());
                Logger2.log("*** trigger load event, offset=%d", request.getOffset());
                // resetList is false and no view references are passed, so the event handler
                // appends this page and leaves list and progress visibility alone.
                EventBus.getDefault().post(new ProductOffersEvent(request, result, null, null, false));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DataException event) {
        // Clears the shared loading flag and hides the footer, which ends pagination until a later
        // result turns the footer back on.
        Logger2.logError(event.getException(), "* onEventMainThread, an error occurred during loading");
        loading.set(false);
        // indicate the pagination for the next page has stopped
        final OfferRVAdapter adapter = getOfferAdapter();
        if (adapter != null) {
            adapter.setFooterEnabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProductOffersEvent event) {
        Logger2.log("onEventMainThread [%s]: %s :: %s", event.getClass(), event.request, event.result);
        if (event.result != null) {
            // A result for the request already applied is dropped; this returns before the try
            // block, so the finally block does not run and the footer and loading flag stay
            // unchanged.
            if (event.request != null && event.request.equals(productOffersRequest)) {
                // nothing to do!
                Logger2.log("onEventMainThread, nothing to do!");
                return;
            }
            // update result of current request
            productOffersRequest = event.request;
            // The event's request is now current, so an identical event arriving later is dropped
            // by the check above.
            offers = event.result;
            try {
                if (getView() != null) {
                    // If the list or adapter is not set up yet, the result goes through
                    // onLoadFinished before items are added.
                    if (recyclerView == null || getOfferAdapter() == null) {
                        onLoadFinished(event.result);
                    }

                    // ## process results from the OffersLoader ##
                    if (event.result != null) {
                        final ProductOffers result = event.result;
                        final OfferRVAdapter adapter = getOfferAdapter();
                        WeakReference<View> searchViewRef = null;
                        WeakReference<RecyclerView> listViewRef = null;
                        // Only OffersLoadTask posts resetList true: the list restarts from the
                        // top, and the task's view references are used to swap the progress
                        // indicator for the list. Pages from loadOffset skip this block and
                        // append.
                        if (event.resetList) {
                            if (adapter != null) {
                                adapter.clear();
                            }
                            recyclerView.scrollToPosition(0);
                            // take over weak reference to the loading indicator
                            searchViewRef = event.viewRef;
                            listViewRef = event.recyclerRef;
                        }

                        if (result != null && adapter != null) {
                            View searchView = searchViewRef != null ? searchViewRef.get() : null;
                            if (searchView != null) {
                                // hide loading indicator
                                searchView.setVisibility(View.GONE);
                            }

                            final List items = result.getOffers();
                            if (items != null) {
                                Logger2.log("add %d item(s)", items.size());
                                // add items to current list
                                adapter.addItems(items);
                                scrollToEndIfNeeded();
                                // update current result
                                final List currentList = new ArrayList<>(adapter.getItems());
                                offers.setOffers(currentList);
                                offers.setOfferCount(result.getOfferCountTotal());
                                offers.setOfferCountFiltered(result.getOfferCountFiltered());
                                // Unlike the count-only event posted in populateView, this one
                                // carries offers and sortBy, which the OffersUpdatedEvent handler
                                // takes over.
                                final OffersUpdatedEvent updatedEvent = new OffersUpdatedEvent(result.getOfferCountFiltered());
                                updatedEvent.productOffers = offers;
                                updatedEvent.sortBy = sortBy;
                                EventBus.getDefault().post(updatedEvent);
                            } else {
                                // should not occur
                                Logger2.log("items == null");
                            }
                            View listView = listViewRef != null ? listViewRef.get() : null;
                            if (listView != null) {
                                // show list view
                                listView.setVisibility(View.VISIBLE);
                            }
                            // Whether the adapter shows total prices follows the sort order
                            // currently in effect.
                            adapter.showTotalPrice = (sortBy == SortBy.TOTAL_PRICE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } finally {
                // indicate the pagination has stopped, or the next page has started
                final OfferRVAdapter adapter = getOfferAdapter();
                // Runs even when a view update throws: the footer is re-evaluated against the
                // newest result, and the loading flag is cleared.
                if (adapter != null) {
                    adapter.setFooterEnabled(hasMoreOffers(event.result));
                }
                loading.set(false);
            }
        }
    }


    /**
     * With no result given, this falls back to the stored offers. For example, 15 items shown of
     * 40 filtered returns true and 40 of 40 returns false. A missing adapter or result also
     * returns false.
     */
    private boolean hasMoreOffers(@Nullable ProductOffers event) {
        if (event == null) {
            // try current result
            event = offers;
        }
        final OfferRVAdapter adapter = getOfferAdapter();
        return event != null && adapter != null &&
                adapter.getItems().size() < event.getOfferCountFiltered();
    }

    @Override
    public final Object doInBackground() {
        // Runs the search for the current request on the calling thread and stores the result in
        // offers; with no request it returns the previous offers, which may be null.
        if (productOffersRequest != null) {
            offers = IPCApplication.getInstance().getSearch().searchOffers(productOffersRequest.getSiteId(), productOffersRequest.getProductId(),
                    productOffersRequest.getOffset(), productOffersRequest.getMax(), productOffersRequest.getSortBy(),
                    productOffersRequest.isAvailableOnly(), productOffersRequest.isFreeReturnOnly());
        }
        return offers;
    }

    @Override
    protected final int getRecyclerViewId() {
        return R.id.rvOffers;
    }

    @Override
    protected final int getEmptyViewId() {
        return R.id.tvEmptyOffers;
    }

    @Override
    public final boolean hasSavedListState() {
        return true;
    }

    @Override
    public final int getLayoutResourceId() {
        return R.layout.content_offers;
    }

    /**
     * Reloads the first page for a changed request. onPreExecute hides the list and shows the
     * progress indicator. runInBackground searches at offset 0. onPostExecute posts a resetting
     * ProductOffersEvent. The class is static and holds views only weakly, so it keeps neither the
     * fragment nor its views reachable.
     */
    static final class OffersLoadTask extends IoAsyncTask {
        private final WeakReference<View> viewRef;
        private final WeakReference<RecyclerView> listRef;
        private ProductOffersRequest request;
        /**
         * Set only when the progress view is found; otherwise null is passed on, and the handler
         * does not hide any indicator.
         */
        private WeakReference<View> progressViewRef;

        OffersLoadTask(WeakReference<View> viewRef, WeakReference<RecyclerView> listRef) {
            this.viewRef = viewRef;
            this.listRef = listRef;
        }

        @Override
        protected final void onPreExecute() {
            if (viewRef != null) {
                // hide list view
                if (listRef != null) {
                    RecyclerView recyclerView = listRef.get();
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.GONE);
                    }
                }
                // show progress indicator
                final View rootView = viewRef.get();
                if (rootView != null) {
                    View progressView = rootView.findViewById(R.id.pbLoading);
                    if (progressView != null) {
                        progressView.setVisibility(View.VISIBLE);
                        progressViewRef = new WeakReference<>(progressView);
                    }
                }
            }
        }

        @Override
        public final Object runInBackground(Object[] requests) {
            // Only the first argument is used; the request is changed in place, and this same
            // object is posted and then becomes productOffersRequest.
            request = (ProductOffersRequest) requests[0];
            // initially, always start by loading page 1
            request.setOffset(0);

            // A cancelled task yields null, and the event handler ignores null results.
            return !isCancelled() ? IPCApplication.getInstance().getSearch().searchOffers(request.getSiteId(),
                    request.getProductId(), request.getOffset(), request.getMax(),
                    request.getSortBy(), request.isAvailableOnly(), request.isFreeReturnOnly()) : null;
        }

        @Override
        protected final void onPostExecute(Object res) {
            // The list reference is passed as recyclerRef and the progress view as viewRef,
            // following the order of the event constructor's parameters.
            ProductOffers result = (ProductOffers) res;
            // note: gets invoked on the main-Thread!
            EventBus.getDefault().post(new ProductOffersEvent(request, result, listRef, progressViewRef, true));
        }
    }
}
