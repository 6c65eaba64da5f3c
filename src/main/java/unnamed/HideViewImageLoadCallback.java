/*
 * Makes a view visible when created and sets it to GONE once an image load fails or finishes. The
 * view is held weakly, so a view that has been collected is skipped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

public class HideViewImageLoadCallback implements ImageLoadCallback {

    /**
     * A weak reference, so that a pending load does not keep the view reachable.
     */
    private final WeakReference<View> viewRef;

    public HideViewImageLoadCallback(View view) {
        this.viewRef = new WeakReference<>(view);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailed(Exception error, Drawable errorDrawable) {
        hideView();
    }

    @Override
    public void onResourceReady(@Nullable Bitmap result, Picasso.LoadedFrom loadSource) {
        hideView();
    }

    private void hideView() {
        final View view = viewRef.get();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoadStarted() {
        // do nothing
    }
}
