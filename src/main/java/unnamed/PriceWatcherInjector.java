/*
 * Contract that PriceWatcherComponent implements to fill a PriceWatcherActivity's dependencies.
 */
package unnamed;

import de.zalmebex.android.feature.pricewatcher.PriceWatcherActivity;

public interface PriceWatcherInjector {
    void inject(PriceWatcherActivity priceWatcherActivity);
}
