/*
 * Presenter for recently-viewed items. It forwards clicks to the view, tracks and performs
 * delete-all, and loads the history since lastViewedTime on a background thread. It shows the
 * result only while the view is still attached. The injector sets the tracker after construction,
 * and setLastViewedTime should be called before loadData.
 */
package unnamed;

import de.zalmebex.android.model.phonestart.ItemSummaryModuleResult;
import de.zalmebex.android.model.phonestart.SearchResultModuleItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RecentlyViewedPresenterImpl extends AbstractBasePresenter implements RecentlyViewedContract.RecentlyViewedPresenter {

  /**
   * Null until the injector assigns it. onDeleteAllConfirmed dereferences it.
   */
  MultiUserTracker tracker;
  /**
   * Stays 0 until setLastViewedTime is called, so a load before that uses 0 as the cut-off.
   */
  private long lastViewedTime;
  final RecentlyViewedContract.RecentlyViewedView view;
  private final HistoryDataSource repository;

  RecentlyViewedPresenterImpl(RecentlyViewedContract.RecentlyViewedView view, HistoryDataSource repository) {
    this.view = view;
    this.repository = repository;
  }

  @Override
  public void onDeleteAllClicked() {
    view.showDeleteAllDialog();
  }

  @Override
  public void onRetryClicked() {
    view.showLoading();
  }

  @Override
  public void onDeleteAllConfirmed(boolean cancelled) {
    tracker.track(new TrackingEvent(EventType.EVT_RECENTLYVIEWED_DELETE_ALL, cancelled ? EventAction.CANCEL : EventAction.OK));
    if (!cancelled) {
      // The local history is deleted before the view is told, so the view never shows items that
      // are still stored.
      repository.deleteAll();
      view.showItemsDeleted();
    }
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
  public void loadData() {
    // The subscription is registered with addDisposable so the base presenter can dispose it. The
    // work runs on the io scheduler and results arrive on the main thread. The isViewAttached
    // check drops results that arrive after the screen is gone.
    addDisposable(repository.getHistory(lastViewedTime)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new ViewAwareObserver<ItemSummaryModuleResult>(view) {
      @Override
      public void onNext(ItemSummaryModuleResult historyResult) {
        if (view.isViewAttached()) {
          view.setLoading(false);
          view.showItems(historyResult);
        }
      }
    }));
  }
}
