/*
 * Drives the filter activity and the sort dialog end to end on Robolectric, with the REST server
 * held by the rule answering every request. Each test first changes a request, through a chip, the
 * reset dialog, a value row or the sort dialog, and then checks how many searches reached the
 * server and what the screen shows next. Synchronous mode is switched on before each test and off
 * after it, and count requests still run as AsyncTasks, so waitUntil has to sleep and idle the
 * main looper until their results land. The shared launch, result lookup and EventBus helpers come
 * from SearchResultsTest.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.activity.SearchFilterActivity;
import de.zalmebex.android.fragments.AbstractSearchResultFragment;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.searchfilter.SearchFilter;
import de.zalmebex.android.model.searchfilter.SearchFilterGroup;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The filter screen opened from the result list (groups of the search, counts asked from the
 * stand-in, a selected filter removed) and the sort dialog changing the order the search is sent
 * with.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterSortTest {

    /**
     * Gives each test a server to answer requests and count them by path; every search assertion
     * reads its request count.
     */
    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Before
    public void setUp() throws Exception {
        // Switches the app to synchronous loading and clears a main-thread poster that an earlier
        // test may have left marked busy; without that, background results would never reach the
        // screen.
        IPCApplication.setSwitch(IPCApplication.Switch.SYNCHRONOUS_MODE, true);
        SearchResultsTest.releaseMainThreadPoster();
    }

    @After
    public void tearDown() {
        // Switches synchronous mode back off so that the app-wide switch does not leak into other
        // test classes.
        IPCApplication.setSwitch(IPCApplication.Switch.SYNCHRONOUS_MODE, false);
    }

    /** Runs the main looper until the condition holds (count requests run as AsyncTasks). */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Tries for up to 400 rounds of 50 ms, about 20 seconds. The sleep lets worker threads
        // finish and the idle delivers what they posted to the main thread.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop so that a timeout fails with a message instead of
        // passing silently.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * A query search for site 1 with one selected value under a product filter group; the server's
     * reply has no counts for it, so it shows with 0 hits.
     */
    private static SearchRequest requestWithManufacturer() {
        SearchFilterGroup group = new SearchFilterGroup();
        group.setId(1);
        group.setName("Manufacturer");
        group.setType(SearchFilterGroup.Type.PRODUCT_SEARCHFILTER);
        SearchFilter acme = new SearchFilter();
        acme.setId(7);
        acme.setValue("Acme");
        SearchRequest request = new SearchRequest();
        request.setSiteId(1);
        request.setQuery("tv");
        request.getSearchFilters().put(group, acme);
        return request;
    }

    /**
     * Finds the chip showing the given text, looking only at children tagged with a SearchFilter
     * so that other views with the same text are skipped; returns null when there is none.
     */
    private static View chipOf(ViewGroup container, String text) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getTag(R.id.tag_filter) instanceof SearchFilter && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void filterScreenShowsTheGroupsAsksForCountsAndRemovesAFilter() throws Exception {
        MainActivity main = SearchResultsTest.launch(new Intent(Intent.ACTION_MAIN));
        // The result list has to show the selected value in its filter-state line before the
        // filter screen is opened from it.
        main.getSearchNavigator().startSearch(requestWithManufacturer());
        shadowOf(Looper.getMainLooper()).idle();
        AbstractSearchResultFragment results = SearchResultsTest.shownResults(main);
        assertEquals("Acme", SearchResultsTest.text(results.getView(), R.id.filter_state));

        results.getView().findViewById(R.id.btn_filter).performClick();
        // The filter button starts the filter screen for a result, and the same intent is then
        // used to build that activity.
        Intent filterIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SearchFilterActivity.class.getName(), filterIntent.getComponent().getClassName());

        int before = rest.server.getRequestCount("search");
        // Building the activity sends its count requests, which run in the background.
        SearchFilterActivity filters = Robolectric.buildActivity(SearchFilterActivity.class, filterIntent).setup().get();
        // the count request of the screen, then the one of the filter list
        waitUntil(() -> rest.server.getRequestCount() >= before + 2);
        View root = filters.findViewById(R.id.fragment_container);
        ListView groups = root.findViewById(R.id.listMain);
        // Wait until exactly one group row exists below the list's header views.
        waitUntil(() -> groups.getAdapter().getCount() - groups.getHeaderViewsCount() == 1);
        assertEquals("Filter", ((TextView) root.findViewById(R.id.text_title)).getText().toString());
        View row = groups.getAdapter().getView(groups.getHeaderViewsCount(), null, groups);
        assertEquals("Manufacturer", ((TextView) row.findViewById(R.id.group_name)).getText().toString());
        // The row lists the selected value with its count, which is 0 because the reply has no
        // counts.
        assertEquals("Acme (0)", ((TextView) row.findViewById(R.id.group_values)).getText().toString());
        // no hits: nothing to apply
        assertFalse(root.findViewById(R.id.apply).isEnabled());

        ViewGroup chips = root.findViewById(R.id.categoryContainer);
        View chip = chipOf(chips, "Acme");
        assertNotNull(chip);
        int beforeRemove = rest.server.getRequestCount("search");
        // Tapping a chip removes its filter and sends a new search; the wait ends once the search
        // count goes up.
        chip.performClick();
        waitUntil(() -> rest.server.getRequestCount("search") > beforeRemove);

        assertNull(chipOf(chips, "Acme"));
        SearchFilterFragment fragment = (SearchFilterFragment) filters.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment's own request has lost the filter as well as the chip, so the screen state
        // and the request agree.
        assertEquals(0, fragment.searchRequest.getSearchFilters().size());
    }

    @Test
    public void resetAsksFirstThenRemovesAllFilters() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFilterActivity.class);
        // Opens the filter screen straight from an intent that carries the wrapped request,
        // without going through the result list.
        intent.putExtra(SearchFilterActivity.EXTRA_SEARCH_REQUEST, ParcelUtils.wrap(requestWithManufacturer()));
        SearchFilterActivity filters = Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get();
        ListView groups = filters.findViewById(R.id.listMain);
        waitUntil(() -> groups.getAdapter().getCount() - groups.getHeaderViewsCount() == 1);
        SearchFilterFragment fragment = (SearchFilterFragment) filters.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // Reset first shows a confirmation dialog under the tag "catRemoveDialog" and keeps the
        // filter until the user confirms.
        filters.findViewById(R.id.reset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RemoveDialogFragment dialog = (RemoveDialogFragment) filters.getSupportFragmentManager().findFragmentByTag("catRemoveDialog");
        assertNotNull(dialog);
        assertEquals(1, fragment.searchRequest.getSearchFilters().size());

        int before = rest.server.getRequestCount("search");
        // Confirming removes every filter and sends a new request; the final idle delivers its
        // result to the screen.
        dialog.getView().findViewById(R.id.button).performClick();
        waitUntil(() -> rest.server.getRequestCount() > before);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, fragment.searchRequest.getSearchFilters().size());
        // With nothing left to reset, the reset button turns disabled.
        assertFalse(filters.findViewById(R.id.reset).isEnabled());
    }

    @Test
    public void filterGroupStepListsTheSelectedValueAndBackReturnsToTheGroups() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFilterActivity.class);
        intent.putExtra(SearchFilterActivity.EXTRA_SEARCH_REQUEST, ParcelUtils.wrap(requestWithManufacturer()));
        SearchFilterActivity filters = Robolectric.buildActivity(SearchFilterActivity.class, intent).setup().get();
        ListView groups = filters.findViewById(R.id.listMain);
        waitUntil(() -> groups.getAdapter().getCount() - groups.getHeaderViewsCount() == 1);

        // a tap on the header above the groups opens nothing
        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filters.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SearchFilterFragment);

        // The first group row comes right after the header views.
        int position = groups.getHeaderViewsCount();
        groups.performItemClick(groups.getAdapter().getView(position, null, groups), position, position);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment step = filters.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Clicking a group row replaces the list with a step that lists that group's values.
        assertTrue(step instanceof SearchFilterGroupFragment);
        ListView values = filters.findViewById(R.id.listGroup);
        assertEquals(1, values.getAdapter().getCount());
        // The step shows each value with its count, checks the ones already selected, and puts the
        // group name in the title.
        assertEquals("Acme (0)", values.getAdapter().getItem(0));
        assertTrue(values.isItemChecked(0));
        assertEquals("Manufacturer", ((TextView) filters.findViewById(R.id.text_title)).getText().toString());

        int before = rest.server.getRequestCount("search");
        // Tapping a checked value unselects it and sends a new search, which leaves the step's
        // request empty.
        values.performItemClick(values.getAdapter().getView(0, null, values), 0, 0);
        waitUntil(() -> rest.server.getRequestCount() > before);
        assertEquals(0, ((SearchFilterGroupFragment) step).searchRequest.getSearchFilters().size());

        // Back pops the step to return to the group list instead of closing the activity.
        filters.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filters.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SearchFilterFragment);
        assertFalse(filters.isFinishing());
    }

    @Test
    public void sortDialogChangesTheOrderTheSearchIsSentWith() {
        MainActivity main = SearchResultsTest.launch(new Intent(Intent.ACTION_MAIN));
        SearchRequest request = new SearchRequest();
        // A category search with no sort set, so the dialog starts on its first choice.
        request.setCatId(200);
        main.getSearchNavigator().startSearch(request);
        shadowOf(Looper.getMainLooper()).idle();
        AbstractSearchResultFragment results = SearchResultsTest.shownResults(main);
        assertNull(results.getSearchRequest().getSortBy());

        results.getView().findViewById(R.id.btn_sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SortDialogFragment dialog = (SortDialogFragment) main.getSupportFragmentManager().findFragmentByTag("sortDialog");
        View view = dialog.getView();
        RadioGroup choices = view.findViewById(R.id.rg_sort);
        // The dialog offers five sort choices, and the first one is checked because the request
        // has no sort.
        assertEquals(5, choices.getChildCount());
        assertTrue(((RadioButton) choices.getChildAt(0)).isChecked());

        choices.getChildAt(1).performClick();
        // Choosing price and then tapping the direction toggle sets descending, and the price
        // label switches wording to match.
        view.findViewById(R.id.sort_direction).performClick();
        assertEquals("Price: high to low", ((RadioButton) choices.getChildAt(1)).getText().toString());
        int before = rest.server.getRequestCount("search");
        ((Button) view.findViewById(R.id.btn_apply)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        SearchRequest sent = results.getSearchRequest();
        assertEquals(SortBy.PRICE, sent.getSortBy());
        assertTrue(sent.isReverse());
        assertEquals(before + 1, rest.server.getRequestCount("search"));
        // Serialising the sent request shows that the sort and its direction reach the query
        // string as sortBy and reverse parameters.
        String query = UrlBuilder.appendObject(new StringBuilder("http://x/search?"), sent).toString();
        assertTrue(query, query.contains("sortBy=PRICE"));
        assertTrue(query, query.contains("reverse=true"));
    }
}
