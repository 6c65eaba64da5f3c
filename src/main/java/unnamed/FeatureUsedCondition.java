/*
 * Treats a tip as covered once the user has used its feature. For ids 1, 4 and 3, a sticky
 * preference flag is checked first; if it is unset, the favorites repository is asked for
 * evidence: saved comparisons, any price watcher, or a positive favorite count. Finding evidence
 * sets the flag, so later calls answer from preferences alone. Any other id yields false.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.List;

/** Condition that checks whether the user has already used the feature of a showcase. */
public final class FeatureUsedCondition extends AbstractShowcaseFilter {

    @Override
    public final boolean isShown(final BaseActivity activity, final long showcaseId) {
        final SharedPreferences preferences = activity.getPreferences();
        // 1: comparison discover tip
        if (showcaseId == 1L) {
            if (preferences.getBoolean("product_comparison_feature_used", false)) return true;
            final List<ProductComparison> comparisons = activity.getFavoriteRepository()
                    .getProductComparisons(activity.getSiteId(), false);
            // A null list counts as no comparisons.
            if (comparisons != null && comparisons.size() > 0) {
                // apply writes asynchronously but updates the in-memory preferences at once, so
                // the next call already sees the flag.
                preferences.edit().putBoolean("product_comparison_feature_used", true).apply();
                return true;
            }
        // 4: price watcher tip
        } else if (showcaseId == 4L) {
            if (preferences.getBoolean("price_watcher_feature_used", false)) return true;
            final boolean hasPriceWatchers = activity.getFavoriteRepository().hasPriceWatchers();
            if (hasPriceWatchers) {
                preferences.edit().putBoolean("price_watcher_feature_used", true).apply();
                return true;
            }
        // 3: favorites tip
        } else if (showcaseId == 3L) {
            if (preferences.getBoolean("favorites_feature_used", false)) return true;
            final long favoriteCount = activity.getFavoriteRepository().getFavoriteCount(activity.getCurrentAccountId(), activity.getSiteId());
            if (favoriteCount > 0) {
                preferences.edit().putBoolean("favorites_feature_used", true).apply();
                return true;
            }
        }
        return false;
    }
}
