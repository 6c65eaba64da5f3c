/*
 * Thumbnail strip for product images, where each image's own URL serves as its thumbnail URL;
 * selection and loading come from ThumbsAdapter.
 */
package unnamed;

import android.content.Context;

import de.zalmebex.android.model.Image;

import java.util.List;

public final class ImageThumbsAdapter extends ThumbsAdapter<Image> {

    public ImageThumbsAdapter(Context context, OnItemClickListener onItemClickListener, List<Image> images, int selectedPosition) {
        super(context, onItemClickListener, images, selectedPosition);
    }

    @Override
    protected String getThumbUrl(Image image) {
        return image.getUrl();
    }
}
