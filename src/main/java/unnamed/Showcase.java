/*
 * Builds a full-screen layer over android.R.id.content. Builder collects the settings, and build
 * creates the view, copies them in and adds it right away, so the showcase is already visible when
 * build returns. Layout drives placement: every onLayout calls placeTip, which moves the tip and
 * arrow next to the anchor. onDraw paints the dim colour into a cached bitmap, lets the Highlight
 * mark the anchor's spot and draws the result beneath the child views. The shown flag links show
 * and dismiss, so the lifecycle hears onOpened once per show and onHidden once, whether the button
 * or a tap closed it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A feature tip: a view laid over the activity's content that dims the screen (optional overlay),
 * cuts a {@link Highlight} out of the dim at its {@link Anchor}, and shows a tip with title,
 * description and a button that closes it. Build it with {@link Builder}; {@link #dismiss()}
 * removes it. Its {@link ShowcaseLifecycle} is told when it opens and when it is hidden.
 */
public class Showcase extends FrameLayout {

    /** dim colour of the overlay: black at 70 % */
    static final int OVERLAY_COLOR = 0xB3000000;

    /** The tip: title, description and the closing button (id {@code button}). */
    public final View tipView;

    private final TextView titleView;

    private final TextView descriptionView;

    private final View arrowView;

    /**
     * Read in window coordinates by both placeTip and onDraw; when null, the tip keeps its layout
     * position and the dim has no cut-out.
     */
    private Anchor anchor;

    /**
     * Half its height is the gap between the anchor point and the tip; when null, onDraw dims the
     * whole view with a plain colour.
     */
    private Highlight highlight;

    /**
     * When false, onDraw paints nothing of its own, yet touches are still caught and close the
     * tip.
     */
    private boolean overlay;

    private ShowcaseLifecycle callback;

    /**
     * Reused across draws while the view size stays the same; dismiss recycles it and sets it to
     * null, so a later draw allocates a fresh one.
     */
    private Bitmap overlayBitmap;

    /**
     * True from show until the first dismiss; it makes dismiss a no-op on repeated calls.
     */
    private boolean shown;

    /**
     * Not public: instances come from Builder.build, which sets the fields before the view is
     * shown.
     */
    Showcase(final Activity activity) {
        super(activity);
        // A FrameLayout skips onDraw by default, and without this call the overlay would never be
        // painted.
        setWillNotDraw(false);
        setClickable(true);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(activity).inflate(R.layout.view_showcase, this, true);
        tipView = findViewById(R.id.showcase_tip);
        titleView = (TextView) findViewById(R.id.showcase_title);
        descriptionView = (TextView) findViewById(R.id.showcase_description);
        arrowView = findViewById(R.id.showcase_arrow);
        final Button button = (Button) findViewById(R.id.button);
        // The button's click goes through dismiss, so it shares the shown guard with taps on the
        // dimmed area.
        button.setOnClickListener(v -> dismiss());
    }

    /**
     * Puts the closing button of the tip at the given place.
     */
    public void setButtonPosition(final RelativeLayout.LayoutParams layoutParams) {
        final View button = findViewById(R.id.button);
        if (button != null) {
            button.setLayoutParams(layoutParams);
        }
    }

    /**
     * The title shown in the tip.
     */
    public CharSequence getTitle() {
        return titleView.getText();
    }

    /**
     * The description shown in the tip.
     */
    public CharSequence getDescription() {
        return descriptionView.getText();
    }

