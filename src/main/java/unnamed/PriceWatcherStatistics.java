/*
 * Immutable value passed to the price chart view through updatePriceWatcher.
 */
package unnamed;

/**
 * The price alert shown with the price chart: its price, how many days ago it was set, and whether
 * there is one at all.
 */
public final class PriceWatcherStatistics {
    public final float price;
    public final int days;
    public final boolean active;

    /** No price alert. */
    public PriceWatcherStatistics() {
        // Every field is zero and active is false, so active must be checked before price or days
        // are read as real values.
        this(0f, 0, false);
    }

    public PriceWatcherStatistics(final float price, final int days, final boolean active) {
        this.price = price;
        this.days = days;
        this.active = active;
    }
}
