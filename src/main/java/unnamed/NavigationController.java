/*
 * Every screen change goes through one private replace transaction into the container, with the
 * fragment's class name as its tag and back stack name. Each public entry point first asks for the
 * activity's support fragment manager and quietly gives up when there is none. Opening a root
 * screen also pops the whole back stack before that transaction; pushing a screen does not.
 */
package unnamed;

import de.zalmebex.android.feature.category.CategoryFragment;
import de.zalmebex.android.fragments.FavoritesFragment;
import de.zalmebex.android.fragments.HomeFragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows the screens of an activity in its content container. A tab's root screen is opened with
 * {@link #openFragment(Fragment)} and is the only back stack entry; further screens are pushed on
 * top with {@link #showFragment(Fragment)} or {@link #navigateTo(Fragment)}, and back pops them.
 * <p>
 * The tab root screens are looked up by class name, so a tab whose screen is not part of the build
 * shows nothing (a bridge until the start and account screens compile).
 */
public final class NavigationController extends BaseActivityController {

    /**
     * The view id that every transaction replaces into and that getCurrentFragment searches.
     */
    private final int containerId;

    public NavigationController(Activity activity, int containerId) {
        super(activity);
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    public void showStart() {
        openFragment(new HomeFragment());
    }

    /**
     * Opens the category browser at the given category; the root category is 100.
     */
    public void showProducts(long categoryId, String categoryName) {
        openFragment(CategoryFragment.newInstance(categoryId, categoryName));
    }

    public void showFavorites() {
        openFragment(new FavoritesFragment());
    }

    /**
     * Shows the fragment as the root of a tab: the back stack is cleared and then holds only it.
     */
    public void openFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        // A null fragment or a missing or finishing activity turns the call into a no-op, so
        // callers need not check either one.
        if (fragment == null || fragmentManager == null) {
            return;
        }
        // Popping the stack once state is saved would throw, so in that case the old entries stay
        // and the new root is only pushed on top of them.
        if (!fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        show(fragmentManager, fragment);
    }

    /**
     * Shows the fragment on top of the current one; back returns to the current one.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragment == null || fragmentManager == null) {
            return;
        }
        show(fragmentManager, fragment);
    }

    /**
     * Same as showFragment: the screen is pushed and the stack is not cleared.
     */
    public void navigateTo(Fragment fragment) {
        showFragment(fragment);
    }

    /**
     * @return the fragment shown in the content container, or null
     */
    public Fragment getCurrentFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        // Also null when the activity is gone or finishing, because getFragmentManager then yields
        // null.
        return fragmentManager != null ? fragmentManager.findFragmentById(containerId) : null;
    }

    private void show(FragmentManager fragmentManager, Fragment fragment) {
        // The class name serves as both the fragment tag and the back stack entry name, so two
        // screens of the same class share one tag.
        String tag = fragment.getClass().getName();
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag);
        // After onSaveInstanceState a plain commit would throw; the screen is shown anyway.
        if (fragmentManager.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /**
     * This is the only source of the manager in this class. Returning null here for a gone or
     * finishing activity is what makes the public methods no-ops then.
     */
    private FragmentManager getFragmentManager() {
        BaseActivity activity = getBaseActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity.getSupportFragmentManager();
    }
}
