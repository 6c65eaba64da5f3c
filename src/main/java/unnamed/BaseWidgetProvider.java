package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.util.Logger2;

import java.util.UUID;

/**
 * Base for list widgets: each update rebuilds every widget's RemoteViews and binds its list to
 * getServiceClass(). Subclasses supply the texts, the title action and the service.
 */
public abstract class BaseWidgetProvider extends AbstractWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        super.onUpdate(context, appWidgetManager, appWidgetIds);

        final int listViewId = getListViewId();
        final EventType eventType = getEventType();

        // For each widget, create a custom RemoteViews
        for (int i = 0, j = appWidgetIds.length; i < j; i++) {

            final int appWidgetId = appWidgetIds[i];
            Logger2.debug("* onUpdate, appWidgetId=%d", appWidgetId);

            // A fresh RemoteViews is built per widget, and updateAppWidget below replaces the
            // whole layout, so every view set here must be set again on every pass.
            final RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());

            // intent for the title: opens MainActivity with the widget's action
            Intent actionIntent = new Intent(context, MainActivity.class);
            actionIntent.setAction(getAction());
            actionIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            // tracking extras
            if (eventType != null) {
                actionIntent.putExtra("FROM_WIDGET", true);
                actionIntent.putExtra("WIDGET_TRACKING_ID", eventType.name());
                actionIntent.putExtra("WIDGET_TRACKING_ACTION", EventAction.OPEN.name());
            }

        /* set widget title and
         * bind title to click intent -> tapping widget title launches MainActivity
         */
            views.setTextViewText(R.id.widget_title_tv, getDescription(context));
            // The request code is the widget id, so each widget gets its own PendingIntent, and
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing one. The item template below
            // uses the same code but has no action, so the two stay distinct.
            views.setOnClickPendingIntent(R.id.widget_title_tv, PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    actionIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            ));

            views.setOnClickPendingIntent(R.id.widget_refresh_iv, getRefreshPendingIntent(context, appWidgetId));

            // show the configuration button only if the provider has a configuration activity
            final AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(appWidgetId);
            if (info != null && info.configure != null) {

                views.setViewVisibility(R.id.widget_config_iv, View.VISIBLE);

                final Intent configIntent = new Intent();
                configIntent.setData(Uri.parse("foo://bar/" + UUID.randomUUID().toString()));  // to make sure that this PendingIntent will actually be unique
                configIntent.setComponent(info.configure);
                configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

                // allow starting the activity from outside an Activity context
                configIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                configIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Because of the random data URI, every update creates a new PendingIntent, so
                // no update flag ever hands back one with stale extras.
                final PendingIntent configPendingIntent = PendingIntent.getActivity(context, appWidgetId, configIntent, PendingIntent.FLAG_IMMUTABLE);
                views.setOnClickPendingIntent(R.id.widget_config_iv, configPendingIntent);

            } else {
                // no configuration activity: hide the button
                views.setViewVisibility(R.id.widget_config_iv, View.GONE);

            }

            // connect the configured RemoteViewsService to the ListView
            final Intent svcIntent = new Intent(context, getServiceClass());
            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // Intents that differ only in extras compare equal. Copying the intent's own URI,
            // widget id included, into its data gives each widget its own adapter and factory.
            svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));
            views.setRemoteAdapter(listViewId, svcIntent);

            views.setTextViewText(R.id.widget_app_name_tv, getTitle(context));

            // set empty view to display a text
            views.setEmptyView(listViewId, R.id.tv_empty);

            // click-able items (template for pending intents presented on the widget - filled in per list item)
            final Intent clickIntent = new Intent(context, MainActivity.class);

            // tracking extras
            if (eventType != null) {
                clickIntent.putExtra("FROM_WIDGET", true);
                clickIntent.putExtra("WIDGET_TRACKING_ID", eventType.name());
                clickIntent.putExtra("WIDGET_TRACKING_ACTION", EventAction.CLICK.name());
            }

            // bind the item click template (mutable: each item fills it in; Android 12+ wants the
            // mutability of every PendingIntent stated)
            views.setPendingIntentTemplate(listViewId, PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
            ));

            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetIds[i], views);

        }

    }

    /**
     * Notifies the list views of the given widgets that their data has changed.
     *
     * @param context      context to get AppWidgetManager
     * @param appWidgetIds WidgetIds to be updated
     */
    @Override
    public final void updateWidgets(Context context, int[] appWidgetIds) {

        final int listViewId = getListViewId();
        final Class<? extends BaseWidgetProvider> providerClass = getClass();

        AppWidgetManager mgr = getAppWidgetManager(context);
        // A null manager or an empty id array does nothing. A null array throws.
        if (mgr != null && appWidgetIds.length > 0) {
            Logger2.debug("updating widgets, class=%s, count=%d", providerClass.getName(), appWidgetIds.length);

            mgr.notifyAppWidgetViewDataChanged(appWidgetIds, listViewId);

        }

    }

    /**
     * Final, so every subclass shares this value.
     */
    @Override
    protected final int getUpdateInterval() {
        return 60;
    }

    protected abstract CharSequence getDescription(Context context);

    protected abstract CharSequence getTitle(Context context);

    protected abstract Class<? extends RemoteViewsService> getServiceClass();

    protected abstract String getAction();

    /**
     * Overridable. The layout must contain widget_title_tv, widget_refresh_iv, widget_config_iv,
     * widget_app_name_tv, tv_empty and the list view from getListViewId().
     */
    protected int getLayoutId() {
        return R.layout.widget_grid_layout;
    }

    protected int getListViewId() {
        return R.id.widget_lv;
    }

}
