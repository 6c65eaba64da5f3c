/*
 * Holds one filter option as a Parceler-annotated bean. It can hold nested options in subFilters,
 * and a child points back to its parent through parentId. Identity rests on the id alone, which is
 * what lets the LinkedHashSets in SearchFilters drop repeats.
 */
package de.zalmebex.android.model.searchfilter;

import org.parceler.Parcel;

import java.util.List;

/**
 * One selectable value of a search filter group (e.g. a manufacturer or "USB 3.0"); amount is the
 * number of hits with this value. Filters are equal when their ids are equal.
 */
@Parcel
public class SearchFilter {

    long id;
    long ipcId;
    long parentId;
    int amount;
    int orderPos;
    int popularity;
    int resultPopularity;
    String value;
    /**
     * Null until set. Nothing keeps this list in step with the children's parentId values.
     */
    List<SearchFilter> subFilters;

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public long getIpcId() {
        return ipcId;
    }

    public void setIpcId(final long ipcId) {
        this.ipcId = ipcId;
    }

    /**
     * Id of the filter this one is a sub filter of; 0 for top-level filters.
     */
    public long getParentId() {
        return parentId;
    }

    public void setParentId(final long parentId) {
        this.parentId = parentId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(final int amount) {
        this.amount = amount;
    }

    public int getOrderPos() {
        return orderPos;
    }

    public void setOrderPos(final int orderPos) {
        this.orderPos = orderPos;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(final int popularity) {
        this.popularity = popularity;
    }

    public int getResultPopularity() {
        return resultPopularity;
    }

    public void setResultPopularity(final int resultPopularity) {
        this.resultPopularity = resultPopularity;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public List<SearchFilter> getSubFilters() {
        return subFilters;
    }

    public void setSubFilters(final List<SearchFilter> subFilters) {
        this.subFilters = subFilters;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SearchFilter)) {
            return false;
        }
        // Only id counts, so two filters with the same id but a different value or amount are
        // equal. Adding the second to a set keeps the first one and its amount. The instanceof
        // check also lets subclass instances compare equal.
        return id == ((SearchFilter) o).id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, which keeps it
        // consistent with equals. For example, id 4294967298 (0x100000002) gives 2 ^ 1 = 3.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "SearchFilter{id=" + id + ", parentId=" + parentId + ", value=" + value + ", amount=" + amount + "}";
    }
}
