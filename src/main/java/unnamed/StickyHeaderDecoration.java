/*
 * Draws section headers over a RecyclerView and pins the current one to the top. An
 * ItemPositionProvider maps each adapter position to a header id, where -1 means no header, and it
 * creates and binds the header holders. getHeaderView builds, measures and lays out one holder per
 * id and caches it. getItemOffsets reserves header height above the first item of each section.
 * onDrawOver paints the headers after the items, so they cover them. Because fixedHeader is set to
 * true, every header height computed here is 0.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final boolean fixedHeader;
    /**
     * Keyed by header id. Entries are added in getHeaderView and never removed in this class, so
     * each id is bound only once, for the first position that asked for it.
     */
    private final Map<Long, RecyclerView.ViewHolder> headerCache;
    private final ItemPositionProvider headerProvider;

    /**
     * Constructor
     *
     * @param headerProvider provides headers for sections in the list
     *                       The header will be pinned to the top of RecyclerView via Canvas.
     */

    public StickyHeaderDecoration(ItemPositionProvider headerProvider) {
        this.headerProvider = headerProvider;
        headerCache = MapFactory.newMap();
        fixedHeader = true;
    }

    /**
     * Reserve space for header at top of sticky sections
     **/
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION. Such views get no offset.
        if (position == -1) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // has header-item? => will need some space to shift the item
        if (isHeaderPosition(position)) {
            // Example: header ids [-1, 5, 5, 7] start a new header at positions 1 and 3 only.
            // Position 2 shares id 5 with position 1.
            boolean isNewHeader = (position == 0 || headerProvider.getHeaderId(position - 1) != headerProvider.getHeaderId(position));

            if (isNewHeader) {
                RecyclerView.ViewHolder holder = getHeaderView(parent, position);
                // With fixedHeader true, the height is 0, so no space is reserved, but the holder
                // is still created and cached.
                int heightSpace = getHeaderHeight(holder.itemView);
                outRect.set(0, heightSpace, 0, 0);
                return;
            }
        }

        outRect.set(0, 0, 0, 0);
    }

    /**
     * Draw sticky headers at the top
     */
    @Override
    public final void onDrawOver(final Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        // No header id that reaches the comparison is -1, because isHeaderPosition filters those
        // out, so the first header found is always drawn. Later children with the same id are
        // skipped, giving one draw per visible section.
        long previousHeaderId = -1;
        for (int layoutPos = 0; layoutPos < childCount; layoutPos++) {
            View child = parent.getChildAt(layoutPos);
            int adapterPos = parent.getChildAdapterPosition(child);
            if (adapterPos == -1 || !isHeaderPosition(adapterPos)) {
                continue;
            }

            long headerId = headerProvider.getHeaderId(adapterPos);
            if (headerId == previousHeaderId) {
                continue;
            }
            previousHeaderId = headerId;
            RecyclerView.ViewHolder headerHolder = getHeaderView(parent, adapterPos);
            View header = headerHolder.itemView;

            canvas.save();

            final int left = child.getLeft();
            final int height = getHeaderHeight(header);
            // The header sits directly above its child. With a height of 0, it lies on the child's
            // top edge.
            int top = (int) child.getY() - height;


            // Only the topmost visible child's header is pinned and pushed.
            if (layoutPos == 0) {
                // search for next header
                int count = parent.getChildCount();
                long currentId = headerProvider.getHeaderId(adapterPos);
                // Example: a top of -30 clamps to 0, so the header stays at the top of the list.
                int offset = Math.max(0, top);
                // find next view with header and compute the offscreen push if exists
                for (int at = 1; at < count; at++) {
                    int adapterPosHere = parent.getChildAdapterPosition(parent.getChildAt(at));
                    if (adapterPosHere != -1 && headerProvider.getHeaderId(adapterPosHere) != currentId) {
                        View next = parent.getChildAt(at);
                        // Example with real heights: next.getY() of 60, with this header and the
                        // next one both 48 high, gives -36. That slides the pinned header up by 36
                        // as the next section arrives. With heights of 0, the value only turns
                        // negative when the next section's child is itself above the top.
                        int pushedTop = (int) next.getY() - (height + getHeaderHeight(getHeaderView(parent, adapterPosHere).itemView));
                        if (pushedTop < 0) {
                            offset = pushedTop;
                        }
                        break;
                    }
                }
                top = offset;
            }

            canvas.translate(left, top);
            // The cached header view also keeps the translation it was last drawn at.
            header.setTranslationX(left);
            header.setTranslationY(top);
            // this part of the header is hidden while the header is shifted down
            header.findViewById(2131297402).setVisibility(top > 0 ? View.GONE : View.VISIBLE);
            header.draw(canvas);
            canvas.restore();
        }
    }

    // -------- Custom methods -------- //

    private boolean isHeaderPosition(int position) {
        // Header id -1 marks a position without a header.
        return headerProvider.getHeaderId(position) != -1;
    }

    private int getHeaderHeight(View view) {
        return fixedHeader ? 0 : view.getHeight();
    }


    /**
     * create, bind and measure the header for the position, cached by header id
     */
    private RecyclerView.ViewHolder getHeaderView(RecyclerView parent, int position) {
        long key = headerProvider.getHeaderId(position);
        RecyclerView.ViewHolder holder;

        if (headerCache.containsKey(key)) {
            holder = headerCache.get(key);
        } else {
            holder = headerProvider.onCreateHeaderViewHolder(parent);
            View header = holder.itemView;

            // set content
            headerProvider.onBindHeaderViewHolder(holder, position);

            // measure
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
            // Width is fitted to the parent's measured width minus padding, per the header's
            // layout params. Height is unconstrained, so the header takes its natural height.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);

            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);

            header.measure(childWidth, childHeight);
            // layout
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

            headerCache.put(key, holder);
        }

        return holder;
    }
}
