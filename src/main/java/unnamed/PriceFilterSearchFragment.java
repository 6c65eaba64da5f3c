/*
 * Search result screen with a price filter in its own layout. Each result bind shows or hides the
 * sidebar, recreates the price filter with this fragment as its listener and refreshes the filter
 * views. A price change submits a request carrying the new bounds. Loading results also
 * invalidates the activity menu so it reflects the new result, and each resume reloads through the
 * search controller.
 */
package unnamed;

import android.view.View;

import de.zalmebex.android.fragments.AbstractSearchResultFragment;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;
import de.zalmebex.android.view.FilterStateView;
import de.zalmebex.android.view.PriceFilterView;
import android.support.v4.app.FragmentActivity;

/**
 * Fragment that displays search results together with a price filter.
 */

public final class PriceFilterSearchFragment extends AbstractSearchResultFragment
        implements PriceFilterView.Listener {

    @Override
    public final Object getResultObject() {
        // Produced by loading the search result, which also invalidates the options menu.
        return loadSearchResult();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (searchController != null) {
            // searchController may still be null; then resuming does not reload.
            searchController.reload();
        }
    }

    @Override
    public final SearchResult loadSearchResult() {
        SearchResult result = super.loadSearchResult();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }

        return result;
    }

    @Override
    public final void bindResult(final View rootView, final SearchResult result) {
        super.bindResult(rootView, result);

        // The sidebar stays visible while no result is loaded, when there are results, or when a
        // filter is active, so an empty filtered result still lets the user change the filter;
        // only an unfiltered empty result hides it.
        boolean hasResults = (result == null || result.getCount() != 0) || isFiltered(searchRequest);
        View sidebar = rootView.findViewById(R.id.sidebar);
        if (sidebar != null) {
            sidebar.setVisibility(hasResults ? View.VISIBLE : View.GONE);
        }
        // The filter is recreated after every bind, so this fragment is set as its listener again
        // each time.
        createPriceFilter(rootView);
        updateFilterViews();
    }

    @Override
    public final PriceFilterView createPriceFilter(final View rootView) {
        PriceFilterView priceFilterView = super.createPriceFilter(rootView);
        if (priceFilterView != null) {
            priceFilterView.setListener(this);
        }
        return priceFilterView;
    }

    @Override
    public final void onPriceChanged(final int minPriceSteps, final int maxPriceSteps) {
        // Slider positions pass through unchanged as price steps; for example steps 2 and 5 become
        // min price 2 and max price 5 on the submitted request.
        SearchRequest request = searchRequest.cloneModel();

        request.setMinPrice(minPriceSteps);
        request.setMaxPrice(maxPriceSteps);

        submitRequest(request);
    }

    @Override
    public final View getFilterContainer() {
        View view = getView();
        if (view != null) {
            // Filter views are found in this fragment's view, so they are null before the view
            // exists or after it is destroyed.
            return view.findViewById(R.id.refinements);
        }
        return null;
    }

    @Override
    public final FilterStateView getFilterStateView() {
        View view = getView();
        if (view != null) {
            return (FilterStateView) view.findViewById(R.id.filter_state);
        }
        return null;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.fragment_search_price_filter;
    }

    @Override
    public final boolean showsPriceFilter() {
        // Tells the base class to show the price filter on this screen.
        return true;
    }
}
