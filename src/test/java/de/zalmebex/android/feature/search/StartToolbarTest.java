/*
 * Tests the start page toolbar. Its search entry opens SearchFragment and, after a submit, a
 * result screen. Refresh reloads the start page from the server. The "more" action starts voice
 * recognition only when a recognizer is installed, and the search screen must open without
 * crashing when the server is down. The last test asks the REST stub for the app's search directly
 * over HTTP, with the URL built by the app's UrlBuilder, so the request's fields are encoded as
 * the app encodes them.
 */
package de.zalmebex.android.feature.search;

import static de.zalmebex.android.feature.search.SearchTestSupport.findSearchFragment;
import static de.zalmebex.android.feature.search.SearchTestSupport.idle;
import static de.zalmebex.android.feature.search.SearchTestSupport.launch;
import static de.zalmebex.android.feature.search.SearchTestSupport.searchView;
import static de.zalmebex.android.feature.search.SearchTestSupport.store;
import static de.zalmebex.android.feature.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.fragments.AbstractSearchResultFragment;
import de.zalmebex.android.model.HistoryItem;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.searchfilter.SearchFilter;
import de.zalmebex.android.model.searchfilter.SearchFilterGroup;
import de.zalmebex.android.model.type.HistoryItemType;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.UrlBuilder;

/**
 * The start page's toolbar from the launcher: its search entry into the search screen and the
 * result list, refresh and voice search; the search screen without the server; the REST
 * stand-in's answer to the app's search and filters.
 */
@RunWith(RobolectricTestRunner.class)
public class StartToolbarTest {

    /**
     * A fresh stubbed server per test. Its request counts are what the refresh test measures.
     */
    @Rule
    public final RestStubRule rest = new RestStubRule();

    /**
     * Clicking the toolbar entry queues a fragment transaction, and idle applies it before the
     * lookup.
     */
    private static SearchFragment openFromToolbar(MainActivity activity) {
        activity.findViewById(R.id.toolbar_search).performClick();
        idle();
        SearchFragment search = findSearchFragment(activity);
        assertNotNull("the search screen opened", search);
        return search;
    }

    private static AbstractSearchResultFragment submit(MainActivity activity, SearchFragment search, String query) {
        searchView(search).setQuery(query, true);
        idle();
        // After a submit the content container must hold a result fragment. The message prints
        // whatever is there instead.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        assertTrue(String.valueOf(shown), shown instanceof AbstractSearchResultFragment);
        return (AbstractSearchResultFragment) shown;
    }

    @Test
    public void searchEntryOpensTheSearchScreenWithSuggestionsAndResults() {
        MainActivity activity = launch();
        View startActions = activity.findViewById(R.id.home_toolbar_content);
        assertEquals(View.VISIBLE, startActions.getVisibility());

        SearchFragment search = openFromToolbar(activity);
        // the start page's actions leave with the start page
        assertEquals(View.GONE, startActions.getVisibility());
        searchView(search).setQuery("orion", false);
        RecyclerView suggestions = search.getView().findViewById(R.id.search_suggestions);
        waitUntil(() -> suggestions.getAdapter().getItemCount() > 0);

        assertEquals("orion", submit(activity, search, "orion").getSearchRequest().getQuery());
    }

