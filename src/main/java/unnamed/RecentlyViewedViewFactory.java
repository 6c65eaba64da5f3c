/*
 * Provides the view held by a recently-viewed module. The static method serves direct callers such
 * as the injector, and get serves holders of the factory.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentlyViewedViewFactory
    implements Factory<RecentlyViewedContract.RecentlyViewedView> {
  private RecentlyViewedModule module;

  public RecentlyViewedViewFactory(RecentlyViewedModule module) {
    this.module = module;
  }

  public static RecentlyViewedContract.RecentlyViewedView provideView(RecentlyViewedModule module) {
    // Throws NullPointerException if the module was constructed with a null view.
    return Preconditions.checkNotNull(module.view, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RecentlyViewedContract.RecentlyViewedView get() {
    return provideView(module);
  }
}
