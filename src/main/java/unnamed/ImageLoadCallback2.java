/*
 * Picasso callback that makes the given view visible at construction and sets it to GONE on error
 * or success. It holds the view weakly, so a collected view is ignored.
 */
package unnamed;

import android.view.View;

import com.squareup.picasso.Callback;

import java.lang.ref.WeakReference;

public final class ImageLoadCallback2 implements Callback {
    private final WeakReference<View> viewRef;

    public ImageLoadCallback2(View view) {
        this.viewRef = new WeakReference<>(view);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onError() {
        hideView();
    }

    @Override
    public final void onSuccess() {
        hideView();
    }

    final void hideView() {
        final View view = viewRef.get();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
