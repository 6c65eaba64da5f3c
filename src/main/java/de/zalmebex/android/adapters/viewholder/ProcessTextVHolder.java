/*
 * Keeps the views of one found product or offer row, looked up by id once when the holder is
 * created, so binding code can fill them directly.
 */
package de.zalmebex.android.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.R;

/**
 * Row of a product or offer found for a text (layout {@code row_search_item}): image with the view
 * shown while it loads, title, lowest price and offer count.
 */
public class ProcessTextVHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;

    /**
     * Shown while the image loads, hidden by the image callback.
     */
    public final View imageTarget;

    public final TextView titleView;

    public final TextView priceView;

    public final TextView offerCountView;

    public ProcessTextVHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.image);
        // Uses the progress_view id, the same id ProductCardVHolder reads for its progress view.
        imageTarget = view.findViewById(R.id.progress_view);
        titleView = view.findViewById(R.id.title);
        priceView = view.findViewById(R.id.price_view);
        offerCountView = view.findViewById(R.id.offer_count);
    }
}
