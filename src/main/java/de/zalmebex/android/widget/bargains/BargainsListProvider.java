/*
 * Points the base bargains provider at BargainsListService for its rows; unlike the stack
 * provider, it keeps the base class's layout.
 */
package de.zalmebex.android.widget.bargains;

import android.widget.RemoteViewsService;

import unnamed.BargainsBaseProvider;

/**
 * The bargains widget as a scrolling list (layout widget_grid_layout); its settings screen is
 * {@link BargainsListConfigActivity}.
 */
public class BargainsListProvider extends BargainsBaseProvider {

    @Override
    protected Class<? extends RemoteViewsService> getServiceClass() {
        return BargainsListService.class;
    }
}
