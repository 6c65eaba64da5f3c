/*
 * Sorts Site values by their country text with a Collator, so accents and case are ordered by the
 * locale's rules rather than by raw char codes.
 */
package unnamed;

import de.zalmebex.android.model.Site;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders sites alphabetically by country name, as the default locale sorts text.
 */
public final class SiteComparator implements Comparator<Site> {

    /**
     * Collator.getInstance picks the default locale once, when the comparator is created; a later
     * Locale.setDefault does not change this instance.
     */
    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(Site first, Site second) {
        return collator.compare(first.getCountry(), second.getCountry());
    }
}
