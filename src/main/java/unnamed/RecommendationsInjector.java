/*
 * Supplies a recommendations fragment with its presenter through one injection call.
 */
package unnamed;

import de.zalmebex.android.feature.recommendations.RecommendationsFragment;

public interface RecommendationsInjector {
  void inject(RecommendationsFragment recommendationsFragment);
}
