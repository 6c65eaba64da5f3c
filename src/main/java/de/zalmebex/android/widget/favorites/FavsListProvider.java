package de.zalmebex.android.widget.favorites;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import de.zalmebex.android.R;

/**
 * The favourites home-screen widget's provider. The app sends it {@link #ACTION_REFRESH} when the
 * favourites change (added, removed, a price alert reached); it then has its widgets reload their
 * lists. (The widget itself, its list and layout, is issue 16's.)
 */
public class FavsListProvider extends AppWidgetProvider {

    public static final String ACTION_REFRESH = "de.zalmebex.android.widget.ACTION_REFRESH";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_REFRESH.equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            int[] ids = manager.getAppWidgetIds(new ComponentName(context, FavsListProvider.class));
            if (ids != null && ids.length > 0) {
                manager.notifyAppWidgetViewDataChanged(ids, R.id.widget_lv);
            }
            return;
        }
        super.onReceive(context, intent);
    }
}
