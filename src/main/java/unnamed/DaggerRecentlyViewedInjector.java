/*
 * Wires a recently-viewed fragment to a new presenter. inject takes the view from the module and
 * the history source and tracker from the app component, builds the presenter from them and hands
 * it to the fragment. Each inject call builds a fresh presenter instance.
 */
package unnamed;

import de.zalmebex.android.feature.recentlyviewed.RecentlyViewedFragment;
import dagger.internal.Preconditions;

public final class DaggerRecentlyViewedInjector implements RecentlyViewedInjector {
  /**
   * Both fields are assigned once in the constructor and read on every inject call.
   */
  private final AppComponent appComponent;

  private final RecentlyViewedModule recentlyViewedModule;

  public DaggerRecentlyViewedInjector(RecentlyViewedModule recentlyViewedModule, AppComponent appComponent, byte ignored) {
    this(recentlyViewedModule, appComponent);
  }

  private DaggerRecentlyViewedInjector(RecentlyViewedModule recentlyViewedModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.recentlyViewedModule = recentlyViewedModule;
  }

  @Override
  public void inject(RecentlyViewedFragment recentlyViewedFragment) {
    RecentlyViewedContract.RecentlyViewedView provideViewProvider = RecentlyViewedViewFactory.provideView(recentlyViewedModule);
    // checkNotNull throws NullPointerException with this message if the component returns null, so
    // a missing binding fails here at injection time.
    HistoryDataSource historyDataSource = Preconditions.checkNotNull(appComponent.getHistoryDataSource(), "Cannot return null from a non-@Nullable component method");
    RecentlyViewedPresenterImpl recentlyViewedPresenterImpl = new RecentlyViewedPresenterImpl(provideViewProvider, historyDataSource);
    MultiUserTracker tracker = Preconditions.checkNotNull(appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    // The tracker goes into a package-visible field after construction, so it is set before the
    // fragment can use the presenter.
    recentlyViewedPresenterImpl.tracker = tracker;
    recentlyViewedFragment.setPresenter(recentlyViewedPresenterImpl);
  }

  public static final class Builder {
    public RecentlyViewedModule recentlyViewedModule;

    public AppComponent appComponent;

    public Builder(byte ignored) {
      this();
    }

    private Builder() {
    }
  }
}
