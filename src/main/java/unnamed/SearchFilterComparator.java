/*
 * Comparators for group entries that look only at the group key, never at its filters. Both use
 * compareNames, which puts groups with a null name after named ones: for byPopularity this applies
 * among groups with the same position.
 */
package unnamed;

import de.zalmebex.android.model.searchfilter.SearchFilter;
import de.zalmebex.android.model.searchfilter.SearchFilterGroup;

import java.text.Collator;
import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

/**
 * Orders the filter groups of the filter screen: by popularity (the position the server gives the
 * group, most popular first) or by title (the group name, in the order of the site's language).
 */
public abstract class SearchFilterComparator implements Comparator<Map.Entry<SearchFilterGroup, Collection<SearchFilter>>> {

    /**
     * By the server's position of the group (ascending), then by name.
     */
    public static SearchFilterComparator byPopularity() {
        // Root-locale collator at its default strength, used only to break ties between equal
        // positions.
        final Collator collator = Collator.getInstance(Locale.ROOT);
        return new SearchFilterComparator() {
            @Override
            public int compare(Map.Entry<SearchFilterGroup, Collection<SearchFilter>> one,
                               Map.Entry<SearchFilterGroup, Collection<SearchFilter>> two) {
                // Integer.compare avoids the overflow that subtracting positions could cause.
                // Example: positions 2 and 5 give a negative result, so position 2 sorts first
                // whatever the names.
                int result = Integer.compare(one.getKey().getPosition(), two.getKey().getPosition());
                return result != 0 ? result : compareNames(collator, one.getKey(), two.getKey());
            }
        };
    }

    /**
     * By group name in the order of the locale; groups without a name come last.
     */
    public static SearchFilterComparator byTitle(Locale locale) {
        final Collator collator = Collator.getInstance(locale != null ? locale : Locale.ROOT);
        // Secondary strength ignores case but still tells accented letters from plain ones, so
        // names that differ only in case compare equal.
        collator.setStrength(Collator.SECONDARY);
        return new SearchFilterComparator() {
            @Override
            public int compare(Map.Entry<SearchFilterGroup, Collection<SearchFilter>> one,
                               Map.Entry<SearchFilterGroup, Collection<SearchFilter>> two) {
                return compareNames(collator, one.getKey(), two.getKey());
            }
        };
    }

    static int compareNames(Collator collator, SearchFilterGroup one, SearchFilterGroup two) {
        String first = one.getName();
        String second = two.getName();
        if (first == null || second == null) {
            // Example: null against a name gives 1 (null sorts after), a name against null gives
            // -1, and two nulls give 0.
            return first == null ? (second == null ? 0 : 1) : -1;
        }
        return collator.compare(first, second);
    }
}
