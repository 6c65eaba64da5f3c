/*
 * Adapter from a start-page item summary module to a suggestion list: the constructor walks the
 * summaries once, turns each into a LocalSuggestItem with a running sort position, and fixes the
 * total count. After construction the result is only read through the getters.
 */
package de.zalmebex.android.model;

import de.zalmebex.android.model.phonestart.ItemSummaryModuleResult;
import de.zalmebex.android.model.phonestart.SearchResultModuleItem;
import de.zalmebex.android.model.suggest.SuggestItem;
import de.zalmebex.android.model.suggest.SuggestType;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions made from the recently viewed items: one LocalSuggestItem per item summary, in the
 * order of the summaries.
 */
public class ProductHistorySuggestionsResult {

    private final List<SuggestItem> suggestions = new ArrayList<>();
    private int totalSuggestionsCount;

    /**
     * An empty result.
     */
    public ProductHistorySuggestionsResult() {
    }

    /**
     * Turns the item summaries into suggestions (value = title, type by the item's type name); a
     * null result or item list gives no suggestions. totalSuggestionsCount is the module's total,
     * at least the number of suggestions.
     */
    public ProductHistorySuggestionsResult(final ItemSummaryModuleResult itemSummaries) {
        if (itemSummaries != null && itemSummaries.getItems() != null) {
            // Counts only the items actually added, so skipped null items leave no gap: summaries
            // [A, null, B] get sort positions 0 and 1.
            int sort = 0;
            for (final SearchResultModuleItem item : itemSummaries.getItems()) {
                if (item == null) {
                    continue;
                }
                final LocalSuggestItem suggestion = new LocalSuggestItem();
                suggestion.setId(item.getId());
                // Maps by constant name, so SuggestType.valueOf throws IllegalArgumentException if
                // the item type has a name that SuggestType lacks; a missing type defaults to
                // PRODUCT.
                suggestion.setType(item.getType() != null ? SuggestType.valueOf(item.getType().name()) : SuggestType.PRODUCT);
                suggestion.setValue(item.getTitle());
                suggestion.setImageUrl(item.getImageUrl());
                suggestion.setClusterQuery(item.getQuery());
                suggestion.setSort(sort++);
                suggestions.add(suggestion);
            }
            // Never below the list size: a module total of 3 with 5 items gives 5, and a total of
            // 12 with 5 items gives 12.
            totalSuggestionsCount = Math.max(itemSummaries.getTotal(), suggestions.size());
        }
    }

    public List<SuggestItem> getSuggestions() {
        return suggestions;
    }

    public int getTotalSuggestionsCount() {
        return totalSuggestionsCount;
    }
}
