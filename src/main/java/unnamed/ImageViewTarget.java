/*
 * Base image-load callback with empty start and failure handlers for subclasses to override.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public abstract class ImageViewTarget implements ImageLoadCallback {

    /**
     * Subclasses must check get() for null, since the view may be collected.
     */
    protected final WeakReference<ImageView> imageView;

    public ImageViewTarget(final ImageView imageView) {
        this.imageView = new WeakReference<>(imageView);
    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadFailed(final Exception e, final Drawable errorDrawable) {

    }
}
