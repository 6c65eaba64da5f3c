/*
 * Gives each list widget a bargain row factory built on the application context with the plain
 * list item layout.
 */
package de.zalmebex.android.widget.bargains;

import android.content.Intent;
import android.widget.RemoteViewsService;

import de.zalmebex.android.R;

/**
 * Feeds the list of a {@link BargainsListProvider} widget.
 */
public class BargainsListService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new BargainItemsFactory(getApplicationContext(), intent, R.layout.widget_list_item);
    }
}
