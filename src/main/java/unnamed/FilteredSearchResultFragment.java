/*
 * Adapts the shared search result screen. It turns on the options menu, refreshes results on each
 * resume and mirrors the current query into the toolbar search view. It also trims titles at "("
 * and treats a positive price bound as an active filter. The filter views are looked up in the
 * host activity rather than in the fragment's own layout.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.fragments.AbstractSearchResultFragment;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.view.FilterStateView;

/**
 * Class implementing app-specific behaviour for implementation of {@link AbstractSearchResultFragment}.
 */
public final class FilteredSearchResultFragment extends AbstractSearchResultFragment {

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needed so onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, so results reload after returning from another screen.
        refreshContent();
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // The menu must contain action_search, since getActionView is called on the item without a
        // null check.
        final MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            // Passing false sets the text without submitting it; with no request or no query, null
            // is passed.
            searchView.setQuery((searchRequest != null && searchRequest.getQuery() != null) ? searchRequest.getQuery() : null, false);
        }
    }

    @Override
    public final void bindTitleText(final String title, final TextView textView) {
        final String resultText = StringUtils.cutAt(title, "(");
        textView.setText(resultText);
    }

    @Override
    public final boolean hasActiveFilter(SearchRequest request) {
        // A price bound of zero means no bound, so only a positive min or max counts; for example
        // min 0 and max 50 makes the filter active.
        return super.hasActiveFilter(request) || request.getMinPrice() > 0 || request.getMaxPrice() > 0;
    }

    @Override
    public final View getFilterContainer() {
        final Activity activity = getActivity();
        if (activity != null) {
            // Looked up in the activity, so this returns null when the fragment is detached or the
            // activity layout lacks the id.
            return activity.findViewById(R.id.refinementsContainer);
        }
        return null;
    }

    @Override
    public final FilterStateView getFilterStateView() {
        final Activity activity = getActivity();
        if (activity != null) {
            return (FilterStateView) activity.findViewById(R.id.filter_state);
        }
        return null;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.fragment_search;
    }
}
