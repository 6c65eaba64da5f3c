/*
 * Provides the recommendations view held by a module. Both the static method and get fail with
 * NullPointerException when the module's view is null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendationsViewFactory
    implements Factory<RecommendationsContract.RecommendationsView> {
  /**
   * Read on each get call; it is never reassigned after construction.
   */
  private RecommendationsModule module;

  public RecommendationsViewFactory(RecommendationsModule module) {
    this.module = module;
  }

  public static RecommendationsContract.RecommendationsView provideView(RecommendationsModule module) {
    return Preconditions.checkNotNull(module.view, "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RecommendationsContract.RecommendationsView get() {
    return provideView(module);
  }
}
