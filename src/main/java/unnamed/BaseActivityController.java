/*
 * Gives controllers a base that keeps the activity they were built for and turns most
 * ActivityController and lifecycle callbacks into no-ops or false, so a subclass overrides only
 * what it needs. It also offers optional EventBus registration: a subclass that returns true from
 * usesEventBus is registered with the default bus on each start and unregistered on each stop. The
 * stored activity is cleared on destroy, after which the getters return null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivityController implements ActivityController {

    protected Activity activity;

    /**
     * Leaves activity null, so getStringResource and getStringFormatted throw a
     * NullPointerException until the field is set.
     */
    public BaseActivityController() {
    }

    public BaseActivityController(Activity activity) {
        this.activity = activity;
    }

    protected final String getStringResource(int resId) {
        return activity.getString(resId);
    }

    protected final String getStringFormatted(int resId, Object... args) {
        return activity.getString(resId, args);
    }

    public final BaseActivity getBaseActivity() {
        // Returns null instead of throwing when the stored activity is not a BaseActivity or has
        // already been cleared.
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public final Activity getActivity() {
        return activity;
    }

    @Override
    public void onRequestResult(IPCAppCompatActivity activity, int requestCode, int resultCode) {
        // noop
    }

    @Override
    public void onActivityResult(IPCAppCompatActivity activity, int requestCode, int resultCode, Intent data) {
        // noop
    }

    @Override
    public void onSaveState(IPCAppCompatActivity activity, Bundle state) {
        // noop
    }

    @Override
    public boolean onActivityBackPressed(IPCAppCompatActivity activity) {
        return false;
    }

    @Override
    public boolean onActivityHandleIntent(IPCAppCompatActivity activity, Intent intent, boolean back) {
        return false;
    }

    @Override
    public void onActivityPostCreate(IPCAppCompatActivity activity, Bundle savedInstanceState) {
        // noop
    }

    @Override
    public boolean onOptionsItemSelected(IPCAppCompatActivity activity, MenuItem item) {
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // noop
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (usesEventBus()) {
            EventBus eventBus = EventBus.getDefault();
            // The check keeps a repeated start from registering the same subscriber twice, which
            // EventBus rejects with an exception.
            if (!eventBus.isRegistered(this))
                eventBus.register(this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // noop
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // noop
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (usesEventBus())
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // noop
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the field, not the parameter, whichever activity was destroyed.
        this.activity = null;
    }

    protected boolean usesEventBus() {
        return false;
    }
}
