/*
 * Provides two Category orderings through factory methods; the private constructor limits
 * subclasses to the anonymous ones defined here.
 */
package unnamed;

import android.support.annotation.NonNull;

import de.zalmebex.android.model.Category;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public abstract class CategoryComparator implements Comparator<Category> {
    private CategoryComparator() {
    }

    @NonNull
    public static CategoryComparator collatorComparator() {
        return new CategoryComparator() {
            final Collator defaultCollator = Collator.getInstance(Locale.ENGLISH);
            {
                // English rules at SECONDARY strength, so accents count and case does not; names
                // are also lowercased before comparing.
                defaultCollator.setStrength(Collator.SECONDARY);
            }

            @Override
            public final int compare(final Category o1, final Category o2) {
                // A named category sorts before a null or unnamed one; when o1 lacks a name the
                // result is 1 even if o2 also lacks one.
                if (o1 != null && o1.getName() != null) {
                    if (o2 != null && o2.getName() != null) {
                        return defaultCollator.compare(o1.getName().toLowerCase(Locale.ENGLISH), o2.getName().toLowerCase(Locale.ENGLISH));
                    }
                    else {
                        return -1;
                    }
                }
                else {
                    return 1;
                }
            }
        };
    }

    @NonNull
    public static CategoryComparator amountDescendingComparator() {
        return new CategoryComparator() {
            @Override
            public final int compare(final Category o1, final Category o2) {
                if (o1 == null) {
                    return 1;
                }
                else if (o2 == null) {
                    return -1;
                }
                else if (o1.getAmount() >= o2.getAmount()) {
                    return -1;
                }
                return 1;
            }
        };
    }
}
