/*
 * Gives each stack widget a bargain row factory built on the application context with the stack
 * card layout.
 */
package de.zalmebex.android.widget.bargains;

import android.content.Intent;
import android.widget.RemoteViewsService;

import de.zalmebex.android.R;

/**
 * Feeds the cards of a {@link BargainsStackProvider} widget.
 */
public class BargainsStackService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new BargainItemsFactory(getApplicationContext(), intent, R.layout.widget_stack_item);
    }
}
