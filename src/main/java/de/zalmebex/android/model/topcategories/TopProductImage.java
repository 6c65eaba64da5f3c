/*
 * Holds two image addresses that only the two-argument constructor can set, since the class has no
 * setters.
 */
package de.zalmebex.android.model.topcategories;

/**
 * Image of the top product of a category, in a small and a large size.
 */
public class TopProductImage {

    private String urlSmall;
    private String urlLarge;

    /**
     * Leaves both addresses null.
     */
    public TopProductImage() {
    }

    public TopProductImage(final String urlSmall, final String urlLarge) {
        this.urlSmall = urlSmall;
        this.urlLarge = urlLarge;
    }

    public String getUrlSmall() {
        return urlSmall;
    }

    public String getUrlLarge() {
        return urlLarge;
    }
}
