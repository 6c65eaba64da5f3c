/*
 * Adapts a CookieStore to OkHttp's CookieJar: cookies from responses are dropped, and each request
 * gets cookies built from the store's name-value map when the store matches the request URL.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class CookieJarAdapter implements CookieJar {

    private final CookieStore cookieSource;

    public CookieJarAdapter(final CookieStore cookieSource) {
        this.cookieSource = cookieSource;
    }

    @Override
    public final void saveFromResponse(final HttpUrl url, final List<Cookie> cookies) {
        // nothing to do here
    }

    @Override
    public final List<Cookie> loadForRequest(final HttpUrl url) {

        List<Cookie> cookies = null;

        if (cookieSource != null) {

            Map<String, String> applicationCookies = cookieSource.getCookies();

            // The store is consulted only when it holds at least one entry; the URL match uses the
            // full URL string.
            if (applicationCookies != null && !applicationCookies.isEmpty() && cookieSource.matchesUrl(url.toString())) {
                cookies = new ArrayList<>(applicationCookies.size());
                for (Map.Entry<String, String> cookie : applicationCookies.entrySet()) {
                    if (cookie.getValue() != null && !cookie.getValue().isEmpty()) {
                        // Entries with null or empty values were skipped above; each remaining
                        // pair is parsed as "name=value" against the request URL, and unparsable
                        // ones are dropped.
                        final Cookie parsedCookie = Cookie.parse(url, cookie.getKey() + "=" + cookie.getValue());
                        if (parsedCookie != null) {
                            cookies.add(parsedCookie);
                        }
                    }
                }
            }
        }
        return cookies == null ? Collections.<Cookie>emptyList() : cookies;
    }
}
