/*
 * Maps Picasso's onError to onFailure, so implementers write only onSuccess and onFailure.
 */
package unnamed;

import com.squareup.picasso.Callback;

/**
 * Told when an image request into an ImageView ends: {@link #onSuccess()} when the image is shown,
 * {@link #onFailure()} when it could not be loaded. It is a Picasso {@link Callback}, so it can be passed
 * to {@code RequestCreator.into(imageView, callback)}.
 */
public interface LoadCallback extends Callback {

    /** The image could not be loaded. */
    void onFailure();

    @Override
    default void onError() {
        // Every Picasso error reaches onFailure.
        onFailure();
    }
}
