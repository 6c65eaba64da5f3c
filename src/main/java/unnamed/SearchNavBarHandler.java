/*
 * Ties the visibility of the activity's bottom_navigation view to the public active flag. update
 * runs on resume and on every back stack change, through a listener added after the activity is
 * created and removed when it is destroyed. Changing active alone does not touch the view until
 * one of these runs.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import de.zalmebex.android.R;

/**
 * Hides the bottom navigation while a search screen is active. Search screens set {@link #active}
 * when they resume and clear it when they pause; the bar follows on the next back stack change or
 * resume of the activity.
 */
public final class SearchNavBarHandler extends BaseActivityController {

    public boolean active;

    private final FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            update();
        }
    };

    public SearchNavBarHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void onActivityPostCreate(IPCAppCompatActivity activity, Bundle savedInstanceState) {
        super.onActivityPostCreate(activity, savedInstanceState);
        activity.getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        update();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BaseActivity baseActivity = getBaseActivity();
        // getBaseActivity can be null here, and then the listener is not removed.
        if (baseActivity != null) {
            baseActivity.getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
        }
        super.onActivityDestroyed(activity);
    }

    /**
     * Shows the bottom navigation unless a search screen is active.
     */
    public void update() {
        Activity activity = getActivity();
        // Does nothing when the activity is gone or its layout has no bottom_navigation view.
        View bottomNavigation = activity != null ? activity.findViewById(R.id.bottom_navigation) : null;
        if (bottomNavigation != null) {
            bottomNavigation.setVisibility(active ? View.GONE : View.VISIBLE);
        }
    }
}
