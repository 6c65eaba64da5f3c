/*
 * Launches MainActivity with VIEW intents through SearchResultsTest's helpers and checks the
 * SearchRequest of the result fragment that is shown. A site URL carries the category and a filter
 * in its last path segment. An app-scheme link carries the category as a query parameter and adds
 * no filter. Synchronous mode is set before each test and cleared after it, since the switch is
 * set through a static call on IPCApplication.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.fragments.AbstractSearchResultFragment;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.searchfilter.SearchFilterGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From outside the app: a category deep link (a web page of the site) opens the result list
 * through SearchResultsActivityController, with the category and a filter read from the path.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDeepLinkTest {

    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Before
    public void setUp() throws Exception {
        IPCApplication.setSwitch(IPCApplication.Switch.SYNCHRONOUS_MODE, true);
    }

    @After
    public void tearDown() {
        IPCApplication.setSwitch(IPCApplication.Switch.SYNCHRONOUS_MODE, false);
    }

    @Test
    public void categoryDeepLinkOpensTheResultListWithCategoryAndFilterFromThePath() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://de.pricecompare.example/preisvergleich/ProductCategory/3889F905366.html"));
        // Counted before launch, so the later check proves that this launch sent a search.
        int before = rest.server.getRequestCount("search");

        MainActivity activity = SearchResultsTest.launch(intent);

        AbstractSearchResultFragment results = SearchResultsTest.shownResults(activity);
        SearchRequest request = results.getSearchRequest();
        assertEquals(3889L, request.getCatId());
        // Only the first filter group and its first filter are read.
        SearchFilterGroup group = request.getSearchFilters().keySet().iterator().next();
        assertEquals(SearchFilterGroup.Type.PRODUCT_SEARCHFILTER, group.getType());
        assertEquals(905366L, request.getSearchFilters().get(group).iterator().next().getId());
        assertTrue("search sent to the stand-in", rest.server.getRequestCount("search") > before);

        View root = results.getView();
        // The stub returns no products for this request, so the list shows its empty text while
        // the refinement bar stays visible.
        assertEquals("0 results", SearchResultsTest.text(root, R.id.result_count));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("No results", SearchResultsTest.text(root, R.id.tv_empty));
        assertEquals(View.VISIBLE, root.findViewById(R.id.refinementsContainer).getVisibility());
    }

    @Test
    public void appDeepLinkTakesTheCategoryFromItsQuery() {
        MainActivity activity = SearchResultsTest.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("ipc://deeplink/category?cid=200")));

        SearchRequest request = SearchResultsTest.shownResults(activity).getSearchRequest();
        assertEquals(200L, request.getCatId());
        // cid=200 gives category 200, and the app link adds no filters.
        assertEquals(0, request.getSearchFilters().size());
    }
}
