/*
 * Works in one of two modes, chosen by whether a group argument is present. Group mode lists the
 * group's values as a multiple-choice list whose checks mirror the request's filters. Category
 * mode lists the categories found and an item kind spinner. Both modes edit the inherited
 * searchRequest in place, then call reloadSearch or navigate, and onResultsReceived rebuilds the
 * list from fresh results. The values and categories lists hold the objects behind each list
 * position, so a click position maps straight back to its object.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.SearchFilterActivity;
import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;
import de.zalmebex.android.model.searchfilter.SearchFilter;
import de.zalmebex.android.model.searchfilter.SearchFilterGroup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One step of the filter screen. With a filter group (argument {@code searchFilterGroup}) it lists
 * the values of that group with their hits; tapping a value selects or removes it and asks for the
 * new count. Without a group ({@link #newInstance(SearchRequest)}, after leaving a category) it
 * lists the categories the search found and the kind of items to search for; picking a category
 * goes back to the filter groups of that category. Back returns to the filter groups.
 */
public final class SearchFilterGroupFragment extends SearchFilterBaseFragment implements ItemKindSelector {

    /**
     * The kinds of items a search can be restricted to (labels: {@code R.array.item_kinds}).
     */
    public enum ItemKind {
        ALL,
        PRODUCT,
        OFFER
    }

    private SearchFilterGroup group;

    private ListView listView;

    /**
     * The filter behind each row of the values list, in row order.
     */
    private final List<SearchFilter> values = new ArrayList<>();

    /**
     * The category behind each row of the categories list, in row order.
     */
    private final List<Category> categories = new ArrayList<>();

    public static SearchFilterGroupFragment newInstance(SearchRequest searchRequest) {
        SearchFilterGroupFragment fragment = new SearchFilterGroupFragment();
        Bundle args = new Bundle();
        // Sets no searchFilterGroup argument, so onCreate leaves group null and the fragment opens
        // in category mode.
        args.putParcelable("search_request", ParcelUtils.wrap(searchRequest));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments and a missing group argument both leave group null, which means
        // category mode.
        Parcelable wrapped = args != null ? args.getParcelable("searchFilterGroup") : null;
        group = wrapped != null ? (SearchFilterGroup) ParcelUtils.unwrap(wrapped) : null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_search_filter_group;
    }

    @Override
    protected void fillViews(View view, SearchResult result) {
        super.fillViews(view, result);
        listView = view.findViewById(R.id.listGroup);
        View itemKindRow = view.findViewById(R.id.itemKindRow);
        if (group != null) {
            setViewText(view, group.getName() != null ? group.getName() : "", true);
            itemKindRow.setVisibility(View.GONE);
            showValues(result);
        } else {
            setViewText(view, getString(R.string.search_filter_categories), true);
            itemKindRow.setVisibility(View.VISIBLE);
            bindItemKinds((Spinner) view.findViewById(R.id.itemKind));
            showCategories(result);
        }
        showResultCount(view, result.getResultCount());
    }

    // ------------------------------------------------------------------ values of a group

    private void showValues(SearchResult result) {
        // Cleared first because showValues also runs on every fresh result from onResultsReceived.
        values.clear();
        Set<SearchFilter> found = result != null && result.getSearchFilters() != null ? result.getSearchFilters().get(group) : null;
        if (found != null) {
            values.addAll(found);
        }
        // the selected values stay in the list even when the result does not name them
        Set<SearchFilter> selected = searchRequest.getSearchFilters() != null ? searchRequest.getSearchFilters().get(group) : null;
        if (selected != null) {
            for (SearchFilter filter : selected) {
                // contains stops a selected value that the result already lists from appearing
                // twice; selected values missing from the result are added after the found ones.
                if (!values.contains(filter)) {
                    values.add(filter);
                }
            }
        }
        List<String> labels = new ArrayList<>();
        for (SearchFilter filter : values) {
            // Each label pairs the value text, or the id when there is none, with the filter's own
            // amount.
            labels.add(getString(R.string.search_filter_value_count,
                    filter.getValue() != null ? filter.getValue() : String.valueOf(filter.getId()), filter.getAmount()));
        }
        // The choice mode is set before the checks because setItemChecked does nothing while a
        // ListView's choice mode is NONE.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, labels));
        // Checks are set after setAdapter, which clears a ListView's check states, and by index,
        // since labels and values share one order.
        for (int i = 0; i < values.size(); i++) {
            listView.setItemChecked(i, isSelected(values.get(i)));
        }
        // In multiple-choice mode the ListView flips the row's check itself; toggle only has to
        // bring the request into line.
        listView.setOnItemClickListener((parent, row, position, id) -> toggle(values.get(position)));
    }

