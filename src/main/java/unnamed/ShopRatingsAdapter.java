/*
 * Lists shop ratings, each with author and date, an optional title, comment and shop reply, and
 * star ratings in two containers. The collapsed container holds only the overall score; the
 * expanded one adds a row per detailed criterion. expandedPositions records which positions are
 * open, and a click on the expand view or the collapsed overall stars adds the position and swaps
 * the containers. Nothing here collapses a row again; clear resets expansion together with the
 * data.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import de.zalmebex.android.adapters.viewholder.ShopRatingsVHolder;
import de.zalmebex.android.model.rating.Rating;
import de.zalmebex.android.view.StarRatingView;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import android.support.v4.util.ArrayMap;

public final class ShopRatingsAdapter extends HeaderFooterAdapter {
    /**
     * Maps detail criterion keys to label strings; a key missing here is shown as the raw key.
     */
    private static final Map<String, Integer> DETAIL_LABELS = new ArrayMap<>();

    static {
        DETAIL_LABELS.put("delivery_packaging", R.string.shop_rating_delivery_packaging);
        DETAIL_LABELS.put("order_transaction", R.string.shop_rating_order_transaction);
        DETAIL_LABELS.put("service", R.string.shop_rating_service);
    }

    public ShopRatingsAdapter(Context context, List<Rating> ratings) {
        super(context, R.layout.item_shop_rating, ratings, ShopRatingsVHolder.class);
    }

    /**
     * Open positions, read on every bind so recycled holders show the right state.
     */
    public Set<Integer> expandedPositions = new HashSet<>();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShopRatingsVHolder holder = (ShopRatingsVHolder) viewHolder;
        super.onBindViewHolder(holder, position);

        // - Fetch the item referred to by this position.
        // - Replace the contents of the view with that item.
        Rating r = (Rating) getItem(position);
        if (r != null) {
            // Only ratings with non-null detailed ratings can expand; without them the expand icon
            // stays hidden.
            boolean hasDetailedRatings = r.getDetailedRatings() != null;
            boolean isExpanded = this.expandedPositions.contains(position);

            SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string.date_format), this.getLocale());

            // Author name and formatted date are filled into one string resource.
            holder.tvAuthor.setText(context.getApplicationContext().getString(R.string.shop_rating_author_date, r.getName(), dateFormat.format(r.getDate())));

            holder.tvTitle.setText(r.getTitle());
            holder.tvTitle.setVisibility(r.getTitle() != null ? View.VISIBLE : View.GONE);

            holder.tvAuthor.setVisibility(View.VISIBLE);
            holder.collapsedRatings.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
            holder.expandedRatings.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            holder.ivExpand.setVisibility(hasDetailedRatings && !isExpanded ? View.VISIBLE : View.GONE);

            if (r.getComment() != null) {
                holder.tvComment.setText(r.getComment());
                holder.tvComment.setVisibility(View.VISIBLE);
            } else {
                holder.tvComment.setVisibility(View.GONE);
            }

            if (r.getShopComment() != null) {
                holder.tvShopComment.setText(r.getShopComment());

                holder.shopCommentContainer.setVisibility(View.VISIBLE);
            } else {
                holder.shopCommentContainer.setVisibility(View.GONE);
            }

            // Both containers are emptied first, because a recycled holder still holds the star
            // views of an earlier rating.
            holder.expandedRatings.removeAllViews();
            holder.collapsedRatings.removeAllViews();

            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

            // The overall rating is built twice, once per container, since a view can have only
            // one parent.
            View view = this.createStarRating(r.getRating(), context.getString(R.string.shop_rating_overall), true);
            holder.collapsedRatings.addView(view, 0, params);

            holder.expandedRatings.addView(this.createStarRating(r.getRating(), context.getString(R.string.shop_rating_overall), true), 0, params);
            if (hasDetailedRatings) {
                // The position tag on the expand view and on the collapsed stars lets
                // onExpandClick find the rating; one listener serves both.
                holder.expandView.setTag(position);
                view.setTag(position);
                View.OnClickListener listener = v -> onExpandClick(holder.collapsedRatings, holder.expandedRatings, holder.ivExpand, v);
                holder.expandView.setOnClickListener(listener);
                view.setOnClickListener(listener);
                // Detail rows start at index 1, after the overall row at 0, in the key order of
                // the detailed ratings map.
                int i = 1;

                for (String criteria : r.getDetailedRatings().keySet()) {
                    view = this.createStarRating(((Integer) r.getDetailedRatings().get(criteria)).intValue(), DETAIL_LABELS.get(criteria) != null ? context.getString(DETAIL_LABELS.get(criteria)) : criteria, false);
                    holder.expandedRatings.addView(view, i++, params);
                }
            }
        }
    }

    /**
     * Ignores views without a position tag, positions at or beyond the item count, and positions
     * already open. Otherwise it records the position, hides the collapsed stars and the expand
     * icon, and shows the expanded stars.
     */
    private void onExpandClick(LinearLayout linearLayout, LinearLayout linearLayout2, ImageView imageView, View v) {
        if (v.getTag() != null) {
            int position = (Integer) v.getTag();
            if ((this.getItemCount() > position) && !this.expandedPositions.contains(position)) {
                this.expandedPositions.add(position);

                linearLayout.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a clickable star view with half and full star drawables, passing value, label and
     * isLarge on to setRating.
     */
    private StarRatingView createStarRating(double value, String label, boolean isLarge) {
        StarRatingView rating = new StarRatingView(context);
        rating.setStarHalf(R.drawable.ic_star_half);
        rating.setStarFull(R.drawable.ic_star);

        rating.setRating(value, label, isLarge);
        rating.setClickable(true);
        return rating;
    }

    @Override
    public final void clear() {
        // expandedPositions is cleared too, since its positions would otherwise apply to new data.
        super.clear();
        this.expandedPositions.clear();
    }

    @Override
    protected final View createView(ViewGroup parent, int viewType) {
        // Every type except 61447 inflates the shop rating row; 61447 goes to the superclass.
        if (viewType != 61447) {
            // Create a new view.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shop_rating, parent, false);

            return v;
        } else
            return super.createView(parent, viewType);
    }
}
