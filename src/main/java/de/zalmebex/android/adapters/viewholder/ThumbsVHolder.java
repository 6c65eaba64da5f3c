/*
 * Keeps a gallery thumbnail's image and its progress view, found once when the holder is made, for
 * the adapter to bind.
 */
package de.zalmebex.android.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import de.zalmebex.android.R;

/**
 * A thumbnail of the gallery strip, with its loading indicator.
 */
public final class ThumbsVHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;
    /**
     * Separate from the image so that it can be hidden on its own once the image has loaded.
     */
    public final View progressView;

    public ThumbsVHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.image_view);
        progressView = view.findViewById(R.id.progress_view);
    }
}
