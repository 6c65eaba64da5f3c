/*
 * Provides the search view held by a module. The static method and get both throw
 * NullPointerException when that view is null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchViewFactory implements Factory<SearchContract.SearchView2> {
  private SearchModule module;

  public SearchViewFactory(SearchModule module) {
    this.module = module;
  }

  public static SearchContract.SearchView2 provideView(SearchModule module) {
    return Preconditions.checkNotNull(module.view, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchContract.SearchView2 get() {
    return provideView(module);
  }
}
