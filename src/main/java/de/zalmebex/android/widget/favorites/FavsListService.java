/*
 * Gives each favourites widget a FavsViewsFactory built on the application context.
 */
package de.zalmebex.android.widget.favorites;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Feeds the list of a {@link FavsListProvider} widget.
 */
public class FavsListService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new FavsViewsFactory(getApplicationContext(), intent);
    }
}
