/*
 * Shows a search request's filter groups in a ListView, with the category and each selected filter
 * as chips above it, and lets the user re-sort the groups, open one, or drop filters and the
 * category. Once the base class has a SearchResult, fillViews builds the list, its header views,
 * the sort spinner and the chips, then asks for results; each later result goes through
 * onResultsReceived, which reconciles the adapter's groups and hit counts with both the request
 * and the result. The chosen order lives in sortBy, survives recreation through the saved state,
 * and createSortComparator reapplies it after every repopulation. Leaving through the category
 * chip, the clear button or a BackEvent runs confirmExit, which either asks for confirmation with
 * a request code, resets the category and filters at once, or finishes the activity.
 */
package unnamed;

import de.zalmebex.android.util.Logger2;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.activity.SearchFilterActivity;
import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;
import de.zalmebex.android.model.searchfilter.SearchFilter;
import de.zalmebex.android.model.searchfilter.SearchFilterGroup;
import de.zalmebex.android.model.searchfilter.SearchFilters;
import de.zalmebex.android.view.MaterialChip;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the filter groups of a search and lets the user sort them, open a group or remove selected filters.
 */
public final class SearchFilterFragment extends SearchFilterBaseFragment {

    /**
     * Bundle key for sortBy. onCreate also reads it from the arguments on first creation, but
     * newInstance never writes it there, so a fresh fragment falls back to POPULARITY.
     */
    private static final String KEY_SEARCH_FILTER_SORT_BY = "searchFilterSortBy";
    /**
     * Assigned in fillViews; getFilterAdapter and the sort listener depend on it, so neither may
     * run before fillViews.
     */
    ListView listView;
    /**
     * Never null once onCreate has run, because of the POPULARITY fallback there.
     */
    SortBy sortBy;
    /**
     * Lets confirmExit reset the category directly instead of finishing the activity.
     */
    private boolean filtersSet;

    /**
     * The request is wrapped with ParcelUtils under "search_request". No sort order is passed, so
     * every new instance starts sorted by popularity.
     */
    public static SearchFilterFragment newInstance(SearchRequest searchRequest, boolean filtersSet) {
        SearchFilterFragment fragment = new SearchFilterFragment();
        Bundle args = new Bundle();
        args.putParcelable("search_request", ParcelUtils.wrap(searchRequest));
        args.putBoolean("filtersSet", filtersSet);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so an order the user picked survives rotation; on
        // first creation only the filtersSet flag is found.
        Bundle state = savedInstanceState;
        if (state == null) {
            state = getArguments();
        }
        if (state != null) {
            sortBy = (SortBy) state.getSerializable(KEY_SEARCH_FILTER_SORT_BY);
            filtersSet = state.getBoolean("filtersSet");
        }
        if (sortBy == null) {
            sortBy = SortBy.POPULARITY;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Both values are written so onCreate can restore them from savedInstanceState rather than
        // from the arguments.
        outState.putSerializable(KEY_SEARCH_FILTER_SORT_BY, sortBy);
        outState.putBoolean("filtersSet", filtersSet);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected final void fillViews(final View filterView, final SearchResult searchResult) {
        super.fillViews(filterView, searchResult);
        // Read once here, so every group opened later through the item click gets this count, even
        // after newer results have arrived.
        final int searchResultCount = searchResult.getResultCount();

        setViewText(filterView, getString(R.string.searchFilterHeadline), true);
        showResultCount(filterView, searchResultCount);

        final ViewGroup categoryContainer = (ViewGroup) contentView.findViewById(R.id.categoryContainer);

        MaterialChip categoryChip = (MaterialChip) categoryContainer.findViewById(R.id.categoryInputChip);
        categoryChip.setText(searchRequest.getCategoryName());

        // Hide the category chip when no information about the category is available
        final int categoryVisibility;
        // Hidden only when all three are absent: no parent category, an empty query and no source
        // Delphi proposal. The click listener is attached only in the visible case, so a hidden
        // chip never reaches confirmExit.
        if (searchRequest.getCategoryParent() == null && StringUtils.isEmpty(searchRequest.getQuery()) && searchRequest.getSrcDelphiProposal() == null) {
            categoryVisibility = View.GONE;
        } else {
            categoryVisibility = View.VISIBLE;
            categoryChip.setOnClickListener(this);
        }

        categoryChip.setVisibility(categoryVisibility);
        // The container is hidden along with the chip; populateFilters shows it again when the
        // request holds filters.
        categoryContainer.setVisibility(categoryVisibility);

        final SearchFilterAdapter adapter = new SearchFilterAdapter(getActivity(), searchRequest.getSearchFilters());
        listView = (ListView) filterView.findViewById(R.id.listMain);
        // Headers are added before setAdapter, so ListView wraps the adapter in a
        // HeaderViewListAdapter; getFilterAdapter depends on that wrapper. In the compact layout
        // the content view scrolls with the list as its first header.
        if (useCompactLayout()) {
            listView.addHeaderView(contentView);
        }
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // The adapter is still empty at this point; populateFilters sorts again after adding the
        // groups.
        adapter.sort(createSortComparator());
        adapter.notifyDataSetChanged();
        // The position includes header rows; openFilterGroup resolves it through the wrapping
        // adapter.
        listView.setOnItemClickListener((parent, view, position, id) -> openFilterGroup(searchResultCount, parent, view, position, id));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(AbsListView listView, int scrollState) {
                // Runs only when the user starts dragging. It clears the focused view and hides
                // the keyboard so the keyboard does not cover the list while scrolling.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    View currentView = getActivity().getCurrentFocus();
                    if (currentView != null) {
                        currentView.clearFocus();
                        DimenUtils.hideKeyboard(getActivity());
                    }
                }
            }

            @Override
            public final void onScroll(AbsListView listView, int firstVisibleItem, int i1, int i2) {

            }
        });

