/*
 * Static view helpers; the private constructor keeps the class from being instantiated.
 */
package unnamed;

import android.view.View;

/**
 * View helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Shows the view, or hides it without keeping its space ({@link View#GONE}); null is ignored. */
    public static void setVisible(final View view, final boolean visible) {
        if (view != null) {
            // GONE rather than INVISIBLE lets neighbouring views take the freed space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
