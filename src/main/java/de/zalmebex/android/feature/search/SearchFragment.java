/*
 * Wires the screen's views to a presenter that is injected in onCreate. Every user action goes to
 * that presenter: text changes through the query-text observable, plus close, voice, scan,
 * suggestion taps, history taps and row deletion. The presenter answers through the SearchView2
 * methods, which fill the three adapters and show or hide sections. A presenter session runs from
 * onStart to onStop. startSession pushes the site id and all limits before onSessionStart, so a
 * changed limit only takes effect after the session is stopped and started again. The event bus
 * registration spans the same window, and voice and scanner results return through
 * onActivityResult, told apart by request code.
 */
package de.zalmebex.android.feature.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.jakewharton.rxbinding2.support.v7.widget.RxSearchView;
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.ScannerActivity;
import de.zalmebex.android.adapters.viewholder.SuggestVHolder;
import de.zalmebex.android.model.LocalSuggestItem;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchRow;
import de.zalmebex.android.model.suggest.CategorySuggestItem;
import de.zalmebex.android.model.suggest.SuggestItem;
import de.zalmebex.android.model.suggest.SuggestType;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BaseSearchFragment;
import unnamed.DaggerSearchInjector;
import unnamed.DimenUtils;
import unnamed.ItemClickSupport;
import unnamed.MultiUserTracker;
import unnamed.SearchContract;
import unnamed.SearchHistoryCallback;
import unnamed.SearchModule;
import unnamed.SearchNavBarHandler;
import unnamed.SearchNavigator;
import unnamed.SearchRowAdapter;
import unnamed.SuggestItemAdapter;
import unnamed.SuggestSelectedEvent;

/**
 * The search screen: a search field with live suggestions (products, categories, queries) from
 * the server, the search history (typed and scanned, rows can be deleted) and the recently viewed
 * products while the field holds less than two characters, voice input and the barcode scanner.
 * A submitted query is recorded in the history and opens its results.
 * <p>
 * The screen is the {@link SearchContract.SearchView2} of a {@code SearchSuggestPresenter}, which
 * {@link DaggerSearchInjector} creates.
 */
public class SearchFragment extends BaseSearchFragment implements SearchContract.SearchView2, SearchHistoryCallback {

    /**
     * Argument key for the initial query. It is read only on a fresh creation in onViewCreated,
     * never after a state restore.
     */
    static final String ARG_QUERY = "query";

    /**
     * Request codes let onActivityResult tell which started activity answered, so this one and
     * REQUEST_SCAN must differ.
     */
    static final int REQUEST_VOICE = 31;

    /**
     * The scanner's result carries the code under ScannerActivity.EXTRA_CODE.
     */
    static final int REQUEST_SCAN = 32;

    /**
     * Menu item of a history row that deletes it.
     */
    static final int ACTION_DELETE = 1;

    /**
     * Searches and viewed products shown before "more" is tapped.
     */
    static final int MAX_SEARCH_ROWS = 5;

    /**
     * Cap on recently viewed products, passed to the presenter at every session start. Unlike the
     * history-row cap, it never grows.
     */
    static final int MAX_PRODUCT_HISTORY = 3;

    /**
     * Results of a search started here.
     */
    static final int MAX_SEARCH_RESULTS = 15;

    /**
     * Set by the injector in onCreate. Every listener and view callback below calls it without a
     * null check, so none of them may run before onCreate.
     */
    public SearchContract.SearchPresenter presenter;

    public MultiUserTracker tracker;

    private SearchView searchView;

    private View voiceButton;

    private View scanButton;

    private RecyclerView suggestList;

    private View searchRowsSection;

    private View searchRowsMore;

    private View productHistorySection;

    private SuggestItemAdapter suggestAdapter;

    private SearchRowAdapter searchRowAdapter;

    private SuggestItemAdapter productHistoryAdapter;

    /**
     * Current cap on history rows, raised by MAX_SEARCH_ROWS per "more" tap: 5, then 10, then 15.
     * It is a plain field, so it survives session restarts but starts again at 5 in a new fragment
     * instance.
     */
    private int maxSearchRows = MAX_SEARCH_ROWS;

    /**
     * True between startSession and stopSession. It keeps onSessionStop from being called twice
     * and makes restartSession do nothing while the fragment is stopped.
     */
    private boolean sessionStarted;

