/*
 * Extends the product card holder with the extra views of a favourites row and passes the row's
 * tap to the adapter. Drag and swipe feedback comes through the two ItemTouchVHolder callbacks,
 * which switch the row background between the highlight colour and transparent.
 */
package de.zalmebex.android.adapters.viewholder;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.adapters.viewholder.helper.ItemTouchVHolder;

import unnamed.FavoritesAdapter;

/**
 * One row of the favourites list (layout {@code list_item_favorite}): thumbnail with its loading
 * view, title, price with suffix and shipping note, status line (date, price change or alert),
 * price alert icon, row menu and drag handle. A tap on the row goes to the adapter; a row being
 * dragged or swiped is highlighted.
 */
public class FavoritesVHolder extends ProductCardVHolder implements ItemTouchVHolder {

    public final ImageView imageView;

    /** Shown while the thumbnail loads. */
    public final View imageTarget;

    public final View thumbnailContainer;

    public final View contentLayout;

    public final TextView titleView;

    public final TextView priceSuffixView;

    public final TextView shippingView;

    public final TextView statusView;

    public final View menuButton;

    public final ImageView dragHandle;

    public final ImageView watchIcon;

    public final View badgeView;

    private final int highlightColor;

    public FavoritesVHolder(Activity activity, View view, final FavoritesAdapter adapter) {
        super(view);
        // These three fields are the same view objects the superclass found under image,
        // progress_view and title, kept under the names used for favourites.
        imageView = image;
        imageTarget = progressView;
        thumbnailContainer = view.findViewById(R.id.thumbnail_container);
        contentLayout = view.findViewById(R.id.content_layout);
        titleView = title;
        priceSuffixView = view.findViewById(R.id.price_suffix);
        shippingView = view.findViewById(R.id.shipping);
        statusView = view.findViewById(R.id.status);
        menuButton = view.findViewById(R.id.menu_button);
        dragHandle = view.findViewById(R.id.drag_handle);
        watchIcon = view.findViewById(R.id.watch_icon);
        badgeView = view.findViewById(R.id.badge);
        // The colour is resolved once per holder, so the drag callbacks only have to set a stored
        // value.
        highlightColor = ContextCompat.getColor(activity, R.color.favorites_row_selected);
        // The adapter gets the tapped view and the current position. RecyclerView reports that
        // position as NO_POSITION (-1) while the row is being removed, so the adapter must check
        // it.
        view.setOnClickListener(v -> adapter.onItemViewChanged(v, getAdapterPosition()));
    }

    @Override
    public void onItemSelected() {
        itemView.setBackgroundColor(highlightColor);
    }

    @Override
    public void onItemClear() {
        // 0 is fully transparent, which undoes onItemSelected; because it is set as a colour, it
        // replaces whatever background the row had before.
        itemView.setBackgroundColor(0);
    }
}