        populateFilters(adapter, searchResult);

        TextView tvCountLine2 = (TextView) filterView.findViewById(R.id.tvCountLine2);
        // Shows the number of groups in the result. When the result has no filter map, the text is
        // left unchanged.
        if (searchResult.getSearchFilters() != null) {
            final int count = searchResult.getSearchFilters().keySet().size();
            tvCountLine2.setText(getResources().getQuantityString(R.plurals.searchFilterAmount, count, count));
        }

        final Spinner sortSpinner = (Spinner) filterView.findViewById(R.id.sortSpinner);
        final String[] dropdownItems = getResources().getStringArray(R.array.sortbyArray);
        final ArrayAdapter<String> sortSpinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_sort, dropdownItems);
        sortSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_sort);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 means popularity and any other position means title, so the order of
                // sortbyArray must match.
                final SortBy item = position == 0 ? SortBy.POPULARITY : SortBy.TITLE;
                sortBy = item;
                SearchFilterAdapter adapter = getFilterAdapter();
                final EventAction event;
                if (item.equals(SortBy.TITLE)) {
                    event = EventAction.ALPHABETICAL;
                } else if (item.equals(SortBy.POPULARITY)) {
                    event = EventAction.POPULARITY;
                } else {
                    event = null;
                }
                // Re-sorts the existing entries in place, with no new request. The tracked action
                // mirrors the chosen order.
                adapter.sort(createSortComparator());
                if (event != null) {
                    IPCApplication.getInstance().getTracker().track(new TrackingEvent(EventType.EVT_FILTER_SORT_ATTRIBUTE, event));
                }
                adapter.notifyDataSetChanged();
                // Jumps back to the top of the list, which starts with the header rows.
                listView.setSelection(0);
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sortSpinner.setAdapter(sortSpinnerAdapter);
        // Index 1 restores a saved TITLE order; otherwise the spinner keeps its default index 0,
        // which is popularity.
        if (sortBy.equals(SortBy.TITLE)) {
            sortSpinner.setSelection(1);
        }
        // A tap anywhere on layoutMain opens the sort dropdown.
        filterView.findViewById(R.id.layoutMain).setOnClickListener(v -> openSortSpinner(sortSpinner, v));
        // Called last, so the list, the adapter and the spinner are in place when
        // onResultsReceived uses them.
        loadResults(false);
    }

    /**
     * Header rows added with addHeaderView(View) carry no data, so a click on them yields a null
     * entry and is ignored. The group fragment receives the request, the tapped group and the
     * count captured in fillViews.
     */
    private void openFilterGroup(int resultCount, AdapterView parent, View view, int position, long id) {
        Map.Entry<SearchFilterGroup, Collection<SearchFilter>> entry = (Map.Entry<SearchFilterGroup, Collection<SearchFilter>>) parent.getItemAtPosition(position);
        if (entry == null) {
            return;
        }
        SearchFilterGroupFragment fragment = new SearchFilterGroupFragment();
        Bundle args = new Bundle();
        args.putParcelable("search_request", ParcelUtils.wrap(searchRequest));
        args.putParcelable("searchFilterGroup", ParcelUtils.wrap(entry.getKey()));
        args.putInt("searchFilterResultCount", resultCount);
        fragment.setArguments(args);
        super.showDialog(fragment);
    }

    @Override
    protected final boolean shouldShowContent() {
        // A null filter map counts the same as an empty one, so there is no content to show.
        return searchRequest.getSearchFilters() != null && searchRequest.getSearchFilters().size() > 0;
    }

    @Override
    protected final void onCancelTapped() {
        // Tracked before asking. The request code 2 comes back to onActivityResult, which does the
        // actual reset.
        IPCApplication.getInstance().getTracker().track(new TrackingEvent(EventType.EVT_FILTER_ADD, EventAction.RESET));
        showCategoryRemoveDialog(2);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is sent by onCancelTapped, and codes 1 and 4 are sent by confirmExit,
        // with 4 when a Delphi proposal is being removed. Results other than RESULT_OK are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            // 4 reverts the Delphi proposal as well as the category; 1 resets only the category.
            if (requestCode == 4) {
                updateClearVisibility(true);
                return;
            }
            switch (requestCode) {
                case 1:
                    updateClearVisibility(false);
                    return;
                case 2:
                    searchRequest.getSearchFilters().clear();
                    // The adapter's own filter map is cleared along with the request's, so later
                    // count updates start from empty.
                    getFilterAdapter().filters.clear();
                    getResetButton().setEnabled(false);
                    reloadSearch();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When delphi is true and a proposal is present, the request goes back to the proposal's
     * original query and loses the proposal, its category and the Delphi flag. After that, the
     * filters are always cleared, a category hitmap is requested, and the changed request is
     * posted and shown.
     */
    private void updateClearVisibility(boolean delphi) {
        if (delphi && searchRequest.getSrcDelphiProposal() != null) {
            searchRequest.setQuery(searchRequest.getSrcDelphiProposal().getOriginalQuery());
            searchRequest.setSrcDelphiProposal(null);
            searchRequest.setCatId(0);
            searchRequest.setCategoryName(null);
            searchRequest.setCategoryType(null);
            searchRequest.setEnableDelphi(false);
            IPCApplication.getInstance().getTracker().track(new TrackingEvent(EventType.EVT_DELPHI, EventAction.REVERTED));
        }
        // Removing the chip moves up one level. For example, a request in a child category with
        // parent P takes P's id, name and type; a request without a parent gets catId 0 and a null
        // name and type.
        if (searchRequest.getCategoryParent() == null) {
            searchRequest.setCatId(0);
            searchRequest.setCategoryName(null);
            searchRequest.setCategoryType(null);
        } else {
            Category category = searchRequest.getCategoryParent();
            searchRequest.setCatId(category.getId());
            searchRequest.setCategoryName(category.getName());
            searchRequest.setCategoryType(category.getType());
        }
        searchRequest.getSearchFilters().clear();
        searchRequest.setWantCategoryHitmap(true);
        postBackgroundUpdate(searchRequest);
        showFilterFragment(searchRequest);
    }

    @Override
    protected final void onClearTapped() {
        confirmExit(false);
    }

    /* Override clicked event for 'Category' Chip */
    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // Only the category chip is handled here. The delphi flag is true whenever the request
        // carries a proposal, which lets confirmExit revert it.
        if (view.getId() == R.id.categoryInputChip) {
            confirmExit(searchRequest.getSrcDelphiProposal() != null);
        }
    }

    /**
     * Acts on the category only while its chip is visible and either there is no proposal or
     * delphi is true. For example, a visible chip, no proposal, two filters, no parent category
     * and a blank query lead to the dialog with code 1. With filtersSet, the reset happens without
     * a dialog, and every other case finishes the activity.
     */
    private void confirmExit(boolean delphi) {
        final boolean categoryChipVisible = contentView.findViewById(R.id.categoryInputChip).getVisibility() == View.VISIBLE;
        if (categoryChipVisible && (searchRequest.getSrcDelphiProposal() == null || delphi)) {
            // The dialog is skipped when the user has suppressed it for a query search.
            if (!isOfferHitmapWanted()
                    && searchRequest.getSearchFilters() != null
                    && searchRequest.getSearchFilters().size() > 0
                    && searchRequest.getCategoryParent() == null) {
                showCategoryRemoveDialog(delphi ? 4 : 1);
                return;
            }
            if (filtersSet) {
                updateClearVisibility(delphi);
                return;
            }
        }
        isProductHitmapWanted();
    }

    private void isProductHitmapWanted() {
        // Does nothing when the fragment is detached and has no activity.
        Activity a = getActivity();
        if (a != null) {
            a.finish();
        }
    }

    private boolean isOfferHitmapWanted() {
        // A blank query always gives false, so the suppression preference only applies to searches
        // that have a query.
        return !StringUtils.isBlank(searchRequest.getQuery()) && PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("categoryRemoveDialog_suppressed", false);
    }

    private static void openSortSpinner(Spinner sortSpinner, View v) {
        // Opens the dropdown in code, the same way a direct tap on the spinner would.
        sortSpinner.performClick();
    }

    final SearchFilterComparator createSortComparator() {
        if (sortBy.equals(SortBy.TITLE)) {
            // Titles are compared using the locale of the request's site id.
            return SearchFilterComparator.byTitle(AppUtils.getLocaleForSiteId(searchRequest.getSiteId()));
        } else if (sortBy.equals(SortBy.POPULARITY)) {
            return SearchFilterComparator.byPopularity();
        }
        return null;
    }

    /**
     * There are three cases. A result without filters and an empty adapter map rebuild the list
     * from scratch. When the request has filters but the result has none, every count is set to 0
     * and groups the request no longer holds are dropped. Otherwise the counts are copied from the
     * result. A null result empties everything, and a single notify at the end refreshes the list.
     */
    @Override
    protected final void onResultsReceived(SearchResult searchResult) {
        super.onResultsReceived(searchResult);
        final SearchFilterAdapter adapter = getFilterAdapter();
        // Filters currently held by the adapter
        final SearchFilters filters = adapter.filters;
        if (searchResult != null) {
            if (searchResult.getSearchFilters() == null && (filters != null && filters.size() == 0)) {
                adapter.clear();
                filters.clear();
                populateFilters(adapter, searchResult);
            } else if (searchRequest.getSearchFilters() != null && searchResult.getSearchFilters() == null) {
                // Stops the many adds, removes and count changes from refreshing the list one by
                // one; the notifyDataSetChanged at the end refreshes it once and turns notify back
                // on.
                adapter.setNotifyOnChange(false);
                int count = adapter.getCount();
                // The adapter is seeded from the request only when it is empty, so the selected
                // groups stay listed, with zero counts.
                if (count == 0) {
                    for (SearchFilterGroup group : searchRequest.getSearchFilters().keySet()) {
                        final Set<SearchFilter> s = searchRequest.getSearchFilters().get(group);
                        adapter.add(new SearchFilterGroupEntry<>(group, s));
                    }
                    count = adapter.getCount();
                }
                for (int i = 0; i < count; ++i) {
                    for (SearchFilter filter : adapter.getItem(i).getValue()) {
                        Logger2.debug("set to 0: %s", filter);
                        adapter.setFilterCount(filter, 0);
                    }
                }
                // Drop groups that are no longer part of the request
                final List<Map.Entry<SearchFilterGroup, Collection<SearchFilter>>> removeList = new ArrayList<>();
                // Groups are matched by id, not by equals. Entries to remove are collected first,
                // so the adapter is not changed while it is being indexed.
                for (int i = 0; i < adapter.getCount(); ++i) {
                    final Map.Entry<SearchFilterGroup, Collection<SearchFilter>> entry = adapter.getItem(i);
                    boolean found = false;
                    for (SearchFilterGroup filterGroup : searchRequest.getSearchFilters().keySet()) {
                        if (entry.getKey().getId() == filterGroup.getId()) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        removeList.add(entry);
                    }
                }
                for (Map.Entry<SearchFilterGroup, Collection<SearchFilter>> rem : removeList) {
                    Logger2.debug("remove group: %s", rem.getKey().getName());
                    adapter.remove(rem);
                }

                populateFilters(adapter, searchResult);
            } else {
                // Update filter counts
                for (SearchFilterGroup group : filters.keySet()) {
                    // Groups the result does not list keep their old counts.
                    if ((searchResult.getSearchFilters() != null) && searchResult.getSearchFilters().get(group) != null) {
                        for (SearchFilter filter : filters.get(group)) {
                            // For example, filter id 7 matched against a result entry id 3 whose
                            // subFilters include id 7 with amount 12 gets 12. A filter matched by
                            // no entry or subfilter gets 0, and only one level of subfilters is
                            // searched.
                            int hits = 0;
                            for (SearchFilter f : searchResult.getSearchFilters().get(group)) {
                                List<SearchFilter> subFilters = f.getSubFilters();
                                if (filter.getId() == f.getId()) {
                                    hits = f.getAmount();
                                    break;
                                } else if (subFilters != null) {
                                    for (SearchFilter f2 : subFilters) {
                                        if (filter.getId() == f2.getId()) {
                                            hits = f2.getAmount();
                                            break;
                                        }
                                    }
                                }
                            }
                            adapter.setFilterCount(filter, hits);
                        }
                    }
                }

                // With no request filters, the adapter's map is emptied. If the result has
                // filters, all groups are replaced by the result's; otherwise they stay, with the
                // updated counts.
                if (searchRequest.getSearchFilters() == null) {
                    filters.clear();
                } else if (searchResult.getSearchFilters() != null) {
                    adapter.clear();
                    populateFilters(adapter, searchResult);
                }
            }
        } else {
            // A null result leaves an empty list.
            adapter.clear();
            filters.clear();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Populate list of filters
     */
    private void populateFilters(SearchFilterAdapter adapter, SearchResult searchResult) {
        // Adds one entry per group of the result and then sorts. tvCountLine1 is always hidden,
        // and the filter chips are rebuilt from the request.
        if (searchResult.getSearchFilters() != null) {
            for (SearchFilterGroup group : searchResult.getSearchFilters().keySet()) {
                final Set<SearchFilter> s = searchResult.getSearchFilters().get(group);
                adapter.add(new SearchFilterGroupEntry<>(group, s));
            }
            adapter.sort(createSortComparator());
        }

        /* Hide the first count line */
        final View view = getView();
        if (view != null) {
            final TextView textSwitcher = (TextView) view.findViewById(R.id.tvCountLine1);
            if (textSwitcher != null) {
                textSwitcher.setVisibility(View.GONE);
            }
        }

        /* Populate Category Container chips */
        if (contentView != null) {
            ViewGroup categoryContainer = (ViewGroup) contentView.findViewById(R.id.categoryContainer);
            // i advances only when a child is kept, because removing a child shifts the later ones
            // down. Only chips tagged with a SearchFilter are removed, so the category chip stays.
            for (int i = 0; i < categoryContainer.getChildCount(); ) {
                final View child = categoryContainer.getChildAt(i);
                if (child.getTag(R.id.tag_filter) instanceof SearchFilter) {
                    categoryContainer.removeView(child);
                } else {
                    ++i;
                }
            }
            if (searchRequest.getSearchFilters() != null && searchRequest.getSearchFilters().size() > 0) {
                // A single listener is shared by every filter chip.
                View.OnClickListener listener = v -> bindViews(v);
                for (SearchFilterGroup sfg : searchRequest.getSearchFilters().keySet()) {
                    for (SearchFilter sf :searchRequest.getSearchFilters().get(sfg)) {
                        // Padding is applied only on the right and the bottom.
                        int p = getContext().getResources().getDimensionPixelSize(R.dimen.chip_padding);
                        MaterialChip chip = new MaterialChip(getContext());
                        chip.setText(sf.getValue());
                        // These tags tell bindViews which filter, and which group, a tapped chip
                        // stands for.
                        chip.setTag(R.id.tag_parent_filter, sfg);
                        chip.setTag(R.id.tag_filter, sf);
                        chip.setPadding(0, 0, p, p);
                        chip.setOnClickListener(listener);
                        categoryContainer.addView(chip);
                    }
                }
                categoryContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Remove filter on Chip removed & trigger Search request
     */
    private void bindViews(View view) {
        ((ViewGroup) view.getParent()).removeView(view);
        // The chip is detached above even when a tag is missing. The request is changed and
        // reloaded only when both tags are present, which populateFilters sets on every chip it
        // creates.
        SearchFilterGroup group = (SearchFilterGroup) view.getTag(R.id.tag_parent_filter);
        SearchFilter filter = (SearchFilter) view.getTag(R.id.tag_filter);
        if (group != null && filter != null) {
            searchRequest.getSearchFilters().remove(group, filter);
            reloadSearch();
        }
    }

    final SearchFilterAdapter getFilterAdapter() {
        // Valid only after fillViews has added the headers, which makes getAdapter return the
        // HeaderViewListAdapter wrapper.
        return (SearchFilterAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
    }

    @Override
    protected final boolean shouldShowFilterButton() {
        // The filter button is hidden while the request carries a Delphi proposal.
        return searchRequest.getSrcDelphiProposal() == null;
    }

    /**
     * A back press from the activity, delivered on the main thread, is handled like a tap on
     * clear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(SearchFilterActivity.BackEvent backEvent) {
        confirmExit(false);
    }

    @Override
    protected final boolean shouldShowHeader() {
        return true;
    }

    @Override
    protected final int getLayoutRes() {
        return R.layout.fragment_search_filter;
    }
}
