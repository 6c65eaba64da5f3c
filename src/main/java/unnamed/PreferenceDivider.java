/*
 * Draws a divider drawable across the top of each preference row whose view holder allows a
 * divider above, and reserves room for it. getItemOffsets pushes such a row down by the drawable's
 * intrinsic height, and onDrawOver paints into that gap, starting at the list's left padding.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.support.v7.preference.PreferenceViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceDivider extends RecyclerView.ItemDecoration {
    /**
     * A null divider turns off both drawing and the extra offset.
     */
    private final Drawable divider;

    public PreferenceDivider(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        Drawable drawable = this.divider;
        if (drawable != null) {
            int paddingLeft = recyclerView.getPaddingLeft();
            int childCount = recyclerView.getChildCount();
            // The loop starts at 1, so the first visible child never gets a divider even when it
            // allows one.
            for (int i = 1; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                Intrinsics.checkExpressionValueIsNotNull(childAt, "child");
                if (shouldDrawDividerAbove(childAt, recyclerView)) {
                    LinearLayout linearLayout = (LinearLayout) childAt.findViewById(R.id.icon_frame);
                    // When the row has an icon frame, its width lengthens the divider.
                    int width = linearLayout != null ? linearLayout.getWidth() : 0;
                    int min;
                    // Example: with left padding 48, intrinsic width 100, icon frame 60, list
                    // width 400 and right padding 48, the right edge is min(208, 352) = 208.
                    // Without a positive intrinsic width, the divider runs to the inner right
                    // edge.
                    if (this.divider.getIntrinsicWidth() > 0) {
                        min = Math.min(this.divider.getIntrinsicWidth() + paddingLeft + width, recyclerView.getWidth() - recyclerView.getPaddingRight());
                    } else {
                        min = recyclerView.getWidth() - recyclerView.getPaddingRight();
                    }
                    int top = childAt.getTop();
                    // The divider fills the intrinsic height directly above the child's top, the
                    // gap that getItemOffsets reserved.
                    drawable.setBounds(paddingLeft, top - this.divider.getIntrinsicHeight(), min, top);
                    drawable.draw(canvas);
                }
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Integer valueOf;
        Intrinsics.checkParameterIsNotNull(rect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(recyclerView, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        super.getItemOffsets(rect, view, recyclerView, state);
        if (shouldDrawDividerAbove(view, recyclerView) && this.divider != null) {
            valueOf = Integer.valueOf(this.divider.getIntrinsicHeight());
            // Space is reserved only for a positive intrinsic height; a drawable reporting none,
            // such as a plain ColorDrawable's -1, gets no offset.
            if (!(valueOf.intValue() > 0)) {
                valueOf = null;
            }
            if (valueOf != null) {
                valueOf.intValue();
                rect.top = this.divider.getIntrinsicHeight();
            }
        }
    }

    private static boolean shouldDrawDividerAbove(View view, RecyclerView recyclerView) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        // Rows not backed by a PreferenceViewHolder never get a divider.
        return (holder instanceof PreferenceViewHolder) && ((PreferenceViewHolder) holder).isDividerAllowedAbove();
    }
}
