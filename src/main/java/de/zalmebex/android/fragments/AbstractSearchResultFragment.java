/*
 * Drives a search result screen. onCreate builds a SearchRequest from the saved state or the
 * arguments, and the view wires row clicks, the filter and sort buttons and the toolbar search.
 * Each change either replaces searchRequest and reloads through submitRequest, or, for a filter
 * choice, only replaces it. SearchController.reload captures the current request and view, runs
 * the search on one shared background thread and posts a SearchLoadEvent. onSearchLoaded,
 * subscribed on the EventBus between onStart and onStop, takes only an answer whose request is
 * still the same object and whose view is still this fragment's view. bindResult then fills the
 * title, count, list adapter and refinements bar. Subclasses supply the layout resource and the
 * filter views.
 */
package de.zalmebex.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.SearchFilterActivity;
import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.model.search.Product;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;
import de.zalmebex.android.model.searchfilter.SearchFilters;
import de.zalmebex.android.util.Logger2;
import de.zalmebex.android.view.EmptyRecyclerView;
import de.zalmebex.android.view.FilterStateView;
import de.zalmebex.android.view.PriceFilterView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ApiResponse;
import unnamed.BaseActivity;
import unnamed.EventType;
import unnamed.FavoriteActions;
import unnamed.IpcKeys;
import unnamed.ParcelUtils;
import unnamed.PriceWatcherRepository;
import unnamed.ProductDetailFragment;
import unnamed.SearchLoadEvent;
import unnamed.SearchNavigator;
import unnamed.SearchRequestEvent;
import unnamed.SearchResultAdapter;
import unnamed.SortDialogFragment;
import unnamed.TrackingEvent;

/**
 * The result list of a search (keyword or category): title, result count, the products and offers
 * as cards (an empty text when there are none), and the refinements bar with the filter state, the
 * filter screen ({@link SearchFilterActivity}) and the sort dialog ({@link SortDialogFragment}).
 * <p>
 * The request comes from the arguments: {@link SearchNavigator#KEY_SEARCH_REQUEST} (a wrapped
 * {@link SearchRequest}), or, from a category deep link, the category id under {@link IpcKeys#cid}
 * and filters under {@code "searchFilters"}. Loading runs in the background ({@link SearchController});
 * its result comes back as a {@link SearchLoadEvent} and is shown by {@link #bindResult}. A filter or
 * sort choice replaces the request and loads again.
 */
public abstract class AbstractSearchResultFragment extends Fragment {

    /**
     * Request code of the filter screen.
     */
    public static final int REQUEST_FILTER = 1;

    /**
     * Request code of the sort dialog.
     */
    public static final int REQUEST_SORT = 2;

    /**
     * Deep-link argument: the selected filters, wrapped.
     */
    public static final String KEY_SEARCH_FILTERS = "searchFilters";

    /**
     * Results asked for per page.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Saved-state key for the deep-link flag. The saved bundle always holds a wrapped request, so
     * after recreation the category-id test in onCreate would no longer recognise a deep link.
     */
    private static final String STATE_DEEPLINK = "openedByDeeplink";

    /**
     * A single thread shared by all instances, so loads run one after another in the order they
     * were submitted, and a slow search delays the next one.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    /**
     * Compared by identity in onSearchLoaded, so assigning a new request object makes any answer
     * still pending for the old one stale.
     */
    protected SearchRequest searchRequest;

    /**
     * The last result shown; null before the first one and after a failed load.
     */
    protected SearchResult searchResult;

    protected SearchController searchController;

    private SearchResultAdapter adapter;

