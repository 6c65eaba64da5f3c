package de.zalmebex.android.adapters.viewholder.helper;

/**
 * A list row that shows when it is picked up for a drag or swipe and when it is let go.
 */
public interface ItemTouchVHolder {

    /** The row was picked up. */
    void onItemSelected();

    /** The drag or swipe of the row is over. */
    void onItemClear();
}
