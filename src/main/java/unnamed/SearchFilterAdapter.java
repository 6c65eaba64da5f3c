/*
 * Feeds a ListView one row per group entry, showing the group name and a summary of the request's
 * selected values in that group. Hit counts come from a per-id override map filled through
 * setFilterCount, falling back to the amount the filter carries. The adapter starts empty and gets
 * its rows through the inherited ArrayAdapter methods.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.model.searchfilter.SearchFilter;
import de.zalmebex.android.model.searchfilter.SearchFilterGroup;
import de.zalmebex.android.model.searchfilter.SearchFilters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The filter groups of the filter screen, one row each: the group name and, below it, the values
 * selected in the group with their hit counts.
 */
public final class SearchFilterAdapter extends ArrayAdapter<Map.Entry<SearchFilterGroup, Collection<SearchFilter>>> {

    /**
     * The selected filters (those of the request).
     */
    public final SearchFilters filters;

    /**
     * Keyed by filter id, so two SearchFilter objects with the same id share one count; a later
     * setFilterCount for that id replaces the earlier one.
     */
    private final Map<Long, Integer> counts = new HashMap<>();

    public SearchFilterAdapter(Context context, SearchFilters filters) {
        super(context, R.layout.row_search_filter_group, new ArrayList<Map.Entry<SearchFilterGroup, Collection<SearchFilter>>>());
        this.filters = filters;
    }

    /**
     * Sets the number of hits shown for a selected filter.
     */
    public void setFilterCount(SearchFilter filter, int count) {
        counts.put(filter.getId(), count);
    }

    /**
     * The hits of the filter: as set, else as the server gave them with the filter.
     */
    public int getFilterCount(SearchFilter filter) {
        Integer count = counts.get(filter.getId());
        // A count set to 0 stays 0; only an id that was never set falls back to getAmount.
        return count != null ? count : filter.getAmount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list offers one and inflates a new row only otherwise.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_search_filter_group, parent, false);
        Map.Entry<SearchFilterGroup, Collection<SearchFilter>> entry = getItem(position);
        TextView name = view.findViewById(R.id.group_name);
        TextView values = view.findViewById(R.id.group_values);
        if (entry != null) {
            name.setText(entry.getKey().getName());
            String selected = describeSelected(entry.getKey());
            values.setText(selected);
            // Hides the values line when the group has no selected values, so the row shows just
            // the name.
            values.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
        }
        return view;
    }

    /**
     * The selected values of the group with their hits, e.g. "Acme (3), Zeta (0)".
     */
    String describeSelected(SearchFilterGroup group) {
        // With no filters, or no selection in this group, the result is an empty string, which
        // getView treats as nothing to show.
        Set<SearchFilter> selected = filters != null ? filters.get(group) : null;
        if (selected == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        for (SearchFilter filter : selected) {
            // A filter without a value text is labelled by its id.
            String value = filter.getValue() != null ? filter.getValue() : String.valueOf(filter.getId());
            parts.add(getContext().getString(R.string.search_filter_value_count, value, getFilterCount(filter)));
        }
        return TextUtils.join(", ", parts);
    }
}
