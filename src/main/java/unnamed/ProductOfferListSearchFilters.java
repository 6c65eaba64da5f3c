/*
 * Keeps exactly one immutable filter per name. The constructor registers the two known filters,
 * and after that the set of names never changes: updates only replace the filter stored under an
 * existing name. Readers get a value, a filter, a copied list or a count of active filters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The filters of a product's offer list ("available only", "free return only"), by name. Filters
 * are immutable: an update replaces the filter of that name.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ProductOfferListSearchFilters {

    // Insertion order is kept, so the list is always available-only then free-return; replacing a
    // key keeps its position.
    private final Map<String, ProductOffersSearchFilter> filters = new LinkedHashMap<>();

    public ProductOfferListSearchFilters() {
        add(new AvailableOnlyFilter());
        add(new FreeReturnOnlyFilter());
    }

    private void add(ProductOffersSearchFilter filter) {
        filters.put(filter.getName(), filter);
    }

    /**
     * Replaces the filter of the same name; a filter of an unknown name is ignored.
     */
    public void updateFilter(ProductOffersSearchFilter<?> filter) {
        // The containsKey check is what stops new names from being added after construction.
        if (filter != null && filters.containsKey(filter.getName())) {
            add(filter);
        }
    }

    /**
     * Sets the value of the named filter; an unknown name is ignored.
     */
    public void updateFilterByName(String name, Object value) {
        ProductOffersSearchFilter filter = filters.get(name);
        // A null value is ignored, so the filter keeps its previous value.
        if (filter != null && value != null) {
            add(filter.withValue(value));
        }
    }

    /**
     * The value of the named filter, or the default for an unknown name or a value of another type.
     */
    public <T> T getFilterValueByName(String name, T defaultValue) {
        ProductOffersSearchFilter filter = filters.get(name);
        // Example: a default of Boolean.FALSE with a stored Boolean returns the stored value,
        // while a String default returns the default. A null default skips the type check.
        if (filter == null || filter.getValue() == null
                || (defaultValue != null && !defaultValue.getClass().isInstance(filter.getValue()))) {
            return defaultValue;
        }
        return (T) filter.getValue();
    }

    public ProductOffersSearchFilter getFilter(String name) {
        return filters.get(name);
    }

    /**
     * All filters, in a fixed order.
     */
    public List<ProductOffersSearchFilter> getFilters() {
        // A copy, so callers cannot change the map.
        return new ArrayList<>(filters.values());
    }

    /**
     * The number of filters that restrict the list.
     */
    public int countActive() {
        int count = 0;
        for (ProductOffersSearchFilter filter : filters.values()) {
            if (filter.isActive()) {
                count++;
            }
        }
        return count;
    }
}
