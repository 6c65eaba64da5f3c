/*
 * Finds the five views of a variants row once when the holder is built, so that the adapter only
 * has to fill in each row's image, loading indicator, title, price and offer count.
 */
package de.zalmebex.android.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.R;

/**
 * A row of the variants list: image, shortened title, lowest price and number of offers.
 */
public final class VariantsVHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbnail;
    /**
     * Sits over the thumbnail until the image has loaded.
     */
    public final View loadingIndicator;
    public final TextView title;
    public final TextView price;
    public final TextView offerCount;

    public VariantsVHolder(View view) {
        super(view);
        thumbnail = view.findViewById(R.id.variant_image);
        loadingIndicator = view.findViewById(R.id.variant_image_progress);
        title = view.findViewById(R.id.variant_title);
        price = view.findViewById(R.id.variant_price);
        offerCount = view.findViewById(R.id.variant_offer_count);
    }
}
