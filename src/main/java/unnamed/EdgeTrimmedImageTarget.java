/*
 * Picasso target that shows a loaded bitmap in a weakly held ImageView after replacing the
 * bitmap's outer one-pixel frame with transparency.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class EdgeTrimmedImageTarget extends WeakImageViewTarget
{
    public EdgeTrimmedImageTarget(ImageView imageView)
    {
        super(imageView);
    }
 
    // redraws the bitmap without its one-pixel border, leaving the border transparent
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
    {
        ImageView imageView = this.imageView.get();
        // The view may have been collected while the image loaded; in that case the bitmap is
        // dropped.
        if (imageView == null)
        {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        // Sizes under 3 pixels give createBitmap a zero or negative size, which it rejects; a 10x8
        // source yields an 8x6 inner copy drawn at (1,1).
        Bitmap trimmed = Bitmap.createBitmap(
                bitmap,1,1,width - 2,height - 2
        );
        canvas.drawBitmap(trimmed, 1, 1, null);
        imageView.setImageBitmap(outBitmap);
    }
}
