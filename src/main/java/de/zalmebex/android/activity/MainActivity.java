/*
 * Routes incoming intents to screens inside one activity. The controllers added in
 * onCreateControllers see each intent first, and dispatchIntent handles only what they decline,
 * usually making sure the start tab shows before opening a search, scan, suggestion or tab.
 * Searches from the system search, suggestions and scans are built into a SearchRequest here and
 * handed to the SearchNavigator. Voice and scan results come back through onActivityResult, keyed
 * by the two request codes.
 */
package de.zalmebex.android.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.feature.bargains.BargainsFragment;
import de.zalmebex.android.feature.search.SearchFragment;
import de.zalmebex.android.model.TrackingLabel;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityController;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BottomNavigationController;
import unnamed.CategoryActivityController;
import unnamed.DimenUtils;
import unnamed.EventAction;
import unnamed.EventType;
import unnamed.NavigationController;
import unnamed.RatingDialogFragment;
import unnamed.RemoteConfig;
import unnamed.RetreatDialogFragment;
import unnamed.SearchNavBarHandler;
import unnamed.SearchNavigator;
import unnamed.SearchResultsActivityController;
import unnamed.ShowcaseController;
import unnamed.StringUtils;
import unnamed.TrackingEvent;
import unnamed.WpLandingActivityController;

/**
 * The launcher: the app's screens in one content container below the toolbar, the four tabs of
 * the bottom navigation below them (start, products, favourites, my account).
 * <p>
 * Intents: deep links go to the activity controllers that know their URLs; the actions
 * {@link #ACTION_SHOW_FAVORITES}, {@link #ACTION_SHOW_BARGAINS} and {@link #ACTION_START_SCAN}
 * (widgets, notifications, the start page), shared text ({@link Intent#ACTION_SEND}), selected
 * text ({@link Intent#ACTION_PROCESS_TEXT}), the system search ({@link Intent#ACTION_SEARCH}) and
 * its suggestions ({@link Intent#ACTION_VIEW} with the suggested term as data, see
 * {@code SuggestProvider}) are handled here; everything else shows the start page.
 */
public class MainActivity extends BaseActivity {

    /**
     * Senders must use exactly these strings, since dispatchIntent compares the action with
     * equals.
     */
    public static final String ACTION_SHOW_BARGAINS = "de.zalmebex.android.intent.action.SHOW_BARGAINS";

    public static final String ACTION_SHOW_FAVORITES = "de.zalmebex.android.intent.action.SHOW_FAVORITES";

    public static final String ACTION_START_SCAN = "de.zalmebex.android.intent.action.START_SCAN";

    /** The order history in the my account tab. */
    public static final String ACTION_SHOW_ORDERS = "de.zalmebex.android.intent.action.SHOW_ORDERS";

    /**
     * The two request codes must differ, because onActivityResult tells voice results from scan
     * results only by this code.
     */
    static final int REQUEST_VOICE_SEARCH = 4711;

    static final int REQUEST_SCAN = 4712;


