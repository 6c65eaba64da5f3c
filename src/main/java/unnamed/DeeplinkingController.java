/*
 * Base for controllers that claim intents whose data string matches one of the subclass's base
 * URLs. A matching intent is handled at once if onActivityPostCreate has already run; otherwise it
 * is stored and handled there. Handling records a tracking event, may switch the bottom navigation
 * tab and then passes the intent to the subclass's showFragment with the activity's
 * NavigationController. Intents without data or without a match go to the base class.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public abstract class DeeplinkingController extends BaseActivityController {

    /**
     * Each entry is tested with StringUtils.matches against the intent's data string; the first
     * match stops the loop.
     */
    public abstract Set<String> getBaseUrls();

    public abstract void showFragment(Intent intent, NavigationController controller);

    /**
     * Holds only the latest intent that arrived before onActivityPostCreate; a second early intent
     * replaces the first.
     */
    private Intent intentToHandle;
    private boolean activityCreated;
    /**
     * Written by WebViewDeeplinkKt; when true, handleIntent skips the tab switch.
     */
    boolean fromWebViewDeeplinkFlag;
    private Integer bottomNavTab;

    public Integer getBottomNavTab() {
        return bottomNavTab;
    }

    @Override
    public final boolean onActivityHandleIntent(IPCAppCompatActivity activity, Intent intent, boolean firstStart) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        String dataString = intent.getDataString();
        if (dataString != null) {
            boolean matchesBaseUrl = false;
            for (String baseUrl : getBaseUrls()) {
                if (StringUtils.matches(dataString, baseUrl)) {
                    matchesBaseUrl = true;
                    break;
                }
            }
            if (matchesBaseUrl) {
                // intents arriving before the activity is set up are handled in onActivityPostCreate
                if (activityCreated) {
                    handleIntent(activity, intent);
                } else {
                    intentToHandle = intent;
                }
                // True is returned both when handled now and when deferred, so the base class
                // never sees a matching intent.
                return true;
            }
        }
        return super.onActivityHandleIntent(activity, intent, firstStart);
    }

    @Override
    public final void onActivityPostCreate(IPCAppCompatActivity activity, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        super.onActivityPostCreate(activity, bundle);
        Intent intent = intentToHandle;
        if (intent != null) {
            // Runs after the base class's post-create work and before activityCreated is set, so
            // intents arriving later are handled directly.
            handleIntent(activity, intent);
        }
        activityCreated = true;
    }

    private void handleIntent(IPCAppCompatActivity activity, Intent intent) {
        NavigationController navigator;
        // For an activity that is not a BaseActivity there is no tracking and no navigator, so
        // nothing is shown.
        BaseActivity baseActivity = (BaseActivity) (!(activity instanceof BaseActivity) ? null : activity);
        if (baseActivity != null) {
            EventTracker evt = baseActivity.getEventTracker();
            AppUtils.trackIntentEvent(intent, AppUtils.getIntentSource(intent), evt);
            Class type = NavigationController.class;
            navigator = (NavigationController) baseActivity.getController(type);
        } else {
            navigator = null;
        }
        if (navigator != null) {
            Integer bottomNavTab = getBottomNavTab();
            if (bottomNavTab != null) {
                Integer num;
                // Example: with tab id set and the flag true, num becomes null and the bar keeps
                // its current tab.
                if (!fromWebViewDeeplinkFlag) {
                    num = bottomNavTab;
                } else {
                    num = null;
                }
                if (num != null) {
                    int it2 = ((Number) num).intValue();
                    BottomNavigationController bottomNavigationController = (BottomNavigationController) baseActivity.getController(BottomNavigationController.class);
                    if (bottomNavigationController != null) {
                        // If the bar has not been found yet, switchTab keeps the id until its own
                        // onActivityPostCreate runs.
                        bottomNavigationController.switchTab(it2);
                    }
                }
            }
            showFragment(intent, navigator);
        }
    }
}