    private boolean isSelected(SearchFilter filter) {
        Set<SearchFilter> selected = searchRequest.getSearchFilters() != null ? searchRequest.getSearchFilters().get(group) : null;
        return selected != null && selected.contains(filter);
    }

    /**
     * Selects the value, or removes it when it is selected, and asks for the new count.
     */
    void toggle(SearchFilter filter) {
        if (isSelected(filter)) {
            // Removes only this value of the group; other values selected in the group stay.
            searchRequest.getSearchFilters().remove(group, filter);
        } else {
            searchRequest.getSearchFilters().put(group, filter);
        }
        reloadSearch();
    }

    @Override
    protected void onResultsReceived(SearchResult data) {
        super.onResultsReceived(data);
        // Results can arrive before fillViews has found the list, or carry no data; both cases are
        // ignored.
        if (listView == null || data == null) {
            return;
        }
        // A result that does not list this group's values leaves the shown list and its checks
        // unchanged.
        if (group != null && data.getSearchFilters() != null && data.getSearchFilters().get(group) != null) {
            showValues(data);
        } else if (group == null && data.getCategoriesAsList() != null) {
            showCategories(data);
        }
    }

    // ------------------------------------------------------------------ categories and item kinds

    private void showCategories(SearchResult result) {
        categories.clear();
        if (result != null && result.getCategoriesAsList() != null) {
            categories.addAll(result.getCategoriesAsList());
        }
        List<String> names = new ArrayList<>();
        for (Category category : categories) {
            names.add(category.getName());
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, row, position, id) -> selectCategory(categories.get(position)));
    }

    private void selectCategory(Category category) {
        searchRequest.setCatId(category.getId());
        searchRequest.setCategoryName(category.getName());
        searchRequest.setCategoryType(category.getType());
        searchRequest.getSearchFilters().clear();
        // The request is changed before it is posted and passed to the next screen, so both see
        // the new category with no filters.
        postBackgroundUpdate(searchRequest);
        showAttributeFragment(searchRequest);
    }

    private void bindItemKinds(Spinner spinner) {
        // Declaration order is the spinner order: the selection is set by ordinal and a position
        // is mapped back through this array, so it must match the R.array.item_kinds labels.
        final ItemKind[] kinds = ItemKind.values();
        spinner.setAdapter(new ItemKindAdapter(this, getActivity(), kinds, getResources().getStringArray(R.array.item_kinds)));
        // false means no selection animation. If the listener reports the preset selection,
        // onItemKindSelected finds the kind unchanged and returns without a reload.
        spinner.setSelection(getItemKind(searchRequest).ordinal(), false);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onItemKindSelected(kinds[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The kind of items the request is restricted to: one result type, else all.
     */
    static ItemKind getItemKind(SearchRequest request) {
        List<SearchItem.ResultType> types = request.getResultTypes();
        // Example: [PRODUCT] gives PRODUCT, while [PRODUCT, OFFER], an empty list or null give
        // ALL, as does a single type other than PRODUCT or OFFER.
        if (types != null && types.size() == 1) {
            if (types.get(0) == SearchItem.ResultType.PRODUCT) {
                return ItemKind.PRODUCT;
            }
            if (types.get(0) == SearchItem.ResultType.OFFER) {
                return ItemKind.OFFER;
            }
        }
        return ItemKind.ALL;
    }

    @Override
    public void onItemKindSelected(ItemKind itemKind) {
        // Selecting the current kind again does nothing, so no reload is started.
        if (itemKind == getItemKind(searchRequest)) {
            return;
        }
        switch (itemKind) {
            case PRODUCT:
                searchRequest.setResultTypes(SearchItem.ResultType.PRODUCT);
                break;
            case OFFER:
                searchRequest.setResultTypes(SearchItem.ResultType.OFFER);
                break;
            default:
                // Called with no types, which is how ALL is written back into the request.
                searchRequest.setResultTypes();
                break;
        }
        reloadSearch();
    }

    /**
     * Back returns to the filter groups, keeping what was chosen here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchFilterActivity.BackEvent backEvent) {
        // ThreadMode.MAIN delivers the event on Android's main thread, whatever thread posted it.
        showAttributeFragment(searchRequest);
    }
}
