/*
 * Gives an anchor point at the centre of a view, in window coordinates. The point is computed
 * again on every getPosition call, so a view looked up by id reflects its current layout.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

/**
 * Anchors at the centre of a view: a given view, or the view of the activity with the given id,
 * looked up when the position is asked for. Without the view the anchor is the window origin.
 */
public final class ViewLocationAnchor implements Anchor {

    private final View view;

    private final int viewId;

    private final Activity activity;

    public ViewLocationAnchor(final View view) {
        this.view = view;
        this.viewId = View.NO_ID;
        this.activity = null;
    }

    public ViewLocationAnchor(final int viewId, final Activity activity) {
        this.view = null;
        this.viewId = viewId;
        this.activity = activity;
    }

    @Override
    public Point getPosition() {
        // A given view takes precedence over the id. With neither a view nor an activity, or with
        // an id the activity cannot find, the target is null.
        View target = view != null ? view : activity != null ? activity.findViewById(viewId) : null;
        if (target == null) {
            return new Point(0, 0);
        }
        final int[] location = new int[2];
        target.getLocationInWindow(location);
        // Example: a view at window position (100, 200) that is 50 wide and 30 high yields (125,
        // 215); integer division drops half pixels.
        return new Point(location[0] + target.getWidth() / 2, location[1] + target.getHeight() / 2);
    }
}
