/*
 * Supplies a search fragment with its tracker and presenter through one injection call.
 */
package unnamed;

import de.zalmebex.android.feature.search.SearchFragment;

public interface SearchInjector {
  void inject(SearchFragment searchFragment);
}
