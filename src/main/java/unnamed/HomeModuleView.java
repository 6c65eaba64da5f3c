/*
 * Base for the start page modules: a vertical LinearLayout that keeps a last-module flag and shows
 * or hides its divider to match. It also offers a helper that finds the hosting activity by
 * unwrapping the view's context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.zalmebex.android.R;

/**
 * A module of the start page: a vertical block of the module container. Modules are separated by
 * a divider below each of them; the last visible module has none.
 */
public class HomeModuleView extends LinearLayout {

    /**
     * Set only by setLast, and kept even when the layout has no divider view, so isLast still
     * answers.
     */
    private boolean last;

    public HomeModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isLast() {
        return last;
    }

    /**
     * Marks this module as the last visible one (no divider below it) or not.
     */
    public void setLast(boolean last) {
        this.last = last;
        View divider = findViewById(R.id.home_module_divider);
        if (divider != null) {
            divider.setVisibility(last ? GONE : VISIBLE);
        }
    }

    /**
     * @return the activity this module is shown in, or null
     */
    protected BaseActivity getBaseActivity() {
        Activity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    protected Activity getActivity() {
        Context context = getContext();
        // Unwraps base contexts until an Activity turns up. For example, a theme wrapper around an
        // activity is peeled once and the activity is returned, while a chain that ends in a
        // non-wrapper gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
