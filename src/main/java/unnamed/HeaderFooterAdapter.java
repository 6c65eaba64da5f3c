/*
 * Keeps a private list of data items for a RecyclerView and can show one header row before them
 * and one footer row after them. Each of those rows counts only when its flag is on and its view
 * is set, and headerRowCount and footerRowCount turn that into an offset. Every mutator uses that
 * offset to convert between data indexes and adapter positions before sending its change notice.
 * View holders are built by reflection from the given class, and subclasses bind the data rows.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import de.zalmebex.android.util.Logger2;

public abstract class HeaderFooterAdapter<T, VH extends RecyclerView.ViewHolder> extends LayoutAdapter<VH> {

    public View headerView;
    public View footerView;

    private Long cachedId;

    private Locale cachedLocale;

    private final List<T> items;
    public boolean footerEnabled;
    private boolean headerEnabled;

    /**
     * Keeps the constructor's layout, which getLayoutId returns even after setLayoutId changes the
     * inherited layoutId.
     */
    protected final int layoutId2;

    private final Class<VH> viewHolderClass;

    public HeaderFooterAdapter(Context context, int layoutResId, List<T> items, Class<VH> viewHolderClass) {
        super(context, layoutResId);
        // The list is copied, so later changes to the caller's list do not reach the adapter; null
        // or empty input gives an empty list.
        if (items != null && items.size() > 0) {
            this.items = new ArrayList<>(items);
        } else {
            this.items = new ArrayList<>(0);
        }
        this.layoutId2 = layoutResId;
        this.viewHolderClass = viewHolderClass;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = createView(parent, viewType);

        VH viewHolder = null;
        try {
            // The holder class needs a public constructor taking one View, since getConstructor
            // only finds public ones; otherwise the failure is logged.
            viewHolder = viewHolderClass.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            Logger2.warn(e, "could not instantiate view holder for class: %s", viewHolderClass);
        }

        return viewHolder;
    }

    @Override
    protected View createView(ViewGroup parent, int viewType) {
        if (viewType == 61447) { // footer view type
            return footerView;
        } else if (viewType == 33709) { // header view type
            return headerView;
        }
        return super.createView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        if (viewHolder instanceof HasFooterView) {
            View iv = ((HasFooterView) viewHolder).getFooterView();
            if (iv != null) {
                final int count = getDataCount();
                final boolean hasExtraItem = hasExtraItem();
                // Hides the holder's footer view for a negative position, or, when a subclass
                // reports an extra item, on the row whose position plus one equals the data count;
                // with 5 data items that is position 4.
                final boolean hideFooterView = (position < 0) || (hasExtraItem && (count == (position + 1)));
                iv.setVisibility(hideFooterView ? View.GONE : View.VISIBLE);
            }
        }
    }

    public final void addItem(T item) {
        items.add(item);
        // Example: with a header, a footer and three items after the add, the count is 5, so the
        // new row is at 5 - 1 - 1 = 3, just before the footer.
        notifyItemInserted(Math.max(0, getItemCount() - 1 - footerRowCount()));
    }

    public final void addItems(List<T> moreItems) {
        // Example: a header, a footer and two items give an old count of 4, so the inserted range
        // starts at 3.
        int oldItemCount = getItemCount();
        items.addAll(moreItems);
        // The range starts after the old data rows, before a footer row, and covers the added items.
        notifyItemRangeInserted(oldItemCount - footerRowCount(), moreItems.size());
    }

    public void clear() {
        // Read before clearing, since the notice needs the number of data rows that were there.
        final int count = getDataCount();
        items.clear();
        // Only the data rows are reported as removed; header and footer stay.
        notifyItemRangeRemoved(headerRowCount(), count);
    }

    @Override
    public final int getItemCount() {
        int count = getDataCount();
        if (headerEnabled && headerView != null) {
            ++count;
        }
        if (footerEnabled && footerView != null) {
            ++count;
        }
        return count;
    }

    /**
     * getter
     *
     * @return number of items in adapter
     */
    public final int getDataCount() {
        return (items != null) ? items.size() : 0;
    }

    /**
     * getter
     *
     * @param position pos
     * @return null if item not available
     */
    public final T getItem(int position) {
        // Header and footer positions give null; otherwise the header offset is removed, so with a
        // header position 1 reads item 0, and positions past the data give null.
        synchronized (items) {
            if (isHeaderPosition(position))
                return null;
            if (isFooterPosition(position))
                return null;
            position -= headerRowCount();

            T item = null;
            if (items.size() > position && position >= 0) {
                item = items.get(position);
            }

            return item;
        }
    }

    public final List<T> getItems() {
        synchronized (items) {
            // Returns the internal list itself; changes made through it send no change notice.
            return items;
        }
    }


    public final void setItems(List<T> items) {
        synchronized (this.items) {
            // Items are copied into the existing list, and null just empties it.
            this.items.clear();
            if (items != null)
                this.items.addAll(items);

            notifyDataSetChanged();
        }
    }

    public final int indexOf2(T item) {
        // A missing item gives -1, which becomes 0 when a header is shown.
        return items.indexOf(item) + headerRowCount();
    }

    public final void addItemAt(T item, int position) {
        // The position is an adapter position, one past the data index when a header is shown.
        items.add(position - headerRowCount(), item);
        notifyItemInserted(position);
    }

    public final boolean removeItem(T item) {
        // The position is taken before removal, because afterwards indexOf would no longer find
        // the item.
        final int position = indexOf2(item);
        final boolean result = items.remove(item);
        if (result)
            notifyItemRemoved(position);
        return result;
    }

    public final T removeItemAt(int position) {
        position -= headerRowCount();
        T result = null;
        // The notice uses the adapter position, one past the data index when a header is shown.
        if (position >= 0 && items.size() >= position + 1) {
            result = items.remove(position);

            if (result != null) {
                notifyItemRemoved(position + headerRowCount());
            }
        }

        return result;
    }

    public final void swapItems(int fromPos, int toPos) {
        // Positions are data indexes; the notice shifts them past a shown header.
        Collections.swap(items, fromPos, toPos);
        final int shift = headerRowCount();
        notifyItemMoved(fromPos + shift, toPos + shift);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 33709; // header view type
        }
        if (isFooterPosition(position)) {
            return 61447; // footer view type
        }
        return super.getItemViewType(position);
    }

    public final void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public final View getHeaderView() {
        return headerView;
    }

    public final void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public final void enableHeader() {
        headerEnabled = true;
        // Only the flag changes here; the header is shown as a row only once headerView is also
        // set.
        notifyItemInserted(0);
    }

    public final void setFooterEnabled(boolean enabled) {
        footerEnabled = enabled;
        // Reads the count after the flag is set: when enabling, count - 1 is the footer's new index;
        // when disabling, the count is its old index.
        final int footerViewPosition = getItemCount() - (enabled ? 1 : 0);
        // Example: with three data rows and no header, enabling gives a count of 4 and notices
        // position 3, and disabling gives a count of 3 and notices the old position 3.
        if (footerViewPosition >= 0) {
            if (enabled) {
                notifyItemInserted(footerViewPosition);
            } else {
                notifyItemRemoved(footerViewPosition);
            }
        }
    }

    private boolean isHeaderPosition(int position) {
        return headerEnabled && headerView != null && position == 0;
    }

    private int headerRowCount() {
        return (headerEnabled && headerView != null) ? 1 : 0;
    }

    private int footerRowCount() {
        return (footerEnabled && footerView != null) ? 1 : 0;
    }

    private boolean isFooterPosition(int position) {
        return footerEnabled && footerView != null &&
                position == (getItemCount() - 1);
    }

    public final int getLayoutId() {
        return layoutId2;
    }

    protected final long getCachedId() {
        // The site id is looked up on first use and kept for the adapter's lifetime; getLocale
        // derives and caches its locale from it in the same way.
        if (cachedId == null) {
            cachedId = AppUtils.getSiteId(context);
        }
        return cachedId;
    }

    protected final Locale getLocale() {
        if (cachedLocale == null) {
            cachedLocale = AppUtils.getLocaleForSiteId(getCachedId());
        }
        return cachedLocale;
    }

    protected boolean hasExtraItem() {
        // Subclasses return true to hide the footer view on the last data row in onBindViewHolder.
        return false;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves.
        return position;
    }
}
