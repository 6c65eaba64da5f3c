/*
 * Item decoration that adds equal left and right padding around each RecyclerView item, with no
 * vertical spacing.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Simple ItemDecoration implementation to provide a horizontal spacing around RecyclerView elements.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpacing;
    private final int horizontalSpacing;

    public SpacingItemDecoration(int spacing) {
        // Each side gets half the spacing, so neighbors end up the full spacing apart. Example: 16
        // gives 8 per side; 15 rounds down to 7.
        this.horizontalSpacing = spacing / 2;
        this.verticalSpacing = 0;
    }

    @Override
    public final void getItemOffsets(final Rect outRect, View view,
                              RecyclerView parent, RecyclerView.State state) {
        outRect.right = horizontalSpacing;
        outRect.left = horizontalSpacing;
        // Vertical spacing is always 0.
        outRect.top = verticalSpacing;
        outRect.bottom = verticalSpacing;
    }

}
