/*
 * A favourite as it is stored: it adds a final row id and the price-watcher state to the inherited
 * Favorite fields. Only the id goes through the constructor, so the inherited fields and all
 * watcher fields start at null, 0 or false until their setters are called. The deleted flag only
 * marks the row and changes nothing else here.
 */
package de.zalmebex.android.model.favorites;

/**
 * A stored favourite: the favourite with its row id and the state of its price watcher (id and key
 * at the server, wished price in cents with or without shipping, when it was set, when and at
 * which price it was reached, whether it was set automatically), plus the deleted mark used while
 * a removal can still be undone.
 */
public class FavoriteRow extends Favorite {

    /**
     * The only final field, fixed at construction; every inherited and watcher field stays
     * mutable.
     */
    private final long id;
    /**
     * 0 until set, as for every primitive watcher field.
     */
    private long priceWatcherId;
    /**
     * null until set; nothing here keeps it in step with priceWatcherId.
     */
    private String priceWatcherKey;
    private long priceWatcherTime;
    /**
     * A primitive int, so an unset watcher price reads as 0 instead of null, unlike the boxed
     * prices inherited from Favorite.
     */
    private int priceWatcherPrice;
    private boolean priceWatcherPriceInclShipping;
    /**
     * The reached time and reached price stay 0 until set, so 0 here cannot be told apart from an
     * explicit zero.
     */
    private long priceWatcherReachedTime;
    private int priceWatcherReachedPrice;
    /**
     * null until set; the string is stored unchecked.
     */
    private String priceWatcherEmail;
    private boolean priceWatcherIsAutomatic;
    /**
     * false by default; setDeleted only flips this flag and clears no other field.
     */
    private boolean deleted;

    /**
     * Unlike Favorite.Builder, this sets no timestamps, so datetime and lastMod are 0 until set.
     */
    public FavoriteRow(final long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public long getPriceWatcherId() {
        return priceWatcherId;
    }

    public void setPriceWatcherId(final long priceWatcherId) {
        this.priceWatcherId = priceWatcherId;
    }

    public String getPriceWatcherKey() {
        return priceWatcherKey;
    }

    public void setPriceWatcherKey(final String priceWatcherKey) {
        this.priceWatcherKey = priceWatcherKey;
    }

    public long getPriceWatcherTime() {
        return priceWatcherTime;
    }

    public void setPriceWatcherTime(final long priceWatcherTime) {
        this.priceWatcherTime = priceWatcherTime;
    }

    public int getPriceWatcherPrice() {
        return priceWatcherPrice;
    }

    public void setPriceWatcherPrice(final int priceWatcherPrice) {
        this.priceWatcherPrice = priceWatcherPrice;
    }

    public boolean isPriceWatcherPriceInclShipping() {
        return priceWatcherPriceInclShipping;
    }

    public void setPriceWatcherPriceInclShipping(final boolean priceWatcherPriceInclShipping) {
        this.priceWatcherPriceInclShipping = priceWatcherPriceInclShipping;
    }

    public long getPriceWatcherReachedTime() {
        return priceWatcherReachedTime;
    }

    public void setPriceWatcherReachedTime(final long priceWatcherReachedTime) {
        this.priceWatcherReachedTime = priceWatcherReachedTime;
    }

    public int getPriceWatcherReachedPrice() {
        return priceWatcherReachedPrice;
    }

    public void setPriceWatcherReachedPrice(final int priceWatcherReachedPrice) {
        this.priceWatcherReachedPrice = priceWatcherReachedPrice;
    }

    public String getPriceWatcherEmail() {
        return priceWatcherEmail;
    }

    public void setPriceWatcherEmail(final String priceWatcherEmail) {
        this.priceWatcherEmail = priceWatcherEmail;
    }

    public boolean isPriceWatcherIsAutomatic() {
        return priceWatcherIsAutomatic;
    }

    public void setPriceWatcherIsAutomatic(final boolean priceWatcherIsAutomatic) {
        this.priceWatcherIsAutomatic = priceWatcherIsAutomatic;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(final boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public String toString() {
        // Reads inherited fields through their getters; it prints only priceWatcherId of the
        // watcher state, and not the deleted flag.
        return "FavoriteRow{id=" + id + ", itemType=" + getItemType() + ", siteId=" + getSiteId() + ", itemId=" + getItemId()
                + ", title=" + getTitle() + ", priceWatcherId=" + priceWatcherId + "}";
    }
}
