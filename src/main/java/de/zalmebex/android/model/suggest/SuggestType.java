/*
 * The kinds a SuggestItem can carry; CategorySuggestItem and ProductSuggestItem set CATEGORY and
 * PRODUCT in their constructors.
 */
package de.zalmebex.android.model.suggest;

/**
 * Kinds of search suggestions: a product, a category, a search query, or (for recently viewed
 * items) an offer or a cluster of offers.
 */
public enum SuggestType {
    PRODUCT,
    CATEGORY,
    QUERY,
    OFFER,
    CLUSTER
}
