/*
 * Circular Highlight that cuts a round spot into the showcase overlay mask. fillBitmap paints the
 * mask in the fill colour, drawMask draws a circle of the current radius at the given point, and
 * drawOnto copies the mask onto the target canvas at the origin. The radius starts from a
 * dimension resource and can be overwritten before the showcase is built, as ShowcaseController2
 * does for the comparison pill.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/** Circular highlighting of a view for the showcase view overlay action. */
public final class CircleHighlight implements Highlight {

    private final Paint circlePaint;
    private final Paint bitmapPaint;
    /**
     * Package-visible so callers can resize the circle; getWidth and getHeight read it on each
     * call.
     */
    float radius;
    /**
     * Zero until setFillColor is called, so fillBitmap then erases to fully transparent.
     */
    private int fillColor;

    public CircleHighlight(final Resources resources) {
        radius = resources.getDimension(R.dimen.showcase_highlight_radius);
        // Create some Paint objects for the circle
        circlePaint = new Paint();
        circlePaint.setColor(0xffffff);
        circlePaint.setAlpha(0);
        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        circlePaint.setAntiAlias(true);
        bitmapPaint = new Paint();
    }

    @Override
    public final void drawMask(final Bitmap maskBitmap, final float x, final float y) {
        final Canvas tmpCanvas = new Canvas(maskBitmap);
        tmpCanvas.drawCircle(x, y, radius, circlePaint);
    }

    @Override
    public final int getWidth() {
        // Diameter truncated to int, e.g. radius 40.7 gives 81.
        return (int) (radius * 2.0f);
    }

    @Override
    public final int getHeight() {
        return (int) (radius * 2.0f);
    }

    @Override
    public final void setMargin(final int margin) {
    }

    @Override
    public final void setFillColor(final int color) {
        fillColor = color;
    }

    @Override
    public final float getScale() {
        return -1;
    }

    @Override
    public final void fillBitmap(final Bitmap bitmap) {
        bitmap.eraseColor(fillColor);
    }

    @Override
    public final void drawOnto(final Canvas canvas, final Bitmap maskBitmap) {
        canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
    }
}