    @Test
    public void refreshReloadsTheStartPageAndMoreStartsVoiceSearch() {
        // The "more" action is hidden when nothing handles ACTION_RECOGNIZE_SPEECH. So an exported
        // activity with a DEFAULT-category filter for that action is registered before launch, in
        // time for the start page to find it.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        packages.addActivityIfNotPresent(recognizer).exported = true;
        IntentFilter speech = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speech.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(recognizer, speech);
        MainActivity activity = launch();
        // The test waits for the first start page load before reading the count, so the refresh is
        // measured against a settled baseline.
        waitUntil(() -> rest.server.getRequestCount("phonestart") > 0);
        int loads = rest.server.getRequestCount("phonestart");

        activity.findViewById(R.id.action_refresh).performClick();
        // Only a count strictly above the saved baseline shows that the click sent a new request.
        waitUntil(() -> rest.server.getRequestCount("phonestart") > loads);

        View more = activity.findViewById(R.id.action_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void withoutARecognizerMoreIsHidden() {
        // Without a registered recognizer the speech intent resolves to nothing, so the action
        // stays hidden.
        assertEquals(View.GONE, launch().findViewById(R.id.action_more).getVisibility());
    }

    @Test
    public void withoutTheServerTheSearchScreenOpensWithTheHistory() throws Exception {
        // Seeds a viewed product and a search term, so the screen has recently viewed and history
        // data to load while the server is down.
        store().addHistoryItem(HistoryItem.Companion.builder().siteId(1L).itemType(HistoryItemType.PRODUCT)
                .itemId(1001L).time(System.currentTimeMillis()).build());
        store().updateSearchHistory("orion 55", false, 0);
        MainActivity activity = launch();
        // The server stops after launch, so only the loads started by the search screen meet it
        // down.
        rest.server.stop();
        // what would end the app on a device (RxJava hands unhandled errors to the thread)
        List<Throwable> crashes = new ArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        // Unhandled errors are collected instead of ending the run. The finally block restores the
        // earlier handler so later tests see the usual behaviour.
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        SearchFragment search;
        try {
            search = openFromToolbar(activity);
            // the recently-viewed load fails in the background and reaches the main thread
            for (int i = 0; i < 50; i++) {
                // Fifty rounds of idle plus a 20 ms sleep give about one second for the failure to
                // arrive.
                idle();
                Thread.sleep(20);
            }
        } finally {
            main.setUncaughtExceptionHandler(before);
        }

        // The message lists any collected errors, so a failure shows what would have crashed.
        assertTrue(crashes.toString(), crashes.isEmpty());
        assertEquals(search, findSearchFragment(activity));
        // The history section is still shown and holds the one seeded term.
        assertEquals(View.VISIBLE, search.getView().findViewById(R.id.search_history_section).getVisibility());
        assertEquals(1, search.getSearchRowCount());
    }

    @Test
    public void theStandInAnswersTheAppsSearchWithItsProductsAndFilters() throws Exception {
        MainActivity activity = launch();
        SearchRequest sent = submit(activity, openFromToolbar(activity), "orion").getSearchRequest();

        // the app sends 0 for an open price range
        assertEquals(0, sent.getMaxPrice());
        String answer = answer(sent);
        // The query "orion" matches two products, and both are named in the answer.
        assertTrue(answer, answer.contains("resultCount=\"2\""));
        assertTrue(answer, answer.contains("Orion 55 UHD TV") && answer.contains("Orion 65 UHD TV"));

        // The same request is reused. The query "tv" matches three products, and adding the
        // Manufacturer group with the value Vega narrows that to one.
        sent.setQuery("tv");
        assertTrue(answer(sent).contains("resultCount=\"3\""));
        SearchFilterGroup group = new SearchFilterGroup();
        group.setName("Manufacturer");
        SearchFilter vega = new SearchFilter();
        vega.setValue("Vega");
        // Filters are keyed by their group, and here only its name and the filter's value are set.
        sent.getSearchFilters().put(group, vega);
        String filtered = answer(sent);
        assertTrue(filtered, filtered.contains("resultCount=\"1\"") && filtered.contains("Vega 43 Full HD TV"));
    }

    /** The stand-in's answer to the request, sent as the app's REST client sends it. */
    private String answer(SearchRequest request) throws Exception {
        // appendObject writes the request's fields as URL parameters after format=xml. The URL is
        // then opened with java.net.URL and the whole body read as UTF-8. try-with-resources
        // closes the stream even if reading fails.
        StringBuilder url = UrlBuilder.appendObject(new StringBuilder(rest.server.getBaseUrl() + "search?format=xml"), request);
        try (InputStream in = new URL(url.toString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