    private boolean openedByDeeplink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so after recreation the request with the filters
        // and sort chosen since then is restored instead of the original one.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        searchRequest = readRequest(state, IPCApplication.get() != null ? IPCApplication.get().getSiteId() : 0L);
        // For example, arguments holding only cid=42 give true, while arguments with a wrapped
        // request give false. On recreation the value comes from STATE_DEEPLINK.
        openedByDeeplink = state != null && (state.getBoolean(STATE_DEEPLINK)
                || (!state.containsKey(SearchNavigator.KEY_SEARCH_REQUEST) && state.containsKey(IpcKeys.cid)));
    }

    /**
     * The request of the arguments or saved state: a wrapped request, else one for the category
     * (and filters) of a deep link; never null.
     */
    public static SearchRequest readRequest(Bundle state, long siteId) {
        SearchRequest request = null;
        if (state != null) {
            Parcelable wrapped = state.getParcelable(SearchNavigator.KEY_SEARCH_REQUEST);
            if (wrapped != null) {
                request = ParcelUtils.unwrap(wrapped);
            }
        }
        if (request == null) {
            request = new SearchRequest();
            request.setSiteId(siteId);
            request.setMax(PAGE_SIZE);
            if (state != null) {
                long categoryId = state.getLong(IpcKeys.cid, 0L);
                // A category id of 0 (the default of getLong) means no category. A category deep
                // link brings no query, so the request is marked as allowed to be empty.
                if (categoryId > 0L) {
                    request.setCatId(categoryId);
                    request.setEmptySearchAllowed(true);
                }
                Parcelable filters = state.getParcelable(KEY_SEARCH_FILTERS);
                if (filters != null) {
                    SearchFilters searchFilters = ParcelUtils.unwrap(filters);
                    request.setSearchFilters(searchFilters);
                }
            }
        }
        // These defaults also apply to an unwrapped request. For example, a request with site 0
        // and max 0 gets the given site and 20 results per page, and a request without filters
        // gets an empty SearchFilters, so later code can call getSearchFilters() without a null
        // check.
        if (request.getSiteId() == 0L) {
            request.setSiteId(siteId);
        }
        if (request.getMax() <= 0) {
            request.setMax(PAGE_SIZE);
        }
        if (request.getSearchFilters() == null) {
            request.setSearchFilters(new SearchFilters());
        }
        return request;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Wrapped under the same key that readRequest unwraps when the fragment is recreated.
        outState.putParcelable(SearchNavigator.KEY_SEARCH_REQUEST, ParcelUtils.wrap(searchRequest));
        outState.putBoolean(STATE_DEEPLINK, openedByDeeplink);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        EmptyRecyclerView list = view.findViewById(R.id.result_list);
        if (list != null) {
            list.setLayoutManager(new LinearLayoutManager(getActivity()));
            list.setEmptyView(view.findViewById(R.id.tv_empty));
            list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View child) {
                    // Set on each row as it attaches, so rows that the RecyclerView reuses get the
                    // listener again without any help from the adapter.
                    child.setOnClickListener(AbstractSearchResultFragment.this::onItemClicked);
                }

                @Override
                public void onChildViewDetachedFromWindow(View child) {
                }
            });
        }
        View filterButton = view.findViewById(R.id.btn_filter);
        if (filterButton != null) {
            filterButton.setOnClickListener(v -> openFilter());
        }
        View sortButton = view.findViewById(R.id.btn_sort);
        if (sortButton != null) {
            sortButton.setOnClickListener(v -> openSort());
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created only here, so refreshContent does nothing when called before onActivityCreated.
        searchController = new SearchController();
    }

    @Override
    public void onStart() {
        super.onStart();
        // greenrobot EventBus throws when the same subscriber registers twice, so registration
        // happens only if it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Once unregistered, a load that finishes while the fragment is stopped posts an event
        // that this fragment never receives, so that answer is not shown.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_results, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null && searchItem.getActionView() instanceof SearchView) {
            ((SearchView) searchItem.getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // The current request is cloned and the clone receives the query; the new
                    // object passed to submitRequest makes earlier pending answers stale.
                    SearchRequest request = searchRequest.cloneModel();
                    request.setQuery(query);
                    submitRequest(request);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            openFilter();
            return true;
        }
        if (item.getItemId() == R.id.action_sort) {
            openSort();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ------------------------------------------------------------------ loading

    /**
     * Loads the current request again.
     */
    protected final void refreshContent() {
        if (searchController != null) {
            searchController.reload();
        }
    }

    /**
     * Replaces the request (from its first page on) and loads it.
     */
    protected final void submitRequest(SearchRequest request) {
        // A changed request starts again at the first page.
        request.setOffset(0);
        searchRequest = request;
        refreshContent();
    }

    public SearchRequest getSearchRequest() {
        return searchRequest;
    }

    /**
     * What the background load gives; the result of the current request.
     */
    public Object getResultObject() {
        // SearchController calls this method rather than loadSearchResult, so a subclass that
        // overrides it changes what the background load returns. The value is cast to SearchResult
        // there.
        return loadSearchResult();
    }

    /**
     * Sends the current request (runs in the background). An answer without results counts as an
     * empty result.
     *
     * @return the result, or null when the search failed
     */
    public SearchResult loadSearchResult() {
        // The field is read once into a local because the main thread may replace searchRequest
        // while this method runs in the background.
        SearchRequest request = searchRequest;
        Logger2.debug("* loadSearchResult: %s", request);
        ApiResponse<SearchResult> response = IPCApplication.getInstance().getSearch().search(request.cloneModel());
        // A null response means failure, which is shown as "cannot load data". A response with
        // null data becomes an empty result, which shows the no-results text instead.
        if (response == null) {
            return null;
        }
        return response.data != null ? response.data : new SearchResult();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchLoaded(SearchLoadEvent event) {
        View view = event.viewRef.get();
        // only the answer to the current request, for this fragment's view
        if (event.request != searchRequest || view == null || view != getView()) {
            return;
        }
        // Stored even when null, which hides the refinements bar after a failed load unless
        // filters are active.
        searchResult = event.result;
        bindResult(view, event.result);
    }

    /**
     * A request from the filter screen beside the list (multi-pane).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchRequest(SearchRequestEvent event) {
        if (event.request != null) {
            submitRequest(event.request);
        }
    }

    /**
     * Shows the result: title, count, the items (or the empty text), the filter state.
     *
     * @param result null when the search failed
     */
    public void bindResult(View rootView, SearchResult result) {
        View loading = rootView.findViewById(R.id.loading);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        TextView titleView = rootView.findViewById(R.id.result_title);
        if (titleView != null) {
            // The title view is hidden when there is no title, but it still gets an empty text so
            // that it holds no stale title.
            String title = getTitle(searchRequest, result);
            titleView.setVisibility(title != null ? View.VISIBLE : View.GONE);
            bindTitleText(title != null ? title : "", titleView);
        }
        TextView countView = rootView.findViewById(R.id.result_count);
        if (countView != null) {
            if (result != null) {
                // The plural form is chosen by the count: 1 selects the singular form, and 0 or 5
                // the other forms of the language.
                countView.setText(getResources().getQuantityString(R.plurals.search_result_count,
                        result.getResultCount(), result.getResultCount()));
            } else {
                countView.setText(R.string.cannot_load_data);
            }
        }
        TextView emptyView = rootView.findViewById(R.id.tv_empty);
        if (emptyView != null) {
            emptyView.setText(result != null ? R.string.noresults_text : R.string.cannot_load_data);
        }
        // A failed or empty result still gets an adapter, with an empty list, so the list shows
        // tv_empty with the text chosen above.
        List<SearchItem> items = result != null && result.getItems() != null ? result.getItems() : new ArrayList<>();
        RecyclerView list = rootView.findViewById(R.id.result_list);
        if (list != null) {
            // A new adapter is built for every result and replaces the previous one together with
            // its cache.
            adapter = new SearchResultAdapter(getActivity(), items, Image.Size.MEDIUM_168X140, R.layout.row_search_result,
                    false, true);
            adapter.clickListener = this::onFavoriteClicked;
            list.setAdapter(adapter);
        }
        updateFilterViews();
    }

    /**
     * The category name (of the request, else the one the server found) or the query.
     */
    public static String getTitle(SearchRequest request, SearchResult result) {
        // The order is the request's category name, then the category the server resolved, then
        // the query. A search without a category and without a query returns null, and bindResult
        // then hides the title.
        if (request.getCategoryName() != null) {
            return request.getCategoryName();
        }
        Category category = result != null ? result.getRequestedCategory() : null;
        if (category != null && category.getName() != null) {
            return category.getName();
        }
        return request.getQuery();
    }

    public void bindTitleText(String title, TextView textView) {
        textView.setText(title);
    }

    // ------------------------------------------------------------------ filters and sort

    /**
     * Whether filters are selected.
     */
    public boolean hasActiveFilter(SearchRequest request) {
        return request.getSearchFilters() != null && request.getSearchFilters().size() > 0;
    }

    public final boolean isFiltered(SearchRequest request) {
        return request != null && hasActiveFilter(request);
    }

    /**
     * Shows the filter state and the refinements bar: the bar is there once a result came or while
     * filters are active (so they can be removed from an empty result).
     */
    protected final void updateFilterViews() {
        FilterStateView filterStateView = getFilterStateView();
        if (filterStateView != null) {
            filterStateView.setRequest(searchRequest);
        }
        View container = getFilterContainer();
        if (container != null) {
            // For example, a failed load without filters hides the bar, while a failed or empty
            // load with one filter keeps it visible so that the filter can be removed.
            container.setVisibility(searchResult != null || isFiltered(searchRequest) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binds the price filter of the layout to the request, where this screen shows one.
     *
     * @return the price filter, or null
     */
    public PriceFilterView createPriceFilter(View rootView) {
        if (!showsPriceFilter()) {
            return null;
        }
        PriceFilterView priceFilterView = rootView.findViewById(R.id.price_filter);
        if (priceFilterView != null) {
            priceFilterView.setRequest(searchRequest);
        }
        return priceFilterView;
    }

    public boolean showsPriceFilter() {
        return false;
    }

    /**
     * Opens the filter screen for the current request; its choice comes back in onActivityResult.
     */
    public void openFilter() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SearchFilterActivity.class);
        // The filter screen receives a wrapped clone, so its edits reach this fragment only
        // through the result in onActivityResult.
        intent.putExtra(SearchFilterActivity.EXTRA_SEARCH_REQUEST, ParcelUtils.wrap(searchRequest.cloneModel()));
        startActivityForResult(intent, REQUEST_FILTER);
    }

    /**
     * Opens the sort dialog for the current request.
     */
    public void openSort() {
        // Showing a dialog after the state has been saved would throw IllegalStateException when
        // the transaction commits, so the tap is ignored in that case.
        if (getFragmentManager() == null || getFragmentManager().isStateSaved()) {
            return;
        }
        SortDialogFragment dialog = SortDialogFragment.newInstance(searchRequest);
        // The target fragment and request code let the dialog's choice come back to
        // onActivityResult as REQUEST_SORT.
        dialog.setTargetFragment(this, REQUEST_SORT);
        dialog.show(getFragmentManager(), "sortDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bundle confirmed = data.getBundleExtra("args");
        if (requestCode == 1003 && confirmed != null && getActivity() instanceof BaseActivity) {
            // removing a favourite product was confirmed
            FavoriteActions.handleActivityResult((BaseActivity) getActivity(), new TrackingEvent(EventType.EVT_FAVORITES_ITEM),
                    confirmed.getLong("pid"), requestCode, resultCode);
            if (adapter != null) {
                // The cache is cleared and every row rebound, so the cards show the changed
                // favourite state.
                adapter.clearCache();
                adapter.notifyDataSetChanged();
            }
            return;
        }
        Parcelable wrapped = data.getParcelableExtra(SearchFilterActivity.EXTRA_SEARCH_REQUEST);
        if (wrapped == null) {
            return;
        }
        SearchRequest request = ParcelUtils.unwrap(wrapped);
        // A sort choice loads at once. A filter choice only replaces the request, reset to the
        // first page, without reloading here.
        if (requestCode == REQUEST_SORT) {
            submitRequest(request);
        } else if (requestCode == REQUEST_FILTER) {
            // loaded when the list shows again (onResume)
            request.setOffset(0);
            searchRequest = request;
        }
    }

    // ------------------------------------------------------------------ items

    private void onItemClicked(View row) {
        Object tag = row.getTag();
        // Rows whose tag is not a SearchItem, and screens not hosted in a BaseActivity, ignore the
        // click.
        if (!(tag instanceof SearchItem) || !(getActivity() instanceof BaseActivity)) {
            return;
        }
        SearchItem item = (SearchItem) tag;
        SearchNavigator navigator = ((BaseActivity) getActivity()).getSearchNavigator();
        if (navigator != null && item instanceof Offer) {
            // an offer or a cluster of offers: its detail page
            Offer offer = (Offer) item;
            Bundle arguments = new Bundle();
            arguments.putParcelable("offer", ParcelUtils.wrap(offer));
            // Without cluster details the cluster id is sent as 0.
            arguments.putLong("cid", offer.getClusterDetails() != null ? offer.getClusterDetails().getClusterId() : 0L);
            arguments.putLong("oid", offer.getId());
            arguments.putString("q", offer.getClusterQuery());
            ProductDetailFragment details = new ProductDetailFragment();
            details.setArguments(arguments);
            navigator.showFragment(details, true);
        } else if (navigator != null) {
            // Any other item opens the product page through the navigator, using its site, id and
            // cluster query.
            navigator.openProduct(item.getSiteId(), item.getItemId(), item.getClusterQuery());
        }
    }

    /**
     * The favourite button of a card: an offer or cluster is added or removed at once, a product
     * through {@link FavoriteActions#toggleProductFavorite} (removing an explicit favourite asks
     * first; the answer comes to {@link #onActivityResult}).
     */
    private void onFavoriteClicked(SearchItem item) {
        if (!(getActivity() instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) getActivity();
        TrackingEvent event = new TrackingEvent(EventType.EVT_FAVORITES_ITEM);
        // Offers and products take different paths; any other SearchItem type does nothing.
        if (item instanceof Offer) {
            FavoriteActions.toggleOfferFavorite(activity, event, item.getClusterQuery(), (Offer) item);
        } else if (item instanceof Product) {
            FavoriteActions.toggleProductFavorite(this, activity, event, (Product) item, IPCApplication.get().getRemoteConfig(),
                    new PriceWatcherRepository(activity.getFavoriteRepository()));
        }
    }

    /**
     * Whether back should put the app in the background instead of leaving the list: when the list
     * was opened by a deep link from outside and is the only screen.
     */
    public boolean shouldMoveTaskToBack() {
        // For example, a deep-linked list with one back-stack entry gives true, and after one more
        // screen has been pushed (two entries) it gives false.
        return openedByDeeplink && getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() <= 1;
    }

    public abstract View getFilterContainer();

    public abstract FilterStateView getFilterStateView();

    public abstract int getLayoutRes();

    /**
     * Loads the request of the fragment in the background and posts the result as a
     * {@link SearchLoadEvent}; in the app's synchronous mode (tests) it loads at once.
     */
    public class SearchController {

        public void reload() {
            final View view = getView();
            if (view == null) {
                return;
            }
            View loading = view.findViewById(R.id.loading);
            if (loading != null) {
                loading.setVisibility(View.VISIBLE);
            }
            // Captured now: the event carries this object, so if searchRequest is replaced before
            // the answer arrives, onSearchLoaded drops the answer.
            final SearchRequest request = searchRequest;
            final WeakReference<EmptyRecyclerView> recyclerRef = new WeakReference<>(
                    (EmptyRecyclerView) view.findViewById(R.id.result_list));
            // Weak references keep a queued load from holding on to a view that has since been
            // destroyed.
            final WeakReference<View> viewRef = new WeakReference<>(view);
            // True when a result was already shown, so the event tells a first load apart from a
            // reload.
            final boolean refresh = searchResult != null;
            Runnable load = () -> {
                SearchResult result;
                try {
                    result = (SearchResult) getResultObject();
                } catch (RuntimeException e) {
                    Logger2.error(e, "search failed");
                    result = null;
                }
                EventBus.getDefault().post(new SearchLoadEvent(request, result, recyclerRef, viewRef, refresh,
                        request.getQuery()));
            };
            if (IPCApplication.isSynchronousMode()) {
                // Runs on the calling thread; with ThreadMode.MAIN, posting from the main thread
                // delivers the event to onSearchLoaded before reload returns.
                load.run();
            } else {
                LOADER.execute(load);
            }
        }
    }
}
