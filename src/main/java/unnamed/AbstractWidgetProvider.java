/*
 * AppWidgetProvider base that adds a refresh it schedules itself. onReceive catches ACTION_UPDATE
 * before the framework sees it and works out which widget ids it covers. It then calls onUpdate,
 * which also reschedules the alarm, followed by the subclass's updateWidgets, which reloads the
 * data. The alarm is started whenever widgets are enabled or updated and cancelled in onDisabled,
 * which the system calls when the last widget of this provider is removed. The periodic alarm and
 * the refresh buttons share one action but differ in request code and extras, so they are separate
 * PendingIntents.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import de.zalmebex.android.util.Logger2;

/**
 * Base of the app's home-screen widgets. Besides the system's updates, a provider takes
 * {@link #ACTION_UPDATE} (from the refresh button, the config screen and its own alarm, which
 * repeats every {@link #getUpdateInterval()} minutes while widgets of it exist): the named widgets
 * (all of this provider's when none are named) are built again and their lists reloaded.
 */
public abstract class AbstractWidgetProvider extends AppWidgetProvider {

    public static final String ACTION_UPDATE = "de.zalmebex.android.widget.ACTION_UPDATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other action, including the system's own update broadcasts, goes on to the
        // framework's dispatcher.
        if (ACTION_UPDATE.equals(intent.getAction())) {
            AppWidgetManager manager = getAppWidgetManager(context);
            // getAppWidgetManager can be overridden; if it returns null, the request is dropped.
            if (manager == null) {
                return;
            }
            int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            // The alarm's intent carries no ids, so it updates every widget of this provider. A
            // refresh button's intent carries exactly one id.
            if (ids == null) {
                ids = manager.getAppWidgetIds(new ComponentName(context, getClass()));
            }
            Logger2.debug("update requested, class=%s, count=%d", getClass().getName(), ids.length);
            // onUpdate also reschedules the alarm, so every manual refresh starts the interval
            // over from that moment.
            onUpdate(context, manager, ids);
            updateWidgets(context, ids);
            return;
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Runs for every update, whether from the system or requested by hand. Because setting the
        // same PendingIntent again replaces the alarm, its first trigger keeps moving to one
        // interval after the latest update.
        scheduleUpdates(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        scheduleUpdates(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // This matches the PendingIntent that scheduleUpdates set: the same component, the same
        // action and request code 0.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(getUpdatePendingIntent(context, 0, null));
        }
    }

    private void scheduleUpdates(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Converts minutes to milliseconds, so an interval of 30 gives 1,800,000 ms. The long
        // factor keeps large minute counts from overflowing int. ELAPSED_REALTIME does not wake
        // the device; an alarm that comes due while it sleeps fires at the next wake-up.
        long interval = getUpdateInterval() * 60_000L;
        if (alarmManager != null && interval > 0) {
            // the same PendingIntent each time: setting it again replaces the earlier alarm
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + interval,
                    interval, getUpdatePendingIntent(context, 0, null));
        }
    }

    /**
     * The broadcast of {@link #ACTION_UPDATE} to this provider for one widget (the refresh button).
     */
    protected PendingIntent getRefreshPendingIntent(Context context, int appWidgetId) {
        // The widget id doubles as the request code, so each widget's button gets its own
        // PendingIntent. With one shared code, FLAG_UPDATE_CURRENT would overwrite every button's
        // ids extra with the last one's.
        return getUpdatePendingIntent(context, appWidgetId, new int[]{appWidgetId});
    }

    private PendingIntent getUpdatePendingIntent(Context context, int requestCode, int[] appWidgetIds) {
        Intent intent = new Intent(context, getClass());
        intent.setAction(ACTION_UPDATE);
        if (appWidgetIds != null) {
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent with the
        // new ones. FLAG_IMMUTABLE stops the receiving side from filling in or changing the
        // intent.
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The manager of the home screen's widgets; null where the device has none.
     */
    protected AppWidgetManager getAppWidgetManager(Context context) {
        return AppWidgetManager.getInstance(context);
    }

    /**
     * What the widget's intents into the app are tracked as; null: not tracked.
     */
    protected EventType getEventType() {
        return null;
    }

    /**
     * Reloads the data of the given widgets.
     */
    public abstract void updateWidgets(Context context, int[] appWidgetIds);

    /**
     * Minutes between automatic updates; 0 for none.
     */
    protected abstract int getUpdateInterval();
}
