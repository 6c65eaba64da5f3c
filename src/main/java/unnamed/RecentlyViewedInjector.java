/*
 * Supplies a recently-viewed fragment with its presenter through one injection call.
 */
package unnamed;

import de.zalmebex.android.feature.recentlyviewed.RecentlyViewedFragment;

public interface RecentlyViewedInjector {
  void inject(RecentlyViewedFragment recentlyViewedFragment);
}
