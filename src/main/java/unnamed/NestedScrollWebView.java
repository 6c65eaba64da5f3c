/*
 * Makes a WebView act as a nested scrolling child, so a vertical drag can be shared with a
 * scrolling parent. On a down event onTouchEvent starts a nested scroll. On each move it first
 * offers the drag to the parent, scrolls by what is left and then reports the unconsumed part
 * back. Up, cancel or a second pointer end the nested scroll. Every NestedScrollingChild method is
 * passed on to a NestedScrollingChildHelper, using the touch input type where the helper takes
 * one.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    /**
     * Output arrays that the helper fills on each dispatch and that are reused across calls; index
     * 1 holds the vertical value.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    /**
     * Y of the previous event, corrected by how far the view moved in the window, so the next
     * delta is measured in the same coordinates.
     */
    private int lastMotionY;

    private NestedScrollingChildHelper scrollingChildHelper;
    /**
     * Sum of the window shifts the parent reported during the current gesture; each incoming event
     * is moved by this amount before the WebView gets it.
     */
    private int totalScrollOffset;

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The helper must exist before setNestedScrollingEnabled runs, because that method
        // forwards to it.
        this.scrollingChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Copy used for move events, so their location can be shifted further without changing ev;
        // it is recycled at the end of the move branch.
        MotionEvent event = MotionEvent.obtain(ev);
        boolean returnValue = false;

        final int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            // a new gesture starts without any accumulated nested scroll offset
            totalScrollOffset = 0;
        }

        // Read before the offset below is applied, so deltas use the raw position.
        int eventY = (int) ev.getY();

        // shift the event by the offset the nested scrolling parent has already consumed
        ev.offsetLocation(0, totalScrollOffset);
        event.offsetLocation(0, totalScrollOffset);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = eventY;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, that is, when the content should scroll down.
                int deltaY = lastMotionY - eventY;

                // The parent may take part of the delta first. For example, a 30 px upward drag of
                // which the parent consumes 20 leaves 10 for the WebView.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    event.offsetLocation(0, scrollOffset[1]);
                    totalScrollOffset += scrollOffset[1];
                }
                lastMotionY = eventY - scrollOffset[1];

                int oldY = getScrollY();

                // Only the top edge is clamped. For example, scrollY 5 and deltaY -20 give
                // newScrollY 0, so 5 px are consumed and -15 are offered to the parent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                // The parent's scroll can move this view in the window; shifting lastMotionY and
                // the event by that amount keeps the next delta from counting the movement as a
                // drag.
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastMotionY -= scrollOffset[1];
                    event.offsetLocation(0, scrollOffset[1]);
                    totalScrollOffset += scrollOffset[1];
                }

                returnValue = super.onTouchEvent(event);
                event.recycle();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second pointer also ends the nested scroll, so the nested scroll does not carry on
            // into a multi-touch gesture.
            case MotionEvent.ACTION_POINTER_DOWN:
                stopNestedScroll();
                returnValue = super.onTouchEvent(ev);
                break;
        }
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        scrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return scrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return scrollingChildHelper.startNestedScroll(axes, 0);
    }

    @Override
    public void stopNestedScroll() {
        scrollingChildHelper.stopNestedScroll(0);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return scrollingChildHelper.hasNestedScrollingParent(0);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return scrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return scrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return scrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return scrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
