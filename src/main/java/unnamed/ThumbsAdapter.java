/*
 * Base adapter for thumbnail strips, where subclasses only supply getThumbUrl. Binding loads a
 * 150x150 thumbnail with a progress callback, marks the selected cell and forwards clicks to the
 * listener as adapter positions.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import de.zalmebex.android.R;
import de.zalmebex.android.adapters.viewholder.ThumbsVHolder;

import java.util.List;
import com.squareup.picasso.RequestCreator;

public abstract class ThumbsAdapter<T> extends SelectableAdapter<T, ThumbsVHolder> {
    private final OnItemClickListener listener;
    /**
     * The initial selection given at construction; it is cleared to -1 once that cell has been
     * bound as selected.
     */
    private int selectedPosition;

    ThumbsAdapter(Context context, OnItemClickListener listener, List<T> values, int selectedPosition) {
        super(context, values, ThumbsVHolder.class);
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(ThumbsVHolder holder, int position) {
        T value = getItem(position);
        if (value != null) {
            // A null item loads no image but still gets its selection state and its click
            // listener.
            RequestCreator request = ImageLoader.with(context)
                    .load(getThumbUrl(value))
                    .resize(150, 150);
            // center inside, which may not be combined with center crop
            // Fit-inside and center crop exclude each other, so it throws if the request already
            // crops.
            request.centerInside();
            request.error(R.drawable.phpones_video_fallback_v1_51x51)
                    .into(holder.imageView, new ImageLoadCallback2(holder.progressView));

        }
        // Example: built with 2, the first bind of position 2 selects it and resets the field to
        // -1. From then on, later binds rely only on selectedPositions.
        if (selectedPositions.contains(position) || selectedPosition == position) {
            holder.itemView.setSelected(true);
            selectedPosition = -1;
        } else {
            holder.itemView.setSelected(false);
        }
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    private void onItemClick(ThumbsVHolder holder, View view) {
        // getAdapterPosition is read at click time, so the position reflects any moves since
        // binding. RecyclerView returns NO_POSITION (-1) for a removed holder.
        listener.onItemClicked(holder.getAdapterPosition());
    }

    protected abstract String getThumbUrl(T value);

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

}
