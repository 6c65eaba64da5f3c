/*
 * Turns a SearchRequest into a comma-separated summary of its active filters, shown in this text
 * view, which hides itself when there is nothing to list. describe builds the parts and is static,
 * needing only a Context; setRequest joins them and sets the visibility. Price ends are formatted
 * with PriceFilterView.formatPrice, whose empty string for zero or less marks an open end.
 */
package de.zalmebex.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import de.zalmebex.android.R;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.searchfilter.SearchFilter;
import de.zalmebex.android.model.searchfilter.SearchFilterGroup;
import de.zalmebex.android.model.searchfilter.SearchFilters;

import java.util.ArrayList;
import java.util.List;

/**
 * One line above a result list naming the filters a search is restricted by: the selected filter
 * values and the price range. Hidden when the search has none.
 */
public class FilterStateView extends android.support.v7.widget.AppCompatTextView {

    public FilterStateView(Context context) {
        this(context, null);
    }

    public FilterStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden until setRequest finds something to show.
        setVisibility(View.GONE);
    }

    /**
     * Shows the filters of the request.
     */
    public void setRequest(SearchRequest request) {
        List<String> parts = describe(getContext(), request);
        setText(TextUtils.join(", ", parts));
        setVisibility(parts.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The names of the filters of the request: each selected value, then the price range.
     */
    public static List<String> describe(Context context, SearchRequest request) {
        List<String> parts = new ArrayList<>();
        if (request == null) {
            return parts;
        }
        SearchFilters filters = request.getSearchFilters();
        if (filters != null) {
            // Values are listed group by group, in the order the key set yields them, and filters
            // without a value are skipped.
            for (SearchFilterGroup group : filters.keySet()) {
                for (SearchFilter filter : filters.get(group)) {
                    if (filter.getValue() != null) {
                        parts.add(filter.getValue());
                    }
                }
            }
        }
        String min = PriceFilterView.formatPrice(request.getMinPrice());
        String max = PriceFilterView.formatPrice(request.getMaxPrice());
        // The string depends on which ends are set, e.g. min 1000 and max 0 cents give "10" and
        // "", so the min-only string is used; with both ends open no price part is added.
        if (!min.isEmpty() && !max.isEmpty()) {
            parts.add(context.getString(R.string.price_filter_range, min, max));
        } else if (!min.isEmpty()) {
            parts.add(context.getString(R.string.price_filter_min, min));
        } else if (!max.isEmpty()) {
            parts.add(context.getString(R.string.price_filter_max, max));
        }
        return parts;
    }
}
