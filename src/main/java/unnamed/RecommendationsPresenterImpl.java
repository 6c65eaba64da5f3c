/*
 * Presenter for the recommendations block. It loads recommendations for the view's current request
 * and lastViewedTime off the main thread, and shows them only while the view is still attached.
 * User clicks are forwarded to the view. The injector assigns the tracker after construction.
 */
package unnamed;

import de.zalmebex.android.model.phonestart.RecommendedModuleResult;
import de.zalmebex.android.model.phonestart.SearchResultModuleItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RecommendationsPresenterImpl extends AbstractBasePresenter implements RecommendationsContract.RecommendationsPresenter {

  MultiUserTracker tracker;
  /**
   * Defaults to 0 until setLastViewedTime is called before loadData.
   */
  private long lastViewedTime;
  final RecommendationsContract.RecommendationsView view;
  private final RecommendedModuleSource repository;

  RecommendationsPresenterImpl(RecommendationsContract.RecommendationsView view, RecommendedModuleSource repository) {
    this.view = view;
    this.repository = repository;
  }

  @Override
  public void onDismissClicked() {
    view.hideModule();
  }

  @Override
  public void setLastViewedTime(long lastViewedTime) {
    this.lastViewedTime = lastViewedTime;
  }

  @Override
  public void onItemClicked(SearchResultModuleItem viewedProduct, int position) {
    view.openItem(viewedProduct, position);
  }

  @Override
  public void onRetryClicked() {
    view.showError();
  }

  @Override
  public void loadData() {
    // The request is taken from the view at call time, not cached. The subscription is stored
    // through addDisposable so the base presenter can dispose it later.
    addDisposable(repository.loadRecommendedModule(
            view.getRequest(), lastViewedTime)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new ViewAwareObserver<RecommendedModuleResult>(view) {
      @Override
      public void onNext(RecommendedModuleResult historyResult) {
        // Results that arrive after the screen has gone are dropped instead of touching a detached
        // view.
        if (view.isViewAttached()) {
          view.setLoading(false);
          view.showRecommendations(historyResult);
        }
      }
    }));
  }
}
