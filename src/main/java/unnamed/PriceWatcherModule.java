/*
 * Holds the view that PresenterProvider hands to the price watcher presenter.
 */
package unnamed;

public class PriceWatcherModule {
    final PriceWatcherContract.View2 presenterView;

    public PriceWatcherModule(PriceWatcherContract.View2 presenterView) {
        this.presenterView = presenterView;
    }
}
