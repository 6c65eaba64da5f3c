/*
 * Adds two small hooks to the product page base. The first is a default that treats the page as a
 * tab's root. The second looks up the host activity's SearchNavigator and copes with the page
 * being shown in another activity or after it is detached.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the offer and cluster detail page ({@link ProductDetailFragment}): a product page
 * ({@link AbstractProductFragment}: header, favourite button, collapsing tool bar) whose data is
 * loaded as a plain object, with the search navigation of the search screens.
 */
public abstract class AbstractProductHeaderFragment extends AbstractProductFragment<Object> {

    /**
     * Whether the page is a tab's root screen (it then has no back navigation in its tool bar).
     */
    protected boolean isTopLevelFragment() {
        return true;
    }

    /**
     * The search navigation of the hosting activity, or null outside a {@link BaseActivity}.
     */
    public final SearchNavigator getSearchNavigator() {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, and null fails instanceof, so callers get null in
        // that case as well.
        return activity instanceof BaseActivity ? ((BaseActivity) activity).getSearchNavigator() : null;
    }
}
