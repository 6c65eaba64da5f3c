/*
 * Computes a tooltip point up and to the left of the right button's top-right corner, in window
 * coordinates.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

/** Anchors above the right end of a view of the activity. */
final class ViewAnchor implements Anchor {

    private final View anchorView;

    ViewAnchor(final Activity activity) {
        this.anchorView = activity.findViewById(R.id.right_button);
    }

    @Override
    public final Point getPosition() {
        final int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        final int halfSize = DimenUtils.dpToPx(56) / 2;
        // If dpToPx(56) is 112, fab_margin is 32 and dpToPx(12) is 24, x is the right edge minus
        // 112; with dpToPx(8) at 16, y is 72 above the top.
        final int x = location[0] + anchorView.getWidth()
                - (anchorView.getContext().getResources().getDimensionPixelSize(R.dimen.fab_margin) + halfSize + DimenUtils.dpToPx(12));
        final int y = location[1] - (halfSize + DimenUtils.dpToPx(8))
                ;
        return new Point(x, y);
    }
}
