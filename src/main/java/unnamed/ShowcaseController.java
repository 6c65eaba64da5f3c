/*
 * Decides whether a showcase may be shown and tracks which one is open across the activity's
 * lifecycle. showIfNeeded asks each condition in turn; the first that reports the showcase as
 * shown blocks it, and otherwise the request goes to the ShowcaseTrigger. As the listener, it
 * records the open id and tells every condition through markShown or clear. The open id is saved
 * with the instance state and, on recreation, becomes the pending id so it can be reopened.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

public class ShowcaseController extends BaseActivityController implements ShowcaseListener {

    private static final String KEY_OPEN_ID = "showcase_ctrl_open_id";

    private final ShowcaseTrigger showcaseManager = new ShowcaseController2(this);
    public final List<ShowcaseCondition> filters = initFilters();

    private long openShowcaseId;
    private long pendingShowcaseId;
    private boolean restoredFromState;

    public ShowcaseController(BaseActivity activity) {
        super(activity);
    }

    private List<ShowcaseCondition> initFilters() {
        final List<ShowcaseCondition> list = new ArrayList<>();
        list.add(new ShowcaseOpenedFilter());
        list.add(new ShowcaseOnceCondition());
        list.add(new DeeplinkShowcaseFilter());
        list.add(new FeatureUsedCondition());
        list.add(new ShowcaseExclusionCondition());
        return list;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);

        // A restored open id of 0 means none was open, so nothing is pending.
        if (savedInstanceState != null) {
            openShowcaseId = savedInstanceState.getLong(KEY_OPEN_ID);
            pendingShowcaseId = openShowcaseId;
            restoredFromState = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        super.onActivitySaveInstanceState(activity, outState);
        outState.putLong(KEY_OPEN_ID, openShowcaseId);
    }

    @Override
    public final boolean onActivityBackPressed(IPCAppCompatActivity activity) {
        // Back is consumed only when a showcase is open and the trigger dismisses it.
        return openShowcaseId != 0 && showcaseManager.dismiss(activity);
    }

    public final boolean showIfNeeded(long showcaseId) {
        Timber.d("* showIfNeeded: id=%d", showcaseId);

        if (showcaseId <= 0) {
            throw new IllegalArgumentException("invalid showcase-id!");
        }

        boolean filtered = false;
        Timber.d("* checking filters... %d / %d", pendingShowcaseId, showcaseId);
        // An id restored as pending skips every condition, so the showcase that was open can be
        // shown again.
        if (pendingShowcaseId != showcaseId) {
            for (final ShowcaseCondition showcaseCondition : filters) {
                if (showcaseCondition.isShown(getBaseActivity(), showcaseId)) {
                    Timber.d("* filtered by: %s", showcaseCondition.getClass().getSimpleName());
                    filtered = true;
                    break;
                }
            }
        }

        if (!filtered) {
            Timber.d("* showcase show, id=%d!", showcaseId);
            // Once cleared, a later call with the same id runs the conditions again.
            pendingShowcaseId = 0;
            return showcaseManager.show(activity, showcaseId, restoredFromState);
        }

        return false;
    }

    @Override
    public final void onShowcaseOpened(long showcaseId) {
        Timber.d("* onShowcaseOpened, id=%d!", showcaseId);
        openShowcaseId = showcaseId;
        for (final ShowcaseCondition filter : filters) {
            filter.markShown(getBaseActivity(), showcaseId);
        }
    }

    @Override
    public final void onShowcaseHidden(long showcaseId) {
        Timber.d("* onShowcaseHidden, id=%d!", showcaseId);
        openShowcaseId = 0;
        for (final ShowcaseCondition filter : filters) {
            filter.clear(getBaseActivity(), showcaseId);
        }
    }

    public final boolean showPending() {
        if (pendingShowcaseId != 0) {
            // The pending id is cleared whatever show returns, so it is tried only once.
            final boolean result = showcaseManager.show(activity, pendingShowcaseId, true);
            pendingShowcaseId = 0;
            return result;
        }
        return false;
    }
}
