/*
 * Holds one wish list entry as a mutable object whose equality rests only on the item it names,
 * never on id, title, position, price or times. equals and hashCode both pass the cluster query
 * through queryKey, so the two agree, and entries work as keys in hash sets and maps. The identity
 * fields all have setters, though. An entry whose type, site, item or query is changed after it
 * was put into a hash set or used as a map key stays filed under its old hash.
 */
package de.zalmebex.wish.list.api.dto;

import de.zalmebex.wish.list.api.model.WishListEntryType;

import java.util.Objects;

/**
 * An entry of a wish list as exchanged with the wish list service: the item (type, site, id and
 * cluster query), title, position, the price when it was added (cents), and creation and
 * modification times (milliseconds). id is the entry's id at the service (null if not stored
 * there yet).
 * <p>
 * Two entries are equal when they name the same item (type, site, item id and cluster query, with
 * null and empty queries alike), whatever their other data; the sync uses this to pair local and
 * remote versions of an entry.
 */
public class WishListEntryDto {

    /**
     * The service id is not part of equality: two entries with different ids but the same item are
     * equal.
     */
    private Long id;
    private WishListEntryType wishListEntryType;
    private Long siteId;
    private Long itemId;
    private String clusterQuery;
    private String title;
    /**
     * position and originalPriceInCent are boxed and may be null; the serializer writes them as
     * they are.
     */
    private Integer position;
    private Integer originalPriceInCent;
    /**
     * The times are primitives, so a time that was never set reads as 0.
     */
    private long creationDate;
    private long lastModifiedDate;

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public WishListEntryType getWishListEntryType() {
        return wishListEntryType;
    }

    public void setWishListEntryType(final WishListEntryType wishListEntryType) {
        this.wishListEntryType = wishListEntryType;
    }

    public Long getSiteId() {
        return siteId;
    }

    public void setSiteId(final Long siteId) {
        this.siteId = siteId;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(final Long itemId) {
        this.itemId = itemId;
    }

    public String getClusterQuery() {
        return clusterQuery;
    }

    public void setClusterQuery(final String clusterQuery) {
        this.clusterQuery = clusterQuery;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(final Integer position) {
        this.position = position;
    }

    public Integer getOriginalPriceInCent() {
        return originalPriceInCent;
    }

    public void setOriginalPriceInCent(final Integer originalPriceInCent) {
        this.originalPriceInCent = originalPriceInCent;
    }

    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(final long creationDate) {
        this.creationDate = creationDate;
    }

    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(final long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * Turns null into "" so that a null query and an empty one count as the same key. Any other
     * string is compared exactly, including its case and spaces.
     */
    private static String queryKey(final String query) {
        return query == null ? "" : query;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The check requires the exact same class, so an instance of a subclass never equals a
        // WishListEntryDto, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final WishListEntryDto other = (WishListEntryDto) o;
        // The enum is compared by identity, so two null types count as equal. Example: {OFFER,
        // site 1, item 7, query null} equals {OFFER, site 1, item 7, query ""} even when their ids
        // and titles differ.
        return wishListEntryType == other.wishListEntryType
                && Objects.equals(siteId, other.siteId)
                && Objects.equals(itemId, other.itemId)
                && queryKey(clusterQuery).equals(queryKey(other.clusterQuery));
    }

    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares, with the same null-to-empty mapping,
        // so equal entries always get equal hashes.
        return Objects.hash(wishListEntryType, siteId, itemId, queryKey(clusterQuery));
    }

    @Override
    public String toString() {
        return "WishListEntryDto{id=" + id + ", type=" + wishListEntryType + ", siteId=" + siteId + ", itemId=" + itemId
                + ", clusterQuery=" + clusterQuery + ", title=" + title + ", position=" + position
                + ", originalPriceInCent=" + originalPriceInCent + ", creationDate=" + creationDate
                + ", lastModifiedDate=" + lastModifiedDate + "}";
    }
}
