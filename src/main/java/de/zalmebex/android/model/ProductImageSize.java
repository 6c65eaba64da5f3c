package de.zalmebex.android.model;

/**
 * Image size the start page modules ask the server for.
 */
public enum ProductImageSize {
    SMALL,
    MEDIUM,
    LARGE
}
