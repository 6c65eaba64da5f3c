/*
 * Makes the base bargains provider show its rows as a stack: it names BargainsStackService as the
 * row source and replaces the base layout with the stack layout.
 */
package de.zalmebex.android.widget.bargains;

import android.widget.RemoteViewsService;

import de.zalmebex.android.R;
import unnamed.BargainsBaseProvider;

/**
 * The bargains widget as a stack of cards (layout widget_stack_layout); its settings screen is
 * {@link BargainsStackConfigActivity}.
 */
public class BargainsStackProvider extends BargainsBaseProvider {

    @Override
    protected Class<? extends RemoteViewsService> getServiceClass() {
        return BargainsStackService.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_stack_layout;
    }
}