    /**
     * Results per page of a search started from the system search (as the search screen asks).
     */
    static final int MAX_SEARCH_RESULTS = 15;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreateControllers(List<ActivityController> controllers) {
        super.onCreateControllers(controllers);
        // The navigation controller shows its fragments in the contentContainer view of
        // activity_main.
        controllers.add(new NavigationController(this, R.id.contentContainer));
        controllers.add(new SearchNavigator(this));
        controllers.add(new SearchNavBarHandler(this));
        // an open feature tip takes back before the tabs do
        controllers.add(new ShowcaseController(this));
        controllers.add(new BottomNavigationController(this));
        controllers.add(new CategoryActivityController());
        controllers.add(new SearchResultsActivityController());
        // Reads the remote configuration from the application, so IPCApplication.onCreate must
        // already have run, which Android ensures before any activity is created.
        controllers.add(new WpLandingActivityController(IPCApplication.get().getRemoteConfig().getFirebaseRemoteConfig()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // The end-of-service notice while the retreat is active, else the rating
        // prompt, once enough positive actions were made
        if (savedInstanceState == null) {
            RemoteConfig remoteConfig = IPCApplication.get().getRemoteConfig();
            if (RetreatDialogFragment.isRetreatActive(this, remoteConfig)) {
                RetreatDialogFragment.showEndOfServiceDialog(this, remoteConfig);
            } else {
                RatingDialogFragment.showIfNeeded(this);
            }
        }
    }

    /**
     * The controllers get the intent first; what none of them takes is handled here.
     */
    @Override
    protected boolean dispatchIntent(Intent intent, boolean firstStart) {
        // A true result means a controller took the intent; nothing below runs then.
        if (super.dispatchIntent(intent, firstStart)) {
            return true;
        }
        String action = intent.getAction();
        if (ACTION_SHOW_FAVORITES.equals(action)) {
            selectTab(R.id.navigation_favorit);
            getNavigationController().showFavorites();
        } else if (ACTION_SHOW_BARGAINS.equals(action)) {
            // The start page is shown first and the bargains screen is then placed over it.
            selectTab(R.id.navigation_start);
            getNavigationController().showStart();
            getNavigationController().showFragment(new BargainsFragment());
        } else if (ACTION_SHOW_ORDERS.equals(action)) {
            selectTab(R.id.navigation_my_zalmebex);
            getNavigationController().openFragment(new de.zalmebex.android.feature.myzalmebex.MyZalmebexFragment());
            getNavigationController().showFragment(new de.zalmebex.android.feature.orders.history.OrderHistoryFragment());
        } else if (ACTION_START_SCAN.equals(action)) {
            // The start page goes under the scanner, so there is a screen to return to when the
            // scanner closes.
            showStartIfEmpty(firstStart);
            startScan();
        } else if (Intent.ACTION_SEND.equals(action) && intent.hasExtra(Intent.EXTRA_TEXT)) {
            showStartIfEmpty(firstStart);
            openSearch(intent.getStringExtra(Intent.EXTRA_TEXT));
        } else if (Intent.ACTION_PROCESS_TEXT.equals(action)) {
            showStartIfEmpty(firstStart);
            CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
            // A missing selection is passed on as a null query.
            openSearch(text != null ? text.toString() : null);
        } else if (Intent.ACTION_SEARCH.equals(action)) {
            showStartIfEmpty(firstStart);
            // Queries typed into the system search are never treated as scanned.
            submitSearch(intent.getStringExtra(SearchManager.QUERY), false);
        } else if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null && intent.getData().getScheme() == null) {
            // a suggestion of the system search: the term is the data, its kind the extra data
            showStartIfEmpty(firstStart);
            openSuggestion(intent.getDataString(), intent.getStringExtra(SearchManager.EXTRA_DATA_KEY));
        } else {
            showStartIfEmpty(firstStart);
            // The start page is still shown, but returning false tells the caller the intent
            // itself was not handled.
            return false;
        }
        return true;
    }

    private void showStartIfEmpty(boolean firstStart) {
        // A first start always resets to the start page; a later intent does so only when no
        // fragment is showing, so an open screen stays.
        if (firstStart || getNavigationController().getCurrentFragment() == null) {
            selectTab(R.id.navigation_start);
            getNavigationController().showStart();
        }
    }

    /**
     * Marks the tab as selected without loading it again.
     */
    private void selectTab(int itemId) {
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        if (bottomNavigation != null) {
            MenuItem item = bottomNavigation.getMenu().findItem(itemId);
            if (item != null) {
                item.setChecked(true);
            }
        }
    }

    /**
     * Opens the search screen with the query filled in.
     */
    public void openSearch(String query) {
        Fragment search = SearchFragment.newInstance(query);
        SearchNavigator searchNavigator = getSearchNavigator();
        // Without a search navigator the request is dropped silently.
        if (search != null && searchNavigator != null) {
            searchNavigator.showFragment(search, true);
        }
    }

    /**
     * Starts the search for the query as the search screen does: the query is tracked and kept in
     * the search history, and the results are shown. A blank query does nothing.
     *
     * @param scanned the query is a scanned product code
     */
    void submitSearch(String query, boolean scanned) {
        // Null is checked first so that isBlank is only ever given a string.
        if (query == null || StringUtils.isBlank(query)) {
            return;
        }
        // Trimmed, then cut at a word boundary, so the tracking event, the history entry and the
        // request all get the same shortened text.
        query = AppUtils.truncateAtWordBoundary(query.trim());
        IPCApplication.get().getTracker().track(new TrackingEvent(EventType.EVT_SEARCH, EventAction.QUERY,
                new TrackingLabel(DimenUtils.toTrackingValue(query))));
        IPCApplication.get().favoriteRepository.updateSearchHistory(query, scanned, 0);
        SearchRequest request = createSearchRequest();
        request.setQuery(query);
        startSearch(request);
    }

    /**
     * Opens a suggestion of the system search. {@code extraData} tells its kind as
     * {@code SuggestProvider} wrote it ("type=PRODUCT&id=5&hasVariants=false",
     * "type=CATEGORY&id=7&categoryType=PRODUCT", "type=QUERY&isScanned=true"): a product opens its
     * page, a category its results, anything else is searched for.
     */
    void openSuggestion(String term, String extraData) {
        // The extra data is parsed as the query part of a dummy URI so that Uri can split it into
        // parameters. For "type=PRODUCT&id=5" the type is PRODUCT and the id 5, which opens the
        // product page. For null extra data the query is empty, the type is null, and the term is
        // searched for.
        Uri kind = Uri.parse("suggest://suggestion?" + (extraData != null ? extraData : ""));
        String type = kind.getQueryParameter("type");
        Long id = AppUtils.parseLongValue(kind.getQueryParameter("id"));
        SearchNavigator searchNavigator = getSearchNavigator();
        // An id that is missing, not a number or not positive sends a product or category
        // suggestion to the plain search branch.
        if ("PRODUCT".equals(type) && id != null && id > 0) {
            if (searchNavigator != null) {
                searchNavigator.openProduct(getSiteId(), id, null);
            }
        } else if ("CATEGORY".equals(type) && id != null && id > 0) {
            SearchRequest request = createSearchRequest();
            request.setCatId(id);
            request.setCategoryName(term);
            request.setCategoryType(kind.getQueryParameter("categoryType"));
            // A category search has no query text, so an empty search must be allowed for it to
            // return results.
            request.setEmptySearchAllowed(true);
            startSearch(request);
        } else {
            // A missing isScanned parameter is parsed as false.
            submitSearch(term, Boolean.parseBoolean(kind.getQueryParameter("isScanned")));
        }
    }

    private SearchRequest createSearchRequest() {
        SearchRequest request = new SearchRequest();
        request.setSiteId(getSiteId());
        request.setMax(MAX_SEARCH_RESULTS);
        // Results are limited to products and offers.
        request.setResultTypes(SearchItem.ResultType.PRODUCT, SearchItem.ResultType.OFFER);
        return request;
    }

    private void startSearch(SearchRequest request) {
        SearchNavigator searchNavigator = getSearchNavigator();
        if (searchNavigator != null) {
            searchNavigator.startSearch(request);
        }
    }

    /**
     * Asks the speech recognizer for a query; the first result opens the search.
     */
    public void startVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_search_prompt));
        try {
            startActivityForResult(intent, REQUEST_VOICE_SEARCH);
        } catch (ActivityNotFoundException e) {
            Logger2.warn("no speech recognizer installed");
        }
    }

    /**
     * Opens the scanner; a scanned code is searched for and kept in the history as scanned.
     */
    public void startScan() {
        Intent intent = new Intent(this, ScannerActivity.class);
        // CLEAR_TOP makes a scanner already in the back stack come to the top instead of starting
        // a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled or came back without data are ignored for both request
        // codes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_VOICE_SEARCH) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                // A voice result only fills in the search screen for the user to confirm, while a
                // scanned code below is searched for at once.
                openSearch(results.get(0));
            }
        } else if (requestCode == REQUEST_SCAN) {
            String code = data.getStringExtra(ScannerActivity.EXTRA_CODE);
            if (code != null) {
                submitSearch(code, true);
            }
        }
    }
}
