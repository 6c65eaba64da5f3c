/*
 * Covers the search screen: the history for an empty field, combined server and history
 * suggestions while typing, deleting a history row, ignoring blank queries, and staying open when
 * the server is down. Each test launches MainActivity, sometimes seeds search history into the
 * favourite repository, opens the screen through SearchTestSupport and drives its SearchView
 * directly. Suggestions and history loads finish on background threads, so the tests either wait
 * with waitUntil or run idle before they assert.
 */
package de.zalmebex.android.feature.search;

import static de.zalmebex.android.feature.search.SearchTestSupport.findRow;
import static de.zalmebex.android.feature.search.SearchTestSupport.idle;
import static de.zalmebex.android.feature.search.SearchTestSupport.launch;
import static de.zalmebex.android.feature.search.SearchTestSupport.openSearch;
import static de.zalmebex.android.feature.search.SearchTestSupport.searchView;
import static de.zalmebex.android.feature.search.SearchTestSupport.store;
import static de.zalmebex.android.feature.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.model.suggest.SuggestItem;
import de.zalmebex.android.model.suggest.SuggestType;
import de.zalmebex.stub.rest.RestStubSetup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DimenUtils;
import unnamed.HeaderFooterAdapter;

/**
 * The search screen opened from the launcher, its suggestions from the REST stand-in and the
 * local history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /**
     * A fresh stubbed server per test supplies the suggestions. The last test replaces it after
     * stopping it.
     */
    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Test
    public void typingShowsServerSuggestionsAndHistorySubmittingRecordsTheQuery() {
        MainActivity activity = launch();
        // Seeding before openSearch means the screen's first history load already holds this row.
        store().updateSearchHistory("orion 55", false, 0);
        SearchFragment fragment = openSearch(activity, null);

        // empty field: the history shows
        View historySection = fragment.getView().findViewById(R.id.search_history_section);
        waitUntil(() -> historySection.getVisibility() == View.VISIBLE);
        // The single row is the seeded "orion 55".
        assertEquals(1, fragment.getSearchRowCount());

        SearchView searchView = searchView(fragment);
        // Passing false only changes the text. That starts the suggestion request without running
        // a search.
        searchView.setQuery("orion", false);
        RecyclerView suggestions = fragment.getView().findViewById(R.id.search_suggestions);
        waitUntil(() -> suggestions.getAdapter().getItemCount() > 0);

        List<String> values = new ArrayList<>();
        List<SuggestType> types = new ArrayList<>();
        for (Object item : ((HeaderFooterAdapter<?, ?>) suggestions.getAdapter()).getItems()) {
            // Values are compared without their highlighting, so they can match plain product and
            // category names.
            values.add(DimenUtils.stripHighlighting(((SuggestItem) item).getValue()));
            types.add(((SuggestItem) item).getType());
        }
        // products first, then categories, then queries with the matching history entry first
        assertTrue(values.toString(), values.contains("Orion 55 UHD TV"));
        assertTrue(values.toString(), values.contains("Televisions"));
        assertEquals(SuggestType.PRODUCT, types.get(0));
        // "orion 55" from the history matches the typed "orion" and must be the first QUERY item.
        int firstQuery = types.indexOf(SuggestType.QUERY);
        assertEquals("orion 55", values.get(firstQuery));
        // The last product comes before the first category, so all products come before all
        // categories.
        assertTrue(types.lastIndexOf(SuggestType.PRODUCT) < types.indexOf(SuggestType.CATEGORY));
        // Once the field has text, the history section gives way to the suggestions list.
        assertEquals(View.GONE, historySection.getVisibility());

        // Passing true submits the query. Running idle lets the history write finish before
        // findRow reads the store.
        searchView.setQuery("orion", true);
        idle();
        assertNotNull(findRow("orion"));
        // Index 0 holds the newest term, so a fresh submit must come first.
        assertEquals("orion", store().getSearchRows().get(0).getSearchTerm());
        assertFalse(findRow("orion").isScanned());
    }

    @Test
    public void aHistoryRowCanBeDeleted() {
        MainActivity activity = launch();
        store().updateSearchHistory("vortex", false, 0);
        store().updateSearchHistory("crema", false, 0);
        SearchFragment fragment = openSearch(activity, null);
        waitUntil(() -> fragment.getSearchRowCount() == 2);

        // the row's menu: "crema" is the newest, at the top
        fragment.onMenuAction(SearchFragment.ACTION_DELETE, 0);
        idle();

        assertNull(findRow("crema"));
        assertNotNull(findRow("vortex"));
        assertEquals(1, fragment.getSearchRowCount());
    }

    @Test
    public void anEmptyQueryIsNeitherSearchedNorRecorded() {
        MainActivity activity = launch();
        SearchFragment fragment = openSearch(activity, null);
        SearchView searchView = searchView(fragment);

        // The blank query goes in twice: once through the view's submit and once through
        // submitQuery directly. Neither path may record or search.
        searchView.setQuery("   ", true);
        idle();
        fragment.submitQuery();
        idle();

        assertTrue(store().getSearchRows().isEmpty());
        // The search fragment is still the resumed one, so no result screen replaced it.
        assertEquals(fragment, SearchTestSupport.findSearchFragment(activity));
        assertEquals(0, ((RecyclerView) fragment.getView().findViewById(R.id.search_suggestions)).getAdapter().getItemCount());
    }

    @Test
    public void withoutTheServerTheScreenStaysWithoutSuggestions() throws Exception {
        MainActivity activity = launch();
        SearchFragment fragment = openSearch(activity, null);
        // The server stops after the screen has opened, so only the suggestion request meets it
        // down.
        rest.server.stop();

        searchView(fragment).setQuery("orion", false);
        // With nothing to wait for, the loop gives the failed request about half a second (25
        // rounds × 20 ms) for its error to reach the main thread.
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
        idle();

        RecyclerView suggestions = fragment.getView().findViewById(R.id.search_suggestions);
        assertEquals(0, suggestions.getAdapter().getItemCount());
        assertEquals(fragment, SearchTestSupport.findSearchFragment(activity));
        // A newly started server goes back into the rule's field, so the rule again holds a
        // running server after this test.
        rest.server = RestStubSetup.start(RuntimeEnvironment.getApplication());
    }
}
