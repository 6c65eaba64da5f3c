package de.zalmebex.android.feature.pricewatcher;

import unnamed.BaseActivity;
import unnamed.PriceWatcherContract;

/**
 * The price watcher (price alert) screen of one product, opened by AppUtils.openPriceWatcher
 * with the extras "site_id" and "productId".
 */
public class PriceWatcherActivity extends BaseActivity {

    /** Set by the screen's component (PriceWatcherComponent.inject). */
    public PriceWatcherContract.Presenter presenter;
}
