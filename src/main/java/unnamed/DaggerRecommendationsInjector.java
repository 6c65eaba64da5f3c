/*
 * Builds a recommendations presenter from the view held by the module and the recommended-module
 * source and tracker from the app component, then passes it to the fragment through setPresenter.
 * Every inject call creates a new presenter instance.
 */
package unnamed;

import de.zalmebex.android.feature.recommendations.RecommendationsFragment;
import dagger.internal.Preconditions;

public final class DaggerRecommendationsInjector implements RecommendationsInjector {
  private final AppComponent appComponent;

  /**
   * Holds the view that provideView returns on each inject.
   */
  private final RecommendationsModule recommendationsModule;

  public DaggerRecommendationsInjector(RecommendationsModule recommendationsModule, AppComponent appComponent, byte ignored) {
    this(recommendationsModule, appComponent);
  }

  private DaggerRecommendationsInjector(RecommendationsModule recommendationsModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.recommendationsModule = recommendationsModule;
  }

  @Override
  public void inject(RecommendationsFragment recommendationsFragment) {
    // provideView throws NullPointerException when the module was built with a null view, so the
    // presenter never receives a missing view.
    RecommendationsContract.RecommendationsView provideViewProvider = RecommendationsViewFactory.provideView(recommendationsModule);
    RecommendedModuleSource recommendedModuleSource = Preconditions.checkNotNull(appComponent.getRecommendedModuleSource(), "Cannot return null from a non-@Nullable component method");
    RecommendationsPresenterImpl recommendationsPresenterImpl = new RecommendationsPresenterImpl(provideViewProvider, recommendedModuleSource);
    MultiUserTracker tracker = Preconditions.checkNotNull(appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    // The presenter constructor does not take the tracker, so the tracker is set on its field
    // here, before the fragment receives the presenter.
    recommendationsPresenterImpl.tracker = tracker;
    recommendationsFragment.setPresenter(recommendationsPresenterImpl);
  }

  public static final class Builder {
    public RecommendationsModule recommendationsModule;

    public AppComponent appComponent;

    public Builder(byte ignored) {
      this();
    }

    private Builder() {
    }
  }
}
