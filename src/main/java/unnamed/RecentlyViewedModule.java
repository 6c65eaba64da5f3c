/*
 * Carries the screen's view so the view factory can supply it to the presenter.
 */
package unnamed;

public class RecentlyViewedModule {

    final RecentlyViewedContract.RecentlyViewedView view;

    public RecentlyViewedModule(RecentlyViewedContract.RecentlyViewedView view) {
        this.view = view;
    }
}
