/*
 * An image view that fits its drawable into the view and lets the user zoom and pan it. It keeps
 * two matrices: baseMatrix fits the drawable and is rebuilt whenever the drawable or the view size
 * changes, while zoomMatrix holds the user's zoom and pan. apply always draws base followed by
 * zoom. onTouchEvent passes every event to both gesture detectors, which call zoomTo or pan
 * zoomMatrix directly. scale has to stay equal to the factor held in zoomMatrix, because zoomTo
 * scales by the ratio to it.
 */
package de.zalmebex.android.feature.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import unnamed.ImageLoader;

/**
 * An image that can be zoomed (pinch, or double tap to switch between 1x and 2x) and moved while
 * zoomed. At 1x the image is fitted into the view. When a larger image is set
 * ({@link #setMaxImageUrl(String)}), it replaces the shown one the first time the user zooms in.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * zoomTo clamps every scale into MIN_SCALE to MAX_SCALE.
     */
    static final float MIN_SCALE = 1f;
    static final float MAX_SCALE = 4f;
    static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * Applied after baseMatrix, so it works in view pixels; it is the identity at 1x.
     */
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * The zoom factor currently held in zoomMatrix.
     */
    private float scale = MIN_SCALE;
    private String maxImageUrl;
    /**
     * Limits the large image to a single request per URL; setMaxImageUrl clears it.
     */
    private boolean maxImageRequested;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector reports the change since its last callback, so it multiplies the
                // current scale: 2 × 1.1 gives 2.2.
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // Any zoom above 1x goes back to 1x; at 1x the double tap zooms to 2x around the
                // tapped point.
                zoomTo(scale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE, event.getX(), event.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent first, MotionEvent current, float distanceX, float distanceY) {
                // Panning works only while zoomed; at 1x the method returns false and leaves the
                // scroll unhandled.
                if (scale > MIN_SCALE) {
                    // GestureDetector gives the distance as previous minus current position, so it
                    // is negated to make the image follow the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The URL of a larger image, loaded when the user zooms in; null for none.
     */
    public void setMaxImageUrl(String maxImageUrl) {
        this.maxImageUrl = maxImageUrl;
        // Clearing the flag lets a new URL load on the next zoom-in.
        this.maxImageRequested = false;
    }

    public String getMaxImageUrl() {
        return maxImageUrl;
    }

    public float getCurrentZoom() {
        return scale;
    }

    /**
     * Zooms to the scale (kept between 1x and 4x) around the point; 1x shows the whole image.
     */
    public void zoomTo(float newScale, float focusX, float focusY) {
        // Values are clamped: 5 becomes 4, and 0.5 becomes 1.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        if (target == MIN_SCALE) {
            // A reset at 1x also discards any pan, so the fitted image returns to its exact
            // position.
            zoomMatrix.reset();
        } else {
            // Scales by the ratio to the current factor: going from 2 to 3 posts 1.5 around the
            // focus point.
            zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        }
        scale = target;
        apply();
        if (scale > MIN_SCALE && maxImageUrl != null && !maxImageRequested) {
            maxImageRequested = true;
            // If the loaded image arrives through setImageDrawable, fit rebuilds the base for its
            // size and zoomMatrix stays unchanged.
            ImageLoader.with(getContext()).load(maxImageUrl).noPlaceholder().into(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // The gesture detector call comes before the ||, so it runs even when the scale detector
        // already handled the event.
        handled = gestureDetector.onTouchEvent(event) || handled;
        if (scale > MIN_SCALE && getParent() != null) {
            // keep the pager from taking the gesture while the image is zoomed
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Events neither detector handled go to the normal ImageView handling.
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        fit();
    }

    /**
     * Fits the image into the view, centred, and keeps the zoom.
     */
    private void fit() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // With no drawable, an unmeasured view or a drawable without an intrinsic size, the base
        // stays the identity, which also avoids dividing by zero.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // A 1080×1920 view showing a 2000×1000 image gives min(0.54, 1.92) = 0.54, and a
            // 1080×540 image moved down by 690 pixels to centre it.
            float fitScale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                    (float) getHeight() / drawable.getIntrinsicHeight());
            baseMatrix.postScale(fitScale, fitScale);
            baseMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fitScale) / 2f,
                    (getHeight() - drawable.getIntrinsicHeight() * fitScale) / 2f);
        }
        apply();
    }

    private void apply() {
        // Works on a copy so baseMatrix keeps its value; postConcat applies the zoom after the
        // fit.
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        setImageMatrix(matrix);
    }
}
