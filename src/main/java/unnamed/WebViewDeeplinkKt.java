/*
 * Sets fromWebViewDeeplinkFlag to the given state on every DeeplinkingController in a
 * BaseActivity's controller list. Other activities, a null list and controllers of other types are
 * left alone, and the flag decides whether deeplink handling may switch the bottom navigation tab.
 */
package unnamed;

import java.util.List;

public final class WebViewDeeplinkKt {

    public static final void toggleWebViewDeeplinkFlag(IPCAppCompatActivity activity, boolean state) {
        BaseActivity baseActivity = (BaseActivity) (activity instanceof BaseActivity ? activity : null);
        if (baseActivity != null) {
            List<ActivityController> list = baseActivity.activityControllers;
            if (list != null) {
                for (ActivityController activityController : list) {
                    // Controllers of other types in the list are skipped.
                    DeeplinkingController deeplinkingController = (DeeplinkingController) (activityController instanceof DeeplinkingController ? activityController : null);
                    if (deeplinkingController != null) {
                        deeplinkingController.fromWebViewDeeplinkFlag = state;
                    }
                }
                return;
            }
        }
    }
}
