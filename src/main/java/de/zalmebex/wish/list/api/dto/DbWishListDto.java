/*
 * Holds one locally stored wish list as a plain mutable object with getters and setters and no
 * checks. Its entries use the same WishListEntryDto as the service form, so an entry list can move
 * between the local and remote forms without conversion.
 */
package de.zalmebex.wish.list.api.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A wish list as stored in the app's database: its local row id, its id at the wish list service
 * (remoteId, null or 0 if it was never stored there), name, site, main-list flag, creation and
 * modification times (milliseconds) and its entries.
 */
public class DbWishListDto {

    /**
     * The local row id is a primitive, so an id that was never set reads as 0, never as null.
     */
    private long id;
    /**
     * This field is boxed, unlike id, so "never stored at the service" can show up as either null
     * or 0, and a check has to test both.
     */
    private Long remoteId;
    private String name;
    private long siteId;
    private boolean mainList;
    private long creationDate;
    private long lastModifiedDate;
    /**
     * The list starts empty, so a new object never returns null here unless the setter is given
     * null.
     */
    private List<WishListEntryDto> wishListEntryList = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public Long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(final Long remoteId) {
        this.remoteId = remoteId;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public long getSiteId() {
        return siteId;
    }

    public void setSiteId(final long siteId) {
        this.siteId = siteId;
    }

    public boolean isMainList() {
        return mainList;
    }

    public void setMainList(final boolean mainList) {
        this.mainList = mainList;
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
     * Returns the held list itself, so adding to it or removing from it changes this object.
     */
    public List<WishListEntryDto> getWishListEntryList() {
        return wishListEntryList;
    }

    /**
     * Stores the given list reference as it is, without copying it, and keeps null as well.
     */
    public void setWishListEntryList(final List<WishListEntryDto> wishListEntryList) {
        this.wishListEntryList = wishListEntryList;
    }

    @Override
    public String toString() {
        // name and creationDate are left out of this text.
        return "DbWishListDto{id=" + id + ", remoteId=" + remoteId + ", siteId=" + siteId + ", mainList=" + mainList
                + ", lastModifiedDate=" + lastModifiedDate + ", entries=" + wishListEntryList + "}";
    }
}
