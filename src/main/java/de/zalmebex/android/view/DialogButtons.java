/*
 * Draws an optional hairline along the top edge of a LinearLayout of dialog buttons, switched from
 * outside by the scroll state of the content. updateDivider searches a view tree depth-first for
 * the first DialogButtons and sets its divider from whether the given view can still scroll down.
 * setDividerVisible invalidates only on a change, and onDraw paints the line. Nothing here listens
 * for scrolling, so the divider only changes when updateDivider or setDividerVisible is called.
 */
package de.zalmebex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The button bar at the bottom of the app's dialogs: the buttons in a row, aligned to the end. While the
 * dialog's content can still be scrolled further down, a thin divider line at the top of the bar separates
 * it from the content (see {@link #updateDivider(View, View)}).
 */
public class DialogButtons extends LinearLayout {

    /** Divider colour: black at 12% opacity. */
    private static final int DIVIDER_COLOR = Color.argb(31, 0, 0, 0);

    private final Paint dividerPaint = new Paint();
    private boolean dividerVisible;

    public DialogButtons(final Context context) {
        super(context);
        init();
    }

    public DialogButtons(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DialogButtons(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dividerPaint.setColor(DIVIDER_COLOR);
        // One dp in pixels but never below 1 px, e.g. 3 px at density 3 and 1 px at density 0.75.
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        // A ViewGroup skips onDraw by default; clearing this flag lets the divider be drawn.
        setWillNotDraw(false);
    }

    /** Lays the buttons out in one row at the end of the bar. */
    public void setUp() {
        // The constructors set neither orientation nor gravity; this call does.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }

    /** Same as {@link #setUp()}. */
    public void a() {
        setUp();
    }

    /** Shows or hides the divider line at the top of the bar. */
    public void setDividerVisible(final boolean visible) {
        if (dividerVisible != visible) {
            dividerVisible = visible;
            // Redraws only when the value changes, so repeated calls with the same value trigger
            // no redraw.
            invalidate();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (dividerVisible) {
            // Places the stroke's centre half its width below the top, so the whole line lies
            // inside the view; e.g. a 3 px stroke at y 1.5 covers 0 to 3.
            final float y = dividerPaint.getStrokeWidth() / 2f;
            canvas.drawLine(0, y, getWidth(), y, dividerPaint);
        }
    }

    /**
     * Shows the divider of the button bar inside {@code root} while {@code scrollable} can still scroll
     * down, and hides it at the end of the content.
     */
    public static void updateDivider(final View root, final View scrollable) {
        if (root == null || scrollable == null) {
            return;
        }
        final DialogButtons buttons = find(root);
        if (buttons != null) {
            // Direction 1 asks about scrolling down: true while more content lies below, false at
            // the bottom or when the content fits.
            buttons.setDividerVisible(scrollable.canScrollVertically(1));
        }
    }

    @Nullable
    private static DialogButtons find(final View view) {
        // Pre-order depth-first search: the root itself counts, and the first match in child order
        // wins.
        if (view instanceof DialogButtons) {
            return (DialogButtons) view;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                final DialogButtons found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
