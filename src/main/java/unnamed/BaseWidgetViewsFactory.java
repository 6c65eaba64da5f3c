/*
 * Common base for widget row factories. It keeps the Context and launching Intent, reads the
 * widget id from that Intent, and opens a preference file named from that id. getViewAt delegates
 * to the subclass's buildViewAt, and isScreenOnAndUnlocked combines a power check with a keyguard
 * check.
 */
package unnamed;

import android.app.KeyguardManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

public abstract class BaseWidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    protected final Context context;
    protected final Intent intent;
    protected final int appWidgetId;

    public BaseWidgetViewsFactory(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
        // Falls back to INVALID_APPWIDGET_ID when the launching Intent carries no widget id.
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    protected final SharedPreferences getPreferences() {
        // Uses the same "widget_prefs_" + id name that WidgetConfigFragment writes, so the factory
        // reads exactly what the config screen saved for this widget.
        return context.getSharedPreferences("widget_prefs_" + appWidgetId, Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public final RemoteViews getViewAt(int i) {
        return buildViewAt(i);
    }

    protected abstract RemoteViews buildViewAt(int i);

    /**
     * Checks whether the screen is on and not locked.
     *
     * @return boolean
     */
    protected final boolean isScreenOnAndUnlocked() {

        // is the screen on?
        PowerManager powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        // Checked first: a screen that is off returns false without consulting the keyguard.
        boolean isScreenOn = powerManager.isInteractive();
        if (!isScreenOn) {
            return false;
        }

        // is the screen unlocked?
        KeyguardManager keyguardManager = (KeyguardManager) this.context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean isScreenLocked = keyguardManager.inKeyguardRestrictedInputMode();
        if (isScreenLocked) {
            return false;
        }

        return true;
    }

}
