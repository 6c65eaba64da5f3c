/*
 * Lets an adapter reach a holder's footer view to hide or show it.
 */
package unnamed;

import android.view.View;

/**
 * A view holder with a footer part (a divider or the like) that the adapter hides below the last
 * data row.
 */
public interface HasFooterView {

    View getFooterView();
}
