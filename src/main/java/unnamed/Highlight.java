/*
 * One mask bitmap is used for the whole draw, so fillBitmap has to run before drawMask, since
 * otherwise there is nothing to cut out, and drawOnto runs last. Width, height, margin and scale
 * are exposed so the showcase can work with any shape through this one type.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * How a showcase marks its anchor on the dimmed overlay: the overlay bitmap is filled with the
 * fill colour, the highlight's shape is cut out of it at the anchor, and the result is drawn onto
 * the showcase.
 */
public interface Highlight {

    /** Cuts the highlight's shape, centred at (x, y), out of the overlay bitmap. */
    void drawMask(Bitmap maskBitmap, float x, float y);

    int getWidth();

    int getHeight();

    void setMargin(int margin);

    /** The colour the overlay is filled with. */
    void setFillColor(int color);

    /** The scale the shape is drawn at; a negative value means none. */
    float getScale();

    /** Fills the overlay bitmap with the fill colour. */
    void fillBitmap(Bitmap bitmap);

    /** Draws the overlay bitmap onto the showcase's canvas. */
    void drawOnto(Canvas canvas, Bitmap maskBitmap);
}
