/*
 * Plain enum of sort keys; ProductOffersRequest holds one of them, and that field may be null.
 */
package de.zalmebex.android.model;

/**
 * Sort orders of searches and offer lists; the direction is given separately (reverse).
 */
public enum SortBy {
    RELEVANCE,
    POPULARITY,
    PRICE,
    TOTAL_PRICE,
    TITLE,
    RATING,
    TESTS
}
