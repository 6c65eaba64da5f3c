/*
 * Immutable pair of URIs returned for a short-link request: the shortened link and the full link
 * it points to, both kept exactly as passed, nulls included.
 */
package unnamed;

import android.net.Uri;

/**
 * Answer of the dynamic-links stand-in: the short link and the link it stands for.
 */
public final class ShortLinkResult {
    private final Uri shortLink;
    private final Uri link;

    public ShortLinkResult(final Uri shortLink, final Uri link) {
        this.shortLink = shortLink;
        this.link = link;
    }

    public Uri getShortLink() {
        return shortLink;
    }

    public Uri getLink() {
        return link;
    }
}
