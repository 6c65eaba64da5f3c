/*
 * Pair of a short and a long link whose fields are set only by the two-argument constructor; the
 * no-argument constructor leaves both null, and nothing can set them later.
 */
package de.zalmebex.android.model;

/**
 * A shortened link: id is the short URL that stands for longUrl.
 */
public class ShortUrl {

    private String id;
    private String longUrl;

    public ShortUrl() {
    }

    public ShortUrl(final String id, final String longUrl) {
        this.id = id;
        this.longUrl = longUrl;
    }

    public String getId() {
        return id;
    }

    public String getLongUrl() {
        return longUrl;
    }
}
