/*
 * Opens the result list the ways the app does and checks what it sends to the REST server and what
 * it shows once the reply arrives. The reply parses to no products, so the count text reads as
 * zero results and the empty text shows. Most tests load synchronously, with the main looper idled
 * after each step. One test turns synchronous mode off and polls until the background result
 * lands. The static helpers for launching, finding the shown result list and reading text are
 * shared with the filter and sort tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.fragments.AbstractSearchResultFragment;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.searchfilter.SearchFilter;
import de.zalmebex.android.model.searchfilter.SearchFilterGroup;
import de.zalmebex.android.view.PriceFilterView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The result list opened the app's ways (category deep link, a search request from the search
 * screen), sending its search to the REST stand-in and showing what came back (its XML parses to
 * nothing here, so the count is 0 and the empty text shows).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

    /**
     * Gives the tests a server that counts requests by path; a test stops it to make loading fail.
     */
    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Before
    public void setUp() throws Exception {
        IPCApplication.setSwitch(IPCApplication.Switch.SYNCHRONOUS_MODE, true);
        // Shared with the filter tests; it has to run before any activity starts so that posted
        // results are delivered.
        releaseMainThreadPoster();
    }

    /**
     * A background post to the main thread that an earlier test left undelivered (the main looper
     * is reset between tests) keeps EventBus's main-thread poster marked busy, so later background
     * results would never reach the screen: mark it idle again.
     */
    static void releaseMainThreadPoster() throws ReflectiveOperationException {
        // Reaches through reflection into the default EventBus's private poster and clears its
        // handlerActive flag; this throws if either private field is missing.
        java.lang.reflect.Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
        posterField.setAccessible(true);
        Object poster = posterField.get(EventBus.getDefault());
        java.lang.reflect.Field active = poster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        active.setBoolean(poster, false);
    }

    @After
    public void tearDown() {
        // Restores background loading so that the app-wide switch does not carry over into other
        // tests.
        IPCApplication.setSwitch(IPCApplication.Switch.SYNCHRONOUS_MODE, false);
    }

    /**
     * Builds the activity through create, start and resume, then idles the main looper so that
     * work posted during startup has run before the caller looks.
     */
    static MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Fails with the actual fragment in its message when the content container holds anything
     * other than a result list.
     */
    static AbstractSearchResultFragment shownResults(MainActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        assertTrue("result list shown, not " + fragment, fragment instanceof AbstractSearchResultFragment);
        return (AbstractSearchResultFragment) fragment;
    }

    /**
     * Reads a TextView's text by id as a String; it throws if the id is missing or the view is not
     * a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void searchRequestFromTheSearchScreenOpensTheResultListForTheQuery() throws Exception {
        // loaded in the background, as in the running app
        IPCApplication.setSwitch(IPCApplication.Switch.SYNCHRONOUS_MODE, false);
        // Starting a search from the activity's navigator shows the result list for that request.
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        SearchRequest request = new SearchRequest();
        request.setQuery("tv");
        request.setSiteId(1);
        int before = rest.server.getRequestCount("search");

        activity.getSearchNavigator().startSearch(request);
        shadowOf(Looper.getMainLooper()).idle();

        AbstractSearchResultFragment results = shownResults(activity);
        assertEquals("tv", results.getSearchRequest().getQuery());
        // Polls for up to about 20 seconds until the count text is filled, since the search runs
        // on a worker thread.
        for (int i = 0; i < 400 && text(results.getView(), R.id.result_count).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One search reached the server, the empty reply shows as "0 results", the query becomes
        // the title, and the loading view is gone.
        assertEquals("0 results", text(results.getView(), R.id.result_count));
        assertEquals(before + 1, rest.server.getRequestCount("search"));
        assertEquals("tv", text(results.getView(), R.id.result_title));
        assertEquals(View.GONE, results.getView().findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void priceSidebarSendsTheSearchAgainWithTheEnteredRange() {
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        SearchRequest request = new SearchRequest();
        request.setQuery("tv");
        SearchFilterGroup group = new SearchFilterGroup();
        group.setId(1);
        group.setName("Manufacturer");
        SearchFilter acme = new SearchFilter();
        acme.setId(7);
        acme.setValue("Acme");
        request.getSearchFilters().put(group, acme);
        Bundle args = new Bundle();
        // Hands the request over wrapped as a Parcelable under the key that readRequest looks for.
        args.putParcelable(SearchNavigator.KEY_SEARCH_REQUEST, ParcelUtils.wrap(request));
        PriceFilterSearchFragment screen = new PriceFilterSearchFragment();
        screen.setArguments(args);
        activity.getNavigationController().showFragment(screen);
        shadowOf(Looper.getMainLooper()).idle();

        AbstractSearchResultFragment results = shownResults(activity);
        assertTrue(results instanceof PriceFilterSearchFragment);
        View root = results.getView();
        // an empty result keeps the sidebar while a filter is active
        assertEquals(View.VISIBLE, root.findViewById(R.id.sidebar).getVisibility());
        assertEquals("Acme", text(root, R.id.filter_state));
        PriceFilterView prices = root.findViewById(R.id.price_filter);
        int before = rest.server.getRequestCount("search");

        prices.getEditFrom().setText("10");
        prices.getEditTo().setText("20");
        // Finishing the "to" field applies the range at once: the request gets 1000 and 2000 cents
        // and one new search goes out.
        prices.getEditTo().done();

        assertEquals(1000, results.getSearchRequest().getMinPrice());
        assertEquals(2000, results.getSearchRequest().getMaxPrice());
        assertEquals(before + 1, rest.server.getRequestCount("search"));
        // The filter-state line appends the range after the selected value, and whole euros are
        // shown without cents.
        assertEquals("Acme, 10 – 20 €", text(root, R.id.filter_state));
    }

    @Test
    public void failedSearchShowsThatNothingCouldBeLoaded() {
        // Stopping the server before launch makes the search fail.
        rest.server.stop();
        MainActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        SearchRequest request = new SearchRequest();
        request.setCatId(200);

        activity.getSearchNavigator().startSearch(request);
        shadowOf(Looper.getMainLooper()).idle();

        View root = shownResults(activity).getView();
        String error = activity.getString(R.string.cannot_load_data);
        // A failed load shows the cannot-load message in both the count line and the empty view.
        assertEquals(error, text(root, R.id.result_count));
        assertEquals(error, text(root, R.id.tv_empty));
    }

    @Test
    public void readRequestTakesAWrappedRequestOrBuildsOneForADeepLinkCategory() {
        SearchRequest wrapped = new SearchRequest();
        wrapped.setQuery("phone");
        Bundle args = new Bundle();
        args.putParcelable(SearchNavigator.KEY_SEARCH_REQUEST, ParcelUtils.wrap(wrapped));
        // A wrapped request is taken as it is, then given the passed site id and a max of one
        // page.
        SearchRequest fromSearch = AbstractSearchResultFragment.readRequest(args, 5L);
        assertEquals("phone", fromSearch.getQuery());
        assertEquals(5L, fromSearch.getSiteId());
        assertEquals(AbstractSearchResultFragment.PAGE_SIZE, fromSearch.getMax());

        Bundle deepLink = new Bundle();
        deepLink.putLong(IpcKeys.cid, 42L);
        // A bundle with only a category id builds a new request for that category, with empty
        // search allowed and a non-null, empty filter map.
        SearchRequest fromLink = AbstractSearchResultFragment.readRequest(deepLink, 5L);
        assertEquals(42L, fromLink.getCatId());
        assertTrue(fromLink.isEmptySearchAllowed());
        assertNotNull(fromLink.getSearchFilters());
        assertEquals(0, fromLink.getSearchFilters().size());
    }
}
