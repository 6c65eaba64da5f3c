/*
 * Shows one product gallery image from its fragment arguments. onCreate unwraps the normal image
 * and an optional max-size image from the "img" and "imgMax" Parceler entries. onCreateView loads
 * the chosen URL into the image view with a progress callback. It falls back to the dark
 * placeholder when there is no image or no URL.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.zalmebex.android.R;
import de.zalmebex.android.feature.gallery.TouchImageView;
import de.zalmebex.android.model.Image;

import org.parceler.Parcels;

public final class GalleryImageFragment extends Fragment {

    protected Image image;
    protected Image maxImage;

    public static GalleryImageFragment newInstance(Bundle arguments) {
        GalleryImageFragment fragment = new GalleryImageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both images stay null, and onCreateView shows the placeholder.
        if (getArguments() != null) {
            this.image = Parcels.unwrap(getArguments().getParcelable("img"));
            this.maxImage = Parcels.unwrap(getArguments().getParcelable("imgMax"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_gallery_image, container, false);

        Context context = getContext();
        ImageView imageView = view.findViewById(R.id.product_image_imageview);
        // Nothing is loaded when there is no context or the layout lacks the image view; the
        // inflated view is still returned.
        if (context != null && imageView != null) {
            if (image != null) {
                String imageUrl = image.getUrl();
                String maxImageUrl = maxImage != null ? maxImage.getUrl() : null;
                if (maxImageUrl != null && imageView instanceof TouchImageView) {
                    // Only a tablet with isTabletMdpi set loads the max-size image directly and
                    // clears the touch view's max URL. Every other device loads the normal image
                    // and hands the max URL to the touch view.
                    boolean showDefaultImage = !DimenUtils.isTablet(context) || !getResources().getBoolean(R.bool.isTabletMdpi);
                    TouchImageView touchImageView = (TouchImageView) imageView;
                    if (!showDefaultImage) {
                        touchImageView.setMaxImageUrl(null);
                        imageUrl = maxImageUrl;
                    } else {
                        touchImageView.setMaxImageUrl(maxImageUrl);
                    }
                }

                // imageUrl is null when the image has no URL and no max URL replaced it; the
                // placeholder is then set without a load.
                if (imageUrl != null) {
                    ImageLoader.with(context)
                            .load(imageUrl)
                            .placeholder(R.drawable.image_placeholder_dark)
                            .into(imageView, new ImageLoadCallback2(view.findViewById(R.id.progress_bar)));
                } else {
                    imageView.setImageResource(R.drawable.image_placeholder_dark);
                }
            } else {
                imageView.setImageResource(R.drawable.image_placeholder_dark);
            }
        }

        return view;
    }
}
