/*
 * Immutable: the four status counts and the page number are set once in the constructor.
 */
package unnamed;

/**
 * Number of orders by status on the page last loaded, and that page's number (from 0).
 */
public final class OrderHistoryStats {
    public final int completed;
    public final int processing;
    public final int revoked;
    public final int submitted;
    public final long pagination;

    public OrderHistoryStats(int completed, int processing, int revoked, int submitted, long pagination) {
        this.completed = completed;
        this.processing = processing;
        this.revoked = revoked;
        this.submitted = submitted;
        this.pagination = pagination;
    }

    /**
     * Names every field with its value, for example completed=2, processing=1.
     */
    @Override
    public String toString() {
        return "OrderHistoryStats{completed=" + completed + ", processing=" + processing + ", revoked=" + revoked
                + ", submitted=" + submitted + ", pagination=" + pagination + "}";
    }
}
