/*
 * Mutable bean for one shop seal; it implements java.io.Serializable instead of using Parceler, so
 * it can travel inside Serializable containers, and both fields stay null until set.
 */
package de.zalmebex.android.model;

import java.io.Serializable;

/**
 * A certificate (seal) a shop holds, with its name and image.
 */
public class ShopCertificate implements Serializable {
    private String name;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
