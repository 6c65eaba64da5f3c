/*
 * A generic RecyclerView adapter. A RowBinder reads each row's title and price, so the adapter
 * itself knows nothing about the item type. The adapter keeps its own list, which setItems
 * replaces as a whole, and it reports taps to an optional listener with the row's position at the
 * time of the tap.
 */
package de.zalmebex.android.feature.similar;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of product lists (similar products, recommendations, recently viewed): title and price
 * ("from" the lowest price); a tap reports the item and its position.
 *
 * @param <T> the listed item
 */
public final class ProductRowAdapter<T> extends RecyclerView.Adapter<ProductRowAdapter.RowHolder> {

    /** Reads what a row shows from an item. */
    public interface RowBinder<T> {
        String getTitle(T item);

        /** The lowest price in cents, or null. */
        Integer getPriceCents(T item);
    }

    /**
     * Receives the tapped item together with its current adapter position.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    /**
     * setItems copies the caller's entries into this list, so later changes to the caller's list
     * are not seen. getItems returns this same list, and changes made through it are not announced
     * to the RecyclerView.
     */
    private final List<T> items = new ArrayList<>();
    private final RowBinder<T> binder;
    private final OnItemClickListener<T> listener;

    public ProductRowAdapter(final RowBinder<T> binder, final OnItemClickListener<T> listener) {
        this.binder = binder;
        this.listener = listener;
    }

    public void setItems(final List<T> newItems) {
        items.clear();
        // A null list just empties the adapter.
        if (newItems != null) {
            items.addAll(newItems);
        }
        // A full refresh: every visible row is bound again.
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public RowHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.p13_item_product_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final RowHolder holder, final int position) {
        final T item = items.get(position);
        holder.title.setText(binder.getTitle(item));
        final Integer cents = binder.getPriceCents(item);
        if (cents != null) {
            // The cents are turned into units before formatting, so 1999 becomes 19.99, which is
            // formatted with the site's price string and then put into the row's price text.
            holder.price.setText(holder.itemView.getContext().getString(R.string.product_row_price,
                    IPCApplication.getInstance().getSiteResources().getString(R.string.price, cents / 100f)));
            holder.price.setVisibility(View.VISIBLE);
        } else {
            // A null price hides the price view, which matters for recycled rows that showed a
            // price before.
            holder.price.setVisibility(View.GONE);
        }
        // A new click listener is set on every bind, replacing the one from the holder's previous
        // item.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, because rows
            // can move later. NO_POSITION, which a row being removed reports, is ignored.
            final int adapterPosition = holder.getAdapterPosition();
            if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(items.get(adapterPosition), adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;

        RowHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.product_row_title);
            price = itemView.findViewById(R.id.product_row_price);
        }
    }
}
