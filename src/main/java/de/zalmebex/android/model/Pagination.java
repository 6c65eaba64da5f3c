/*
 * Mutable bean describing one page of a list for tracking; the four ints are independent and
 * nothing here derives one from another, so callers must keep them consistent.
 */
package de.zalmebex.android.model;

/**
 * Page of a list as sent with tracking events: 1-based numbers of the first and last item shown,
 * the page number and the page size.
 */
public class Pagination {

    /**
     * For example, firstItem 41 and lastItem 60 with pageSize 20 describe a block of 20 items.
     */
    private int firstItem;
    private int lastItem;
    private int page;
    private int pageSize;

    public int getFirstItem() {
        return firstItem;
    }

    public void setFirstItem(final int firstItem) {
        this.firstItem = firstItem;
    }

    public int getLastItem() {
        return lastItem;
    }

    public void setLastItem(final int lastItem) {
        this.lastItem = lastItem;
    }

    public int getPage() {
        return page;
    }

    public void setPage(final int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(final int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "Pagination{firstItem=" + firstItem + ", lastItem=" + lastItem + ", page=" + page + ", pageSize=" + pageSize + "}";
    }
}
