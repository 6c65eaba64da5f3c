/*
 * Connects an activity's bottom navigation bar to the fragment shown in its content container.
 * Selecting a tab empties the fragment back stack, asks the activity's NavigationController to
 * open that tab's screen and sends a tracking event. Reselecting a tab at its root calls
 * onScrollToTop on the shown BaseFragment, or reloads the start tab when it is not showing a
 * HomeFragment. A tab asked for through switchTab before the bar is found is stored and applied in
 * onActivityPostCreate. Back stack changes update the action bar's up arrow, and a back press at a
 * tab root goes to the start tab or finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.arch.lifecycle.Lifecycle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.feature.myzalmebex.MyZalmebexFragment;
import de.zalmebex.android.fragments.HomeFragment;
import de.zalmebex.android.util.Logger2;

import kotlin.jvm.internal.Intrinsics;

public final class BottomNavigationController extends BaseActivityController {

    /**
     * Set in onActivityPostCreate and cleared in onActivityDestroyed, so it is null outside that
     * span or when the layout has no such view; every user checks it for null first.
     */
    private BottomNavigationView bottomNav;
    /**
     * Tab id stored by switchTab while bottomNav is still null, read in onActivityPostCreate once
     * the bar has been looked up.
     */
    private Integer selectedItemIdPending;

    public BottomNavigationController(Activity activity) {
        super(activity);
    }

    @Override
    public final void onActivityPostCreate(final IPCAppCompatActivity activity, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        super.onActivityPostCreate(activity, bundle);
        // Null when the layout has no view with this id; then no listeners are installed and
        // bottomNav stays null.
        BottomNavigationView bnv = activity.findViewById(R.id.bottom_navigation);
        if (bnv != null) {
            final Activity hostActivity = activity;
            bnv.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public final boolean onNavigationItemSelected(MenuItem it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    Lifecycle lifecycle = activity.getLifecycle();
                    Intrinsics.checkExpressionValueIsNotNull(lifecycle, "activity.lifecycle");
                    // A selection is only acted on once the activity has reached STARTED, unless
                    // IPCApplication disables the check; returning false tells
                    // BottomNavigationView not to show the item as selected.
                    if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED) || IPCApplication.isLifecycleCheckDisabled()) {
                        BottomNavigationController.loadFragment(hostActivity, it);
                        return true;
                    } else {
                        return false;
                    }
                }

            });
            final Activity reselectActivity = activity;
            final BottomNavigationView navigationView = bnv;
            bnv.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
                @Override
                public final void onNavigationItemReselected(MenuItem it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    Lifecycle lifecycle = activity.getLifecycle();
                    Intrinsics.checkExpressionValueIsNotNull(lifecycle, "activity.lifecycle");
                    // Unlike selection, reselection has no override flag and is simply ignored
                    // before STARTED.
                    if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        return;
                    }
                    BaseActivity baseActivity = getBaseActivity();
                    if (baseActivity != null) {
                        FragmentManager m = baseActivity.getSupportFragmentManager();
                        // Exactly one entry marks a tab root; with zero or several entries, or no
                        // manager, control falls through to loadFragment at the end, which pops
                        // the whole stack and reopens the tab.
                        if (m != null && m.getBackStackEntryCount() == 1) {
                            if (navigationView.getSelectedItemId() == R.id.navigation_start) {
                                Fragment firstFragment;
                                FragmentManager currentManager;
                                BaseActivity currentActivity = getBaseActivity();
                                if (currentActivity == null || (currentManager = currentActivity.getSupportFragmentManager()) == null) {
                                    firstFragment = null;
                                } else {
                                    firstFragment = currentManager.findFragmentById(R.id.contentContainer);
                                }
                                // Example: start tab selected but the container holds some other
                                // fragment, so the start screen is loaded again instead of
                                // scrolling.
                                if (!(firstFragment instanceof HomeFragment)) {
                                    BottomNavigationController.loadFragment(reselectActivity, it);
                                    return;
                                }
                            }
                            // on the root of a tab, reselecting scrolls the shown fragment to the top
                            BaseActivity currentActivity = getBaseActivity();
                            if (currentActivity != null) {
                                FragmentManager currentManager = currentActivity.getSupportFragmentManager();
                                if (currentManager != null) {
                                    Fragment fragment = currentManager.findFragmentById(R.id.contentContainer);
                                    if (fragment != null) {
                                        // A fragment that is not a BaseFragment gets no scroll
                                        // call, and the method returns without loading anything.
                                        BaseFragment baseFragment = (BaseFragment) (!(fragment instanceof BaseFragment) ? null : fragment);
                                        if (baseFragment != null) {
                                            baseFragment.onScrollToTop();
                                            return;
                                        }
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                    }
                    // Reached when there is no BaseActivity or manager, or the stack is not at a
                    // tab root.
                    BottomNavigationController.loadFragment(reselectActivity, it);
                }
            });
        } else {
            bnv = null;
        }
        // The field is assigned before the pending tab is applied, so switchTab below calls
        // setSelectedItemId instead of storing the id again.
        bottomNav = bnv;
        Integer bottomNavTab = selectedItemIdPending;
        if (bottomNavTab != null) {
            switchTab(((Number) bottomNavTab).intValue());
        }
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            FragmentManager m = baseActivity.getSupportFragmentManager();
            if (m != null) {
                // The up arrow is set from the current depth now and recomputed on every back
                // stack change; the listener also puts the bar back at zero translation.
                initHomeAsUp(baseActivity, m.getBackStackEntryCount());
                final FragmentManager fragmentManager = m;
                m.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public final void onBackStackChanged() {
                        initHomeAsUp(baseActivity, fragmentManager.getBackStackEntryCount());
                        showNavigation();
                    }
                });
                return;
            }
            return;
        }
    }

    private static void initHomeAsUp(BaseActivity baseActivity, int backStackEntryCount) {
        // Example: one entry (a tab root) gives false and hides the arrow; two entries give true.
        boolean shouldShow = backStackEntryCount > 1;
        Logger2.log("setDisplayHomeAsUpEnabled(" + shouldShow + ")");
        ActionBar actionBar = baseActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(shouldShow);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        super.onActivityResumed(activity);
        // Resets any vertical offset of the bar each time the activity resumes.
        showNavigation();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Cleared before the base class runs; later switchTab calls then store the id in
        // selectedItemIdPending.
        bottomNav = null;
        super.onActivityDestroyed(activity);
    }

    @Override
    public final boolean onActivityBackPressed(IPCAppCompatActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            FragmentManager m = baseActivity.getSupportFragmentManager();
            // Only a stack of exactly one entry is handled here; any other depth goes to the base
            // class.
            if (m != null && m.getBackStackEntryCount() == 1) {
                Fragment fragment;
                BaseActivity currentActivity = getBaseActivity();
                if (currentActivity == null) {
                    fragment = null;
                } else {
                    FragmentManager fm = currentActivity.getSupportFragmentManager();
                    fragment = fm == null ? null : fm.findFragmentById(R.id.contentContainer);
                }
                // on a tab root: go back to the start tab, or leave when already there
                if (fragment instanceof HomeFragment || bottomNav == null
                        || bottomNav.getSelectedItemId() != R.id.navigation_start) {
                    // The branch is taken when the content is a HomeFragment, the bar is missing,
                    // or a tab other than start is selected. On the start tab it finishes the
                    // activity; on another tab it selects start; with no bar it does nothing but
                    // still consumes the press. On the start tab with a non-HomeFragment, the
                    // press goes to the base class.
                    if (bottomNav != null && bottomNav.getSelectedItemId() == R.id.navigation_start) {
                        activity.finish();
                    } else if (bottomNav != null) {
                        // Setting the selected item runs the selection listener, which loads the
                        // start screen through loadFragment.
                        bottomNav.setSelectedItemId(R.id.navigation_start);
                    }
                    return true;
                }
            }
        }
        return super.onActivityBackPressed(activity);
    }

    /**
     * Selects the tab now if the bar exists, otherwise keeps the id for onActivityPostCreate.
     */
    public final void switchTab(int itemId) {
        if (bottomNav != null) {
            bottomNav.setSelectedItemId(itemId);
        } else {
            selectedItemIdPending = itemId;
        }
    }

    private void showNavigation() {
        if (bottomNav != null) {
            bottomNav.setTranslationY(0.0f);
        }
    }

    /**
     * Does nothing for an activity that is not a BaseActivity.
     */
    public static final void loadFragment(Activity activity, MenuItem item) {
        String target;
        BaseActivity baseActivity = (BaseActivity) (!(activity instanceof BaseActivity) ? null : activity);
        if (baseActivity != null) {
            FragmentManager fm = baseActivity.getSupportFragmentManager();
            if (fm != null) {
                // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry, so
                // each tab opens on an empty stack.
                fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            NavigationController navigator = baseActivity.getNavigationController();
            if (navigator != null) {
                switch (item.getItemId()) {
                    case R.id.navigation_favorit:
                        navigator.showFavorites();
                        target = "favorite";
                        break;
                    case R.id.navigation_my_zalmebex:
                        navigator.openFragment(new MyZalmebexFragment());
                        target = "my_zalmebex";
                        break;
                    case R.id.navigation_products:
                        navigator.showProducts(100, null);
                        target = "products";
                        break;
                    case R.id.navigation_start:
                        navigator.showStart();
                        target = "start";
                        break;
                    // An unknown item id opens nothing and leaves target null, so no event is
                    // sent.
                    default:
                        target = null;
                        break;
                }
                if (target != null) {
                    // The tracker may be missing, in which case the navigation still happened but
                    // is not recorded.
                    MultiUserTracker tracker = IPCApplication.get().getTracker();
                    if (tracker != null) {
                        TrackingEvent trackingData = new TrackingEvent(EventType.EVT_BOTTOM_NAVIGATION, TrackingScope.FIREBASE);
                        trackingData.put("target", target);
                        tracker.track((TrackingItem) trackingData);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
    }
}
