/*
 * Test helpers for the product screens, all run on Robolectric's main looper. A test calls launch
 * to get a resumed MainActivity, then either open to show a fragment or openProductTab to go
 * through the search navigator to the product page and one of its tabs. Each step drains the main
 * looper with idle, so views and fragments exist before the next call reads them. layout gives a
 * view a fixed size so lists build their rows, and findText then searches the view tree for a
 * label.
 */
package de.zalmebex.android.feature;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;

import org.robolectric.Robolectric;

import unnamed.ProductFragment;
import unnamed.TabPagerAdapter;

/**
 * Starts the app's launcher activity, opens a screen through its navigation controller and waits
 * for background loads (the product screens' tests).
 */
public final class ProductScreensSupport {

    /**
     * Private because the class holds only static helpers.
     */
    private ProductScreensSupport() {
    }

    public static MainActivity launch() {
        // setup() takes the activity through create, start and resume, so its views and navigation
        // controller are ready when it is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the fragment as the activity's current screen. */
    public static void open(final MainActivity activity, final Fragment fragment) {
        activity.getNavigationController().openFragment(fragment);
        // Runs the fragment transaction now, so the fragment's view exists before the looper is
        // drained.
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
    }

    public static void idle() {
        // Runs the tasks already queued on the main looper, which includes results that background
        // work has posted back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the product page as result rows and start page cards do (the search navigator), waits
     * until it is loaded and shows its tab of the given type.
     */
    public static <T extends Fragment> T openProductTab(final MainActivity activity, final long productId, final Class<T> tab) {
        activity.getSearchNavigator().openProduct(activity.getSiteId(), productId, null);
        // Two checks are needed: productPage is null until the fragment has a view, and the result
        // layout turns visible only once loading has finished.
        waitUntil("the product page", () -> productPage(activity) != null
                && productPage(activity).getView().findViewById(R.id.resultlayout).getVisibility() == View.VISIBLE);
        final ViewPager pager = productPage(activity).getView().findViewById(R.id.viewpager);
        final TabPagerAdapter tabs = (TabPagerAdapter) pager.getAdapter();
        // Tabs are matched by exact class (==), so a subclass of the requested tab does not match,
        // and the first match in adapter order wins.
        for (int i = 0; i < tabs.getCount(); i++) {
            if (tabs.getTabInfo(i).getFragmentClass() == tab) {
                pager.setCurrentItem(i);
                // Draining the looper after the page switch lets the pager create the tab's
                // fragment, so getExistingFragment can return it.
                idle();
                return tab.cast(tabs.getExistingFragment(i));
            }
        }
        // Reached when the loaded page has no tab of that class.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** The product page shown, or null. */
    public static ProductFragment productPage(final MainActivity activity) {
        final Fragment shown = activity.getNavigationController().getCurrentFragment();
        // A ProductFragment whose view is gone counts as no page, so callers can read getView()
        // without a null check.
        return shown instanceof ProductFragment && shown.getView() != null ? (ProductFragment) shown : null;
    }

    /** Lays the view out large enough for whole lists to show. */
    public static void layout(final View view) {
        // Both sizes are EXACTLY, so the view gets 1000 by 3000 pixels whatever its layout params
        // ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 3000);
    }

    /** The text view below the view that shows the text, or null. */
    public static TextView findText(final View view, final String text) {
        // Matches the whole text exactly, and the root view is checked first. A null text throws
        // here.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The search is depth-first and returns the first match in child order. For a view that is
        // not a ViewGroup the loop condition fails at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            final TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
