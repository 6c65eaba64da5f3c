/*
 * Wraps a user's list of wish lists. The list starts empty, and the setter stores whatever it is
 * given, null included.
 */
package de.zalmebex.wish.list.api.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The wish lists of a user as returned by the wish list service.
 */
public class WishListsDto {

    private List<WishListDto> wishLists = new ArrayList<>();

    public List<WishListDto> getWishLists() {
        return wishLists;
    }

    public void setWishLists(final List<WishListDto> wishLists) {
        this.wishLists = wishLists;
    }
}
