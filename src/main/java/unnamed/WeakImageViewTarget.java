/*
 * Picasso target that writes load results into an image view reached through a weak reference.
 * Each callback first checks that the view still exists and drops the result once the view has
 * been collected. Subclasses can read the same reference through the protected field.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

/**
 * Picasso target that holds its image view weakly, so a pending load does not keep the view
 * alive. By default a loaded bitmap is shown and a placeholder or error drawable is set.
 */
public class WeakImageViewTarget implements Target {

    protected final WeakReference<ImageView> imageView;

    public WeakImageViewTarget(ImageView imageView) {
        this.imageView = new WeakReference<>(imageView);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        ImageView view = imageView.get();
        if (view != null) {
            view.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        ImageView view = imageView.get();
        // A null error drawable leaves the current image in place instead of clearing it.
        if (view != null && errorDrawable != null) {
            view.setImageDrawable(errorDrawable);
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        ImageView view = imageView.get();
        // Likewise, a null placeholder keeps whatever the view already shows while the load runs.
        if (view != null && placeHolderDrawable != null) {
            view.setImageDrawable(placeHolderDrawable);
        }
    }
}
