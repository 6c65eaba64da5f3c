/*
 * Image-load listener tied to Picasso only through the LoadedFrom type. A failure hands over both
 * the exception and the fallback drawable so the listener can show it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;

/**
 * Hears how an image load goes: it starts, it fails (with the drawable shown instead), or the
 * bitmap is ready (with where it came from: memory, disk or network).
 */
public interface ImageLoadCallback {

    void onLoadStarted();

    void onLoadFailed(Exception error, Drawable errorDrawable);

    void onResourceReady(Bitmap result, Picasso.LoadedFrom loadSource);
}
