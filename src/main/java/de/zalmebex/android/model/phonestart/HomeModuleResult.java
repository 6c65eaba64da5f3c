/*
 * Generic base of the per-module answers. Each concrete subclass only binds T to its item class,
 * and HomeResult.setModuleResult picks the slot by that subclass.
 */
package de.zalmebex.android.model.phonestart;

import java.util.List;

/**
 * The answer for one start page module: its items, the number of items the server has for it
 * (total) and the server time spent on it in milliseconds.
 */
public abstract class HomeModuleResult<T> {

    private List<T> items;
    private int total;
    private long timeTaken;

    public List<T> getItems() {
        return items;
    }

    public void setItems(final List<T> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(final int total) {
        this.total = total;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(final long timeTaken) {
        this.timeTaken = timeTaken;
    }

    @Override
    public String toString() {
        // Prints the item count, not the items, and 0 when items is null, so a missing list never
        // throws here.
        return getClass().getSimpleName() + "{items=" + (items != null ? items.size() : 0) + ", total=" + total + "}";
    }
}