    /**
     * @param query the text the field starts with, or null for an empty field
     */
    public static SearchFragment newInstance(String query) {
        // The query travels in the arguments so it is still there when the framework recreates the
        // fragment; a null query is stored and read back as null.
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onViewCreated, whose listeners and initial
        // onQueryChanged call use the presenter. SearchModule receives this fragment as the
        // presenter's view.
        new DaggerSearchInjector(new SearchModule(this), IPCApplication.getInstance().component, (byte) 0).inject(this);
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_search_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();

        searchView = view.findViewById(R.id.search_view);
        // Keeps the field expanded, so text and the close button show without first tapping a
        // search icon.
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.search_hint));
        // Returning false leaves the SearchView's own close handling in place after the presenter
        // has been told.
        searchView.setOnCloseListener(() -> {
            presenter.onClearClicked();
            return false;
        });

        voiceButton = view.findViewById(R.id.search_voice);
        voiceButton.setOnClickListener(v -> presenter.onVoiceSearchClicked());
        scanButton = view.findViewById(R.id.search_scan);
        scanButton.setOnClickListener(v -> presenter.onBarcodeScanClicked());

        // Suggestions and viewed products use the same row type and the same click handler, so a
        // tap in either list ends in presenter.onSuggestClicked.
        suggestAdapter = new SuggestItemAdapter(context, new ArrayList<>(), SuggestVHolder.class, true);
        suggestList = setUpList(view, R.id.search_suggestions, suggestAdapter);
        ItemClickSupport.attach(suggestList).itemClickListener = (parent, position, v) -> onSuggestRowClicked(suggestAdapter, position);

        searchRowsSection = view.findViewById(R.id.search_history_section);
        // The fragment passes itself as the SearchHistoryCallback, so a history row's menu actions
        // come back to onMenuAction.
        searchRowAdapter = new SearchRowAdapter(context, new ArrayList<>(), this);
        RecyclerView searchRowList = setUpList(view, R.id.search_history, searchRowAdapter);
        ItemClickSupport.attach(searchRowList).itemClickListener = (parent, position, v) -> onSearchRowClicked(position);
        searchRowsMore = view.findViewById(R.id.search_history_more);
        searchRowsMore.setOnClickListener(v -> showMoreSearchRows());

        productHistorySection = view.findViewById(R.id.search_product_history_section);
        productHistoryAdapter = new SuggestItemAdapter(context, new ArrayList<>(), SuggestVHolder.class, true);
        RecyclerView productHistoryList = setUpList(view, R.id.search_product_history, productHistoryAdapter);
        ItemClickSupport.attach(productHistoryList).itemClickListener = (parent, position, v) -> onSuggestRowClicked(productHistoryAdapter, position);

        // Only a fresh creation feeds the argument query to the presenter; when savedInstanceState
        // is present, this call is skipped.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            presenter.onQueryChanged(args != null ? args.getString(ARG_QUERY) : null);
        }
    }

    /**
     * Turning nested scrolling off lets a list inside a scrolling parent leave scrolling to that
     * parent instead of scrolling on its own.
     */
    private static RecyclerView setUpList(View view, int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = view.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(view.getContext()));
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws on a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        startSession();
    }

    /**
     * The bottom navigation hides while the search screen shows (BaseSearchFragment clears the
     * flag on pause).
     */
    @Override
    public void onResume() {
        super.onResume();
        // With no activity or no SearchNavBarHandler controller, the navigation bar is left
        // unchanged.
        BaseActivity activity = getBaseActivity();
        SearchNavBarHandler navBarHandler = activity != null ? activity.getController(SearchNavBarHandler.class) : null;
        if (navBarHandler != null) {
            navBarHandler.active = true;
            navBarHandler.update();
        }
    }

    @Override
    public void onStop() {
        // The session is stopped before unregistering, the reverse of the order in onStart.
        stopSession();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    private void startSession() {
        // Every limit must be set before onSessionStart so the session loads with them. For
        // example, after two "more" taps the history cap sent here is 15.
        presenter.setSiteId(getSiteId());
        presenter.setMaxSuggestions(getResources().getInteger(R.integer.suggest_max_results));
        presenter.setMaxHistoryItems(MAX_PRODUCT_HISTORY);
        presenter.setMaxResults(maxSearchRows);
        presenter.onSessionStart();
        sessionStarted = true;
    }

    private void stopSession() {
        if (sessionStarted) {
            // The flag is cleared before the presenter is called, so a repeated stop during
            // onSessionStop does nothing.
            sessionStarted = false;
            presenter.onSessionStop();
        }
    }

    /**
     * Shows the history again from the store (after a row was deleted or more rows were asked
     * for).
     */
    private void restartSession() {
        // While the fragment is stopped, nothing happens here; the next onStart sends the current
        // maxSearchRows anyway.
        if (sessionStarted) {
            stopSession();
            startSession();
        }
    }

    /**
     * The action button of a row puts its text into the field.
     */
    @Subscribe
    public void onSuggestSelected(SuggestSelectedEvent event) {
        // Delivered by the event bus only while the fragment is between onStart and onStop.
        presenter.onFilterSelected(event);
    }

    private void onSuggestRowClicked(SuggestItemAdapter adapter, int position) {
        // A null item is ignored rather than passed to the presenter.
        SuggestItem item = (SuggestItem) adapter.getItem(position);
        if (item != null) {
            presenter.onSuggestClicked(item);
        }
    }

    private void onSearchRowClicked(int position) {
        SearchRow row = (SearchRow) searchRowAdapter.getItem(position);
        if (row != null) {
            presenter.onSearchRowClicked(row);
        }
    }

    private void showMoreSearchRows() {
        // The first tap raises the cap from 5 to 10 and the next from 10 to 15. The restart makes
        // the presenter load the history again with the larger cap.
        maxSearchRows += MAX_SEARCH_ROWS;
        restartSession();
    }

    // ---------------------------------------------------------------- SearchHistoryCallback

    @Override
    public void onMenuAction(int actionId, int position) {
        // The row is read before it is removed, because afterwards the position points at another
        // row. The adapter drops it at once, and the restarted session then reloads the history
        // from the store.
        SearchRow row = (SearchRow) searchRowAdapter.getItem(position);
        if (actionId == ACTION_DELETE && row != null) {
            getTracker2().deleteSearch(row.getSearchTerm());
            searchRowAdapter.removeItemAt(position);
            restartSession();
        }
    }

    // ---------------------------------------------------------------- results of voice and scanner

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data ends here, for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_VOICE) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                // Only the first entry of the recognizer's list is used. Passing true as the
                // second argument submits it, just as a typed query would be submitted.
                searchView.setQuery(results.get(0), true);
            }
        } else if (requestCode == REQUEST_SCAN) {
            String code = data.getStringExtra(ScannerActivity.EXTRA_CODE);
            // A null code is skipped.
            if (code != null) {
                // searched like a history row that was scanned: recorded as scanned
                presenter.onSearchRowClicked(new SearchRow(0L, code, true, System.currentTimeMillis(), null, null, 0L, false));
            }
        }
    }

    // ---------------------------------------------------------------- SearchView2

    @Override
    public Observable<SearchViewQueryTextEvent> getQueryTextEvents() {
        // the search view is only to be touched on the main thread, whatever the presenter
        // subscribes on
        return RxSearchView.queryTextChangeEvents(searchView).subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void showSuggestions(List<SuggestItem> suggestions) {
        // This is the only method that makes the suggestion list visible; hideSuggestions hides
        // it.
        suggestAdapter.setItems(suggestions);
        suggestList.setVisibility(View.VISIBLE);
    }

    @Override
    public void setQueryText(String value) {
        // Passing false changes the text without submitting. The text change still reaches
        // subscribers of getQueryTextEvents, so the presenter sees its own update.
        searchView.setQuery(value, false);
    }

    @Override
    public void setSearchButtonsVisible(boolean visible) {
        // The voice button shows only when it is asked for and speech recognition is available;
        // the scan button depends on the flag alone.
        voiceButton.setVisibility(visible && AppUtils.isSpeechRecognitionAvailable(getContext()) ? View.VISIBLE : View.GONE);
        scanButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearSuggestions() {
        // Empties the list but leaves its visibility as it is.
        suggestAdapter.setItems(null);
    }

    @Override
    public int getProductHistoryCount() {
        return productHistoryAdapter.getDataCount();
    }

    @Override
    public void openSuggestion(SuggestItem item) {
        SearchNavigator navigator = getSearchNavigator();
        // The item type picks one of three paths. A query suggestion is written into the field and
        // submitted. A category starts a category search. Any other type opens a product page.
        if (item.getType() == SuggestType.QUERY) {
            searchView.setQuery(DimenUtils.stripHighlighting(item.getValue()), true);
        } else if (item.getType() == SuggestType.CATEGORY) {
            hideKeyboard();
            SearchRequest request = createRequest();
            request.setCatId(item.getId());
            request.setCategoryName(DimenUtils.stripHighlighting(item.getValue()));
            if (item instanceof CategorySuggestItem) {
                request.setCategoryType(((CategorySuggestItem) item).getCategoryType());
            }
            // The category request never gets query text, so it depends on allowing an empty
            // search.
            request.setEmptySearchAllowed(true);
            if (navigator != null) {
                navigator.startSearch(request);
            }
        } else if (navigator != null) {
            hideKeyboard();
            // Recently viewed entries are LocalSuggestItem and carry their own item id and cluster
            // query. Other items open by their id with no cluster query.
            if (item instanceof LocalSuggestItem) {
                LocalSuggestItem viewed = (LocalSuggestItem) item;
                navigator.openProduct(getSiteId(), viewed.getItemId(), viewed.getClusterQuery());
            } else {
                navigator.openProduct(getSiteId(), item.getId(), null);
            }
        }
    }

    @Override
    public void showProductHistory(List<SuggestItem> items, boolean hasMore) {
        // hasMore is ignored here, because product history has no "more" control, unlike
        // showSearchRows.
        productHistoryAdapter.setItems(items);
    }

    @Override
    public void submitQuery() {
        // Setting the current text again with submit true makes the SearchView fire a submit for
        // whatever the field holds.
        searchView.setQuery(searchView.getQuery(), true);
    }

    @Override
    public void startVoiceSearch() {
        hideKeyboard();
        // The answer arrives in onActivityResult under REQUEST_VOICE.
        startActivityForResult(AppUtils.createSpeechIntent(), REQUEST_VOICE);
    }

    @Override
    public void hideSuggestions() {
        suggestList.setVisibility(View.GONE);
    }

    @Override
    public void hideKeyboard() {
        // Focus is cleared first. The input method manager may be null, and then clearing focus is
        // all that happens.
        searchView.clearFocus();
        InputMethodManager imm = (InputMethodManager) searchView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }

    @Override
    public int getSearchRowCount() {
        return searchRowAdapter.getDataCount();
    }

    @Override
    public void showSearchRows(List<SearchRow> searchRows, boolean hasMore) {
        searchRowAdapter.setItems(searchRows);
        // The "more" control shows only while the presenter reports further rows beyond the
        // current cap.
        searchRowsMore.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSearchRowsVisibility(int visibility) {
        searchRowsSection.setVisibility(visibility);
    }

    @Override
    public CharSequence getQueryText() {
        return searchView.getQuery();
    }

    @Override
    public void startBarcodeScan() {
        // The answer arrives in onActivityResult under REQUEST_SCAN. Unlike voice search, the
        // keyboard is not hidden first.
        startActivityForResult(AppUtils.createScannerIntent(getContext()), REQUEST_SCAN);
    }

    @Override
    public void setProductHistoryVisibility(int visibility) {
        productHistorySection.setVisibility(visibility);
    }

    /**
     * Opens the results of the query.
     */
    @Override
    public void startSearch(String query) {
        // The keyboard is hidden even when no navigator exists and the search therefore does not
        // start.
        hideKeyboard();
        SearchRequest request = createRequest();
        request.setQuery(query);
        SearchNavigator navigator = getSearchNavigator();
        if (navigator != null) {
            navigator.startSearch(request);
        }
    }

    private SearchRequest createRequest() {
        SearchRequest request = new SearchRequest();
        request.setSiteId(getSiteId());
        // Every search started from this screen asks for at most 15 product and offer results for
        // the current site.
        request.setMax(MAX_SEARCH_RESULTS);
        request.setResultTypes(SearchItem.ResultType.PRODUCT, SearchItem.ResultType.OFFER);
        return request;
    }
}
