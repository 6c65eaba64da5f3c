/*
 * Type and id together form the identity; Offer reports a cluster's instead of its own.
 */
package de.zalmebex.android.model.search;

/**
 * Something that names one item of the catalogue by type and id (a product, an offer or a cluster
 * of offers).
 */
public interface ItemIdentifier {

    long getItemId();

    SearchItem.ResultType getItemType();
}
