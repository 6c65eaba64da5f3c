/*
 * Injects a search fragment in two steps. First it sets the tracker on the fragment. Then it
 * builds a suggest presenter from the module's view, the history source, the suggest source and
 * the tracker, and stores that presenter in the fragment's field.
 */
package unnamed;

import de.zalmebex.android.feature.search.SearchFragment;
import dagger.internal.Preconditions;

public final class DaggerSearchInjector implements SearchInjector {
  private final AppComponent appComponent;

  private final SearchModule searchModule;

  public DaggerSearchInjector(SearchModule searchModule, AppComponent appComponent, byte ignored) {
    this(searchModule, appComponent);
  }

  private DaggerSearchInjector(SearchModule searchModule, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.searchModule = searchModule;
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    // The fragment gets its tracker from its own getTracker call, separate from the call at 115
    // that supplies the presenter.
    searchFragment.tracker = Preconditions.checkNotNull(appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");

    SearchContract.SearchView2 provideViewProvider = SearchViewFactory.provideView(searchModule);
    HistoryDataSource historyDataSource = Preconditions.checkNotNull(appComponent.getHistoryDataSource(), "Cannot return null from a non-@Nullable component method");
    SuggestSource suggestSource = Preconditions.checkNotNull(appComponent.getSuggestSource(), "Cannot return null from a non-@Nullable component method");
    // The presenter constructor needs all three dependencies. The component getters throw if any
    // of them is null.
    SearchSuggestPresenter searchSuggestPresenter = new SearchSuggestPresenter(provideViewProvider, historyDataSource, suggestSource);
    MultiUserTracker tracker = Preconditions.checkNotNull(appComponent.getTracker(), "Cannot return null from a non-@Nullable component method");
    searchSuggestPresenter.tracker = tracker;
    // The presenter is assigned straight to the fragment's field rather than through a setter.
    searchFragment.presenter = searchSuggestPresenter;
  }

  public static final class Builder {
    public SearchModule searchModule;

    public AppComponent appComponent;

    public Builder(byte ignored) {
      this();
    }

    private Builder() {
    }
  }
}
