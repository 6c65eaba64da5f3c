/*
 * Holds the ratings summary for a header row and fills its per-star histogram rows from it.
 */
package de.zalmebex.android.adapters.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.zalmebex.android.R;

/**
 * Header of the product ratings: average, counts and one histogram row per star value.
 */
public class ProductRatingsHeaderVHolder extends RecyclerView.ViewHolder {
    public final RatingsStats stats;

    public ProductRatingsHeaderVHolder(final View itemView, final RatingsStats stats) {
        super(itemView);
        this.stats = stats;
    }

    /** Fills a histogram row: its star value, a bar of its share and its count. */
    public void bindRow(final View row, final int stars) {
        // A missing row is skipped, but the three views inside a given row are used without
        // checks.
        if (row == null) {
            return;
        }
        final TextView label = row.findViewById(R.id.histogram_stars);
        final ProgressBar bar = row.findViewById(R.id.histogram_bar);
        final TextView count = row.findViewById(R.id.histogram_count);
        label.setText(String.valueOf(stars));
        // A max of 100 matches the 0 to 100 range of getPercent: with 3 five-star ratings out of
        // 4, the bar is at 75 and the count shows 3.
        bar.setMax(100);
        bar.setProgress(stats.getPercent(stars));
        count.setText(String.valueOf(stats.getCount(stars)));
    }
}
