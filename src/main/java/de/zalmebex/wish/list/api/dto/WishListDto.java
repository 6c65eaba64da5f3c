/*
 * Holds one wish list in the form exchanged with the service, as a plain mutable object with no
 * checks. Its entries are the same WishListEntryDto objects that the local form DbWishListDto
 * uses.
 */
package de.zalmebex.wish.list.api.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A wish list as exchanged with the wish list service: its id there (null for a new list), name,
 * site, whether it is the user's main list, creation and modification times (milliseconds) and its
 * entries.
 */
public class WishListDto {

    /**
     * The id is boxed, unlike DbWishListDto's primitive local id, so it can stay null for a list
     * the service has not stored yet.
     */
    private Long id;
    private String name;
    /**
     * siteId is boxed here but a primitive long in DbWishListDto, so on this side it can be null.
     */
    private Long siteId;
    private boolean mainList;
    private long creationDate;
    private long lastModifiedDate;
    /**
     * The list starts empty; only passing null to the setter makes the getter return null.
     */
    private List<WishListEntryDto> wishListEntryList = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Long getSiteId() {
        return siteId;
    }

    public void setSiteId(final Long siteId) {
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
     * Returns the held list itself, not a copy.
     */
    public List<WishListEntryDto> getWishListEntryList() {
        return wishListEntryList;
    }

    public void setWishListEntryList(final List<WishListEntryDto> wishListEntryList) {
        this.wishListEntryList = wishListEntryList;
    }

    @Override
    public String toString() {
        // Unlike DbWishListDto's text, this one includes name but still leaves out creationDate.
        return "WishListDto{id=" + id + ", name=" + name + ", siteId=" + siteId + ", mainList=" + mainList
                + ", lastModifiedDate=" + lastModifiedDate + ", entries=" + wishListEntryList + "}";
    }
}
