package unnamed;

import android.graphics.Point;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.View;

/** Anchors at the action item of the toolbar at the specified menu item id. */
final class ToolbarAnchor implements Anchor {

    private final Toolbar toolbar;
    private final int viewId;

    ToolbarAnchor(final Toolbar toolbar, final int viewId) {
        this.toolbar = toolbar;
        this.viewId = viewId;
    }

    /**
     * Falls back to the last child of the action menu (wherever it sits among the toolbar's
     * children) when the item is not inflated; without either the result is the origin.
     */
    @Override
    public final Point getPosition() {
        // Try get toolbar item for the action view id

        View targetView = toolbar.findViewById(viewId);
        if (targetView == null) {
            // If there's no such view, then just get the last item of the toolbar
            // (which is usually the action overflow icon for the options menu)
            // and show the tooltip from there.
            for (int i = 0; targetView == null && i < toolbar.getChildCount(); i++) {
                final View actionMenuView = toolbar.getChildAt(i);
                if (actionMenuView instanceof ActionMenuView) {
                    targetView = ((ActionMenuView) actionMenuView).getChildAt(((ActionMenuView) actionMenuView).getChildCount() - 1);
                }
            }
        }

        if (targetView != null) return new ViewLocationAnchor(targetView).getPosition();
        // With no target the tooltip points at the window origin rather than failing.
        return new Point(0, 0);
    }
}
