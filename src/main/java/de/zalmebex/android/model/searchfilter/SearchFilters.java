/*
 * Keeps filters as a LinkedHashMap from group to LinkedHashSet, so iteration follows the order in
 * which groups and filters were first added. Each filter id appears at most once per group. put
 * and putAll create a group's set on first use, and remove drops the group again once its set is
 * empty. Keys rely on the id and type equality of SearchFilterGroup, and elements rely on the id
 * equality of SearchFilter.
 */
package de.zalmebex.android.model.searchfilter;

import org.parceler.Parcel;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Search filters by group: each group maps to the set of its filters, in insertion order. size()
 * counts the filters of all groups.
 */
@Parcel
public class SearchFilters {

    /**
     * Initialized at its declaration, so every constructor starts from an empty map and never
     * null.
     */
    LinkedHashMap<SearchFilterGroup, LinkedHashSet<SearchFilter>> filters = new LinkedHashMap<>();

    public SearchFilters() {
    }

    /**
     * A copy with its own group sets (groups and filters themselves are shared).
     */
    public SearchFilters(final SearchFilters other) {
        // A null other yields an empty object instead of throwing.
        if (other != null) {
            for (final Map.Entry<SearchFilterGroup, LinkedHashSet<SearchFilter>> entry : other.filters.entrySet()) {
                // Copies each set, so adding or removing filters here leaves other unchanged.
                filters.put(entry.getKey(), new LinkedHashSet<>(entry.getValue()));
            }
        }
    }

    /**
     * Adds the filter to the group; returns false if the group already held it.
     */
    public boolean put(final SearchFilterGroup group, final SearchFilter filter) {
        LinkedHashSet<SearchFilter> set = filters.get(group);
        if (set == null) {
            set = new LinkedHashSet<>();
            filters.put(group, set);
        }
        // A filter whose id is already in the set is not added: the call returns false and the
        // stored object stays.
        return set.add(filter);
    }

    /**
     * Adds all filters to the group; returns true if the group changed.
     */
    public boolean putAll(final SearchFilterGroup group, final Collection<SearchFilter> groupFilters) {
        LinkedHashSet<SearchFilter> set = filters.get(group);
        if (set == null) {
            set = new LinkedHashSet<>();
            filters.put(group, set);
        }
        // An empty groupFilters still registers the group with an empty set. In that case this
        // returns false, while get returns an empty set instead of null and keySet lists the
        // group.
        return set.addAll(groupFilters);
    }

    /**
     * The filters of the group, or null if the group has none.
     */
    public Set<SearchFilter> get(final SearchFilterGroup group) {
        // Returns the stored set itself, so changing it changes this object. Emptying it this way
        // leaves the group in place.
        return filters.get(group);
    }

    public Set<SearchFilterGroup> keySet() {
        // Returns a live view of the map's keys in insertion order; removing a group from it also
        // removes that group's filters.
        return filters.keySet();
    }

    /**
     * Removes the group with all its filters; returns true if it was present.
     */
    public boolean removeAll(final SearchFilterGroup group) {
        return filters.remove(group) != null;
    }

    /**
     * Removes one filter of the group (and the group once it is empty); returns true if it was
     * present.
     */
    public boolean remove(final SearchFilterGroup group, final SearchFilter filter) {
        final Set<SearchFilter> set = filters.get(group);
        if (set == null || !set.remove(filter)) {
            return false;
        }
        if (set.isEmpty()) {
            // Dropping the emptied group keeps get returning null and keeps keySet free of groups
            // without filters.
            filters.remove(group);
        }
        return true;
    }

    public void clear() {
        filters.clear();
    }

    /**
     * Number of filters over all groups.
     */
    public int size() {
        // Counts only the entries of each group's set, not nested subFilters. For example, groups
        // with 3 and 2 filters give 5.
        int size = 0;
        for (final Set<SearchFilter> set : filters.values()) {
            size += set.size();
        }
        return size;
    }

    @Override
    public String toString() {
        return "SearchFilters" + filters;
    }
}