    /**
     * Removes the showcase from the screen; its lifecycle is told once.
     */
    public void dismiss() {
        if (!shown) {
            return;
        }
        shown = false;
        final ViewGroup parent = (ViewGroup) getParent();
        // getParent can be null if the view was never attached; removal is then skipped, but the
        // bitmap is still freed and the callback still told.
        if (parent != null) {
            parent.removeView(this);
        }
        if (overlayBitmap != null) {
            // The bitmap is as large as the whole view, so its pixel memory is released here
            // rather than left to garbage collection.
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
        if (callback != null) {
            callback.onHidden();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // a tap on the dimmed screen closes the tip, like its button
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        // Returning true for every event, ACTION_DOWN included, is what delivers the later
        // ACTION_UP here; it also keeps touches from reaching the views underneath.
        return true;
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after the children are laid out, because placeTip needs the tip's measured height.
        placeTip();
    }

    /**
     * The tip goes below the anchor when the anchor is in the upper half, else above it.
     */
    private void placeTip() {
        // Before the first layout the height is 0, and the half-height test below would be
        // meaningless.
        if (anchor == null || getHeight() == 0) {
            return;
        }
        final Point position = anchor.getPosition();
        final int[] own = new int[2];
        getLocationInWindow(own);
        // The anchor's y is in window coordinates; subtracting this view's window offset converts
        // it to a local y. Example: anchor y 300 and view top 100 give y 200.
        final float y = position.y - own[1];
        final int gap = highlight != null ? highlight.getHeight() / 2 : 0;
        // Example: height 1000, y 200, highlight height 80 (gap 40), tip height 300: 200 < 500, so
        // the tip goes to min(240, 700) = 240. With y 800 it would go to max(800 − 40 − 300, 0) =
        // 460.
        if (y < getHeight() / 2f) {
            tipView.setY(Math.min(y + gap, getHeight() - tipView.getHeight()));
        } else {
            tipView.setY(Math.max(y - gap - tipView.getHeight(), 0));
        }
        if (arrowView.getVisibility() == View.VISIBLE) {
            // Centres the arrow horizontally on the anchor's x, converted to local coordinates.
            arrowView.setX(position.x - own[0] - arrowView.getWidth() / 2f);
            // The arrow sits just above the tip when the tip is below the anchor, and just below
            // it otherwise, so it always lies between tip and anchor.
            arrowView.setY(y < getHeight() / 2f ? tipView.getY() - arrowView.getHeight() : tipView.getY() + tipView.getHeight());
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (!overlay || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // A bitmap is recreated only when there is none or the view size has changed.
        if (overlayBitmap == null || overlayBitmap.getWidth() != getWidth() || overlayBitmap.getHeight() != getHeight()) {
            overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        if (highlight != null) {
            // The fill colour is set before every fill, so the dim always uses OVERLAY_COLOR
            // whatever the highlight held before.
            highlight.setFillColor(OVERLAY_COLOR);
            highlight.fillBitmap(overlayBitmap);
            if (anchor != null) {
                final Point position = anchor.getPosition();
                final int[] own = new int[2];
                getLocationInWindow(own);
                // The mask is placed at the anchor converted to local coordinates, in the same way
                // as in placeTip; without an anchor, the filled bitmap is drawn with no mask.
                highlight.drawMask(overlayBitmap, position.x - own[0], position.y - own[1]);
            }
            highlight.drawOnto(canvas, overlayBitmap);
        } else {
            canvas.drawColor(OVERLAY_COLOR);
        }
    }

    private void show(final Activity activity) {
        // Adding to the content frame with MATCH_PARENT makes the showcase cover the whole content
        // area, above the views already there.
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Set only after addView, so a dismiss that runs before show does nothing.
        shown = true;
        if (callback != null) {
            callback.onOpened();
        }
    }

    /**
     * Collects what the showcase shows; {@link #build()} puts it on the screen.
     */
    public static class Builder {

        private final Activity activity;

        private Anchor anchor;

        private Highlight highlight;

        private CharSequence title;

        private CharSequence description;

        private boolean overlay;

        private boolean arrow;

        private ShowcaseLifecycle callback;

        public Builder(final Activity activity) {
            this.activity = activity;
        }

        /** Dims the screen around the highlight. */
        public Builder enableOverlay() {
            overlay = true;
            return this;
        }

        /** Shows an arrow from the tip to the anchor. */
        public Builder enableArrow() {
            arrow = true;
            return this;
        }

        public Builder setCallback(final ShowcaseLifecycle callback) {
            this.callback = callback;
            return this;
        }

        public Builder setAnchor(final Anchor anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setHighlight(final Highlight highlight) {
            this.highlight = highlight;
            return this;
        }

        public Builder setTitle(final CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(final CharSequence description) {
            this.description = description;
            return this;
        }

        /**
         * Creates the showcase and shows it over the activity's content.
         */
        public Showcase build() {
            final Showcase showcase = new Showcase(activity);
            showcase.anchor = anchor;
            showcase.highlight = highlight;
            showcase.overlay = overlay;
            showcase.callback = callback;
            showcase.titleView.setText(title);
            showcase.titleView.setVisibility(title != null ? View.VISIBLE : View.GONE);
            showcase.descriptionView.setText(description);
            showcase.descriptionView.setVisibility(description != null ? View.VISIBLE : View.GONE);
            // The arrow needs the anchor's position in placeTip, so enableArrow has no effect
            // without an anchor.
            showcase.arrowView.setVisibility(arrow && anchor != null ? View.VISIBLE : View.GONE);
            // Showing inside build means every build call puts another showcase on screen.
            showcase.show(activity);
            return showcase;
        }
    }
}
