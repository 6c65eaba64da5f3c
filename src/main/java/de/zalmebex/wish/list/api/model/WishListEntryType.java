/*
 * Entry kinds, which the service JSON writes and reads by name.
 */
package de.zalmebex.wish.list.api.model;

/**
 * Kinds of wish list entries; the names match SearchItem.ResultType.
 */
public enum WishListEntryType {
    PRODUCT,
    OFFER,
    CLUSTER
}
