/*
 * Adds a refresh broadcast to the base widget provider and fills in its texts, tap action and row
 * service for the favourites widget. onReceive handles ACTION_REFRESH itself and passes every
 * other broadcast on to the base class.
 */
package de.zalmebex.android.widget.favorites;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import unnamed.BaseWidgetProvider;

/**
 * The favourites home-screen widget: the favourites of the current account and site as a list
 * (layout widget_grid_layout, fed by {@link FavsListService}); the title opens the favourites.
 * The app sends it {@link #ACTION_REFRESH} when the favourites change (added, removed, a price
 * alert reached); it then has its widgets reload their lists.
 */
public class FavsListProvider extends BaseWidgetProvider {

    /**
     * Other code must send exactly this action string; any other action goes to the base class.
     */
    public static final String ACTION_REFRESH = "de.zalmebex.android.widget.ACTION_REFRESH";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A refresh updates every placed favourites widget, found by this provider's component,
        // not just one id from the intent. It returns without calling super, so the base class
        // never sees this action.
        if (ACTION_REFRESH.equals(intent.getAction())) {
            AppWidgetManager manager = getAppWidgetManager(context);
            // When no widget manager is available, the refresh is dropped.
            if (manager != null) {
                updateWidgets(context, manager.getAppWidgetIds(new ComponentName(context, FavsListProvider.class)));
            }
            return;
        }
        super.onReceive(context, intent);
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return context.getString(R.string.app_name);
    }

    @Override
    protected CharSequence getDescription(Context context) {
        return context.getString(R.string.p16_favs_widget_title);
    }

    @Override
    protected String getAction() {
        // MainActivity's favourites action, which the base provider uses for the widget's open
        // intent.
        return MainActivity.ACTION_SHOW_FAVORITES;
    }

    @Override
    protected Class<? extends RemoteViewsService> getServiceClass() {
        return FavsListService.class;
    }
}
