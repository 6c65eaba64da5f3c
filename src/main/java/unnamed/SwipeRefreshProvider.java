/*
 * Exposes a SwipeRefreshLayout so callers can reach a component's pull-to-refresh view.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

public interface SwipeRefreshProvider
{
    SwipeRefreshLayout getSwipeRefreshLayout();
}
