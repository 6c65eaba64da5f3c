/*
 * A mutable holder for the shortened links; urls stays null until setUrls is called, and the list
 * is kept as given, not copied.
 */
package de.zalmebex.android.model;

import java.util.List;

/**
 * Result of shortening a set of links: one ShortUrl per link.
 */
public class UrlShortenerResult {

    private List<ShortUrl> urls;

    public List<ShortUrl> getUrls() {
        return urls;
    }

    public void setUrls(final List<ShortUrl> urls) {
        this.urls = urls;
    }
}
