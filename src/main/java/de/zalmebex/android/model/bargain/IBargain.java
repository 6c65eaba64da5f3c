/*
 * A read-only view of a bargain that different bargain classes share; BargainsModuleItem is one
 * implementation.
 */
package de.zalmebex.android.model.bargain;

/**
 * A bargain: a product whose price (in cents) dropped by saving percent.
 */
public interface IBargain {

    String getTitle();

    String getProductType();

    String getImageUrl();

    /**
     * Boxed, so it can be null when no price is known, unlike getSaving, which is a primitive int.
     */
    Integer getPrice();

    int getSaving();
}
