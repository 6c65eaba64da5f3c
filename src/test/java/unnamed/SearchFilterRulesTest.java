/*
 * Checks the pure rules behind the result list, the filter screen and the sort dialog by calling
 * static helpers, adapters and fragments directly, without starting an activity. The group and
 * filter builders give each case the minimal model objects it needs. Prices go in and come out as
 * whole cents, and 0 stands for an open end of a range. Robolectric supplies the application
 * context that the view and string-resource lookups need.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import de.zalmebex.android.fragments.AbstractSearchResultFragment;
import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;
import de.zalmebex.android.model.searchfilter.SearchFilter;
import de.zalmebex.android.model.searchfilter.SearchFilterGroup;
import de.zalmebex.android.model.searchfilter.SearchFilters;
import de.zalmebex.android.view.FilterStateView;
import de.zalmebex.android.view.PriceFilterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the result list, the filter screen and the sort dialog rest on: price ranges, what
 * counts as an active filter, the order of filter groups, sort labels, titles.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterRulesTest {

    /**
     * The Robolectric application context, needed to build views and to resolve the label and
     * currency strings that the checks compare against.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a product filter group that has only the id, name and position set; the position is
     * what the popularity order sorts on.
     */
    private static SearchFilterGroup group(long id, String name, int position) {
        SearchFilterGroup group = new SearchFilterGroup();
        group.setId(id);
        group.setName(name);
        group.setPosition(position);
        group.setType(SearchFilterGroup.Type.PRODUCT_SEARCHFILTER);
        return group;
    }

    /**
     * Builds a filter value with no amount set, so its hit count shows as 0 unless a test sets
     * one.
     */
    private static SearchFilter filter(long id, String value) {
        SearchFilter filter = new SearchFilter();
        filter.setId(id);
        filter.setValue(value);
        return filter;
    }

    @Test
    public void priceRangeIsReadInCentsWithOpenEndsAndTurnedRound() {
        // Euro text becomes cents, so "10" gives 1000.
        assertArrayEquals(new int[] {1000, 2000}, PriceFilterView.toRange("10", "20"));
        // A range typed the wrong way round is swapped: "50" and "20" give {2000, 5000}, so min is
        // never above max.
        assertArrayEquals(new int[] {2000, 5000}, PriceFilterView.toRange("50", "20"));
        // An empty or null bound reads as 0, meaning that end is open.
        assertArrayEquals(new int[] {0, 3000}, PriceFilterView.toRange("", "30"));
        // A comma is taken as the decimal mark: "19,50" gives 1950.
        assertArrayEquals(new int[] {1950, 0}, PriceFilterView.toRange("19,50", null));
        // Text that is not a number and negative amounts both fall back to 0, so bad input leaves
        // that end open instead of throwing.
        assertArrayEquals(new int[] {0, 0}, PriceFilterView.toRange("cheap", "-5"));
        // Formatting goes the other way: 0 gives an empty field, whole euros drop the cents (2500
        // gives "25"), and other amounts keep two decimals (1905 gives "19.05").
        assertEquals("", PriceFilterView.formatPrice(0));
        assertEquals("25", PriceFilterView.formatPrice(2500));
        assertEquals("19.05", PriceFilterView.formatPrice(1905));
    }

    @Test
    public void priceFilterReportsOnlyARangeThatDiffersFromTheRequest() {
        PriceFilterView view = new PriceFilterView(context);
        SearchRequest request = new SearchRequest();
        request.setMinPrice(1000);
        // Setting the request fills the fields from it: a min of 1000 shows as "10" and a max of 0
        // shows as an empty field.
        view.setRequest(request);
        assertEquals("10", view.getEditFrom().getText());
        assertEquals("", view.getEditTo().getText());
        List<int[]> reported = new ArrayList<>();
        view.setListener((min, max) -> reported.add(new int[] {min, max}));

        // The fields still match the request, so apply reports nothing and no second search is
        // sent.
        view.apply();
        assertTrue(reported.isEmpty());

        view.getEditTo().setText("20");
        // Finishing input in the "to" field applies the range; the listener gets {1000, 2000}
        // because the range now differs from the request.
        view.getEditTo().done();
        assertEquals(1, reported.size());
        assertArrayEquals(new int[] {1000, 2000}, reported.get(0));

        // Reset reports an open range {0, 0} so the caller drops both price bounds.
        view.reset();
        assertArrayEquals(new int[] {0, 0}, reported.get(1));
    }

    @Test
    public void filterStateNamesTheSelectedValuesAndThePriceRange() {
        SearchRequest request = new SearchRequest();
        // A request with no filters and no prices describes as an empty list, not null.
        assertTrue(FilterStateView.describe(context, request).isEmpty());
        request.getSearchFilters().put(group(1, "Manufacturer", 0), filter(7, "Acme"));
        request.setMinPrice(1000);
        request.setMaxPrice(2050);
        // Selected values come first, then the price range; 2050 cents shows as "20.50" and 1000
        // as "10".
        assertEquals(Arrays.asList("Acme", "10 – 20.50 €"), FilterStateView.describe(context, request));
        request.setMaxPrice(0);
        // With the max at 0 the range only has a lower end, so it reads "from 10 €".
        assertEquals("from 10 €", FilterStateView.describe(context, request).get(1));
    }

    @Test
    public void pricesCountAsActiveFilterOnlyInTheListWithoutPriceSidebar() {
        SearchRequest priceOnly = new SearchRequest();
        priceOnly.setMaxPrice(5000);
        SearchRequest none = new SearchRequest();
        SearchRequest withFilter = new SearchRequest();
        withFilter.getSearchFilters().put(group(1, "Manufacturer", 0), filter(7, "Acme"));

        FilteredSearchResultFragment list = new FilteredSearchResultFragment();
        // In the plain list a price bound alone counts as a filter, so the list reports that a
        // filter is active.
        assertTrue(list.isFiltered(priceOnly));
        assertFalse(list.isFiltered(none));
        assertTrue(list.isFiltered(withFilter));
        // A null request counts as unfiltered instead of throwing.
        assertFalse(list.isFiltered(null));

        PriceFilterSearchFragment withSidebar = new PriceFilterSearchFragment();
        // The sidebar fragment already shows the prices, so a price bound alone is not counted
        // there; a selected filter value still is.
        assertFalse(withSidebar.isFiltered(priceOnly));
        assertTrue(withSidebar.isFiltered(withFilter));
    }

    @Test
    public void filterGroupsSortByServerPositionOrByName() {
        List<Map.Entry<SearchFilterGroup, Collection<SearchFilter>>> rows = new ArrayList<>();
        rows.add(new SearchFilterGroupEntry<>(group(1, "zoom", 2), new ArrayList<>()));
        rows.add(new SearchFilterGroupEntry<>(group(2, "Äpfel", 1), new ArrayList<>()));
        rows.add(new SearchFilterGroupEntry<>(group(3, null, 0), new ArrayList<>()));
        rows.add(new SearchFilterGroupEntry<>(group(4, "Birne", 1), new ArrayList<>()));

        // Popularity order sorts by position, lowest first: 3 (0), then 2 and 4 (both 1), then 1
        // (2); the tie comes out with 2 before 4.
        rows.sort(SearchFilterComparator.byPopularity());
        assertEquals(Arrays.asList(3L, 2L, 4L, 1L), ids(rows));

        // Title order compares names under German rules, so "Äpfel" sorts with A before "Birne",
        // lower-case "zoom" comes after them, and the group with a null name goes last.
        rows.sort(SearchFilterComparator.byTitle(Locale.GERMANY));
        assertEquals(Arrays.asList(2L, 4L, 1L, 3L), ids(rows));
    }

    /**
     * Reduces sorted rows to their group ids so a whole order can be checked in one assertion.
     */
    private static List<Long> ids(List<Map.Entry<SearchFilterGroup, Collection<SearchFilter>>> rows) {
        List<Long> ids = new ArrayList<>();
        for (Map.Entry<SearchFilterGroup, Collection<SearchFilter>> row : rows) {
            ids.add(row.getKey().getId());
        }
        return ids;
    }

    @Test
    public void filterRowNamesTheSelectedValuesWithTheirHits() {
        SearchFilterGroup manufacturer = group(1, "Manufacturer", 0);
        SearchFilters selected = new SearchFilters();
        SearchFilter acme = filter(7, "Acme");
        acme.setAmount(12);
        selected.put(manufacturer, acme);
        // A second value put under the same group is added next to the first, so the group holds
        // two selections.
        selected.put(manufacturer, filter(8, "Zeta"));
        SearchFilterAdapter adapter = new SearchFilterAdapter(context, selected);

        // Each selected value is listed with its hit amount in brackets, in the order it was
        // added, joined by ", "; a value with no amount shows 0.
        assertEquals("Acme (12), Zeta (0)", adapter.describeSelected(manufacturer));
        // A count set on the adapter takes the place of the amount stored on the filter, so 12
        // becomes 3.
        adapter.setFilterCount(acme, 3);
        assertEquals("Acme (3), Zeta (0)", adapter.describeSelected(manufacturer));
        // A group that has no selected values gives an empty string.
        assertEquals("", adapter.describeSelected(group(2, "Colour", 1)));
    }

    @Test
    public void sortLabelsFollowDirectionAndQuery() {
        SearchRequest category = new SearchRequest();
        // The first label is relevance and the second is price, shown ascending when the request
        // is not reversed.
        String[] ascending = SortDialogFragment.getSortLabels(context, category);
        assertEquals("Relevance", ascending[0]);
        assertEquals("Price: low to high", ascending[1]);

        SearchRequest query = new SearchRequest();
        query.setQuery("tv");
        query.setReverse(true);
        // With reverse set, both labels switch to their descending wording.
        String[] descending = SortDialogFragment.getSortLabels(context, query);
        assertEquals("Least relevant first", descending[0]);
        assertEquals("Price: high to low", descending[1]);
    }

    @Test
    public void titleIsTheCategoryElseTheFoundCategoryElseTheQuery() {
        SearchRequest request = new SearchRequest();
        request.setQuery("tv");
        // Without a category name or a result, the query is the title.
        assertEquals("tv", AbstractSearchResultFragment.getTitle(request, null));
        SearchResult result = new SearchResult();
        Category found = new Category();
        found.setName("Televisions");
        result.setRequestedCategory(found);
        // A result's requested category outranks the query.
        assertEquals("Televisions", AbstractSearchResultFragment.getTitle(request, result));
        request.setCategoryName("TV sets");
        // A category name on the request outranks both of them.
        assertEquals("TV sets", AbstractSearchResultFragment.getTitle(request, result));
        // With no category, no result and no query, the title is null.
        assertNull(AbstractSearchResultFragment.getTitle(new SearchRequest(), null));
    }
}
