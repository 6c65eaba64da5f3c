package unnamed;

import java.util.Map;

/**
 * Source of the cookies the app sends with its own requests (see {@link CookieJarAdapter}).
 */
public interface CookieStore {

    /** The cookies as name to value; null or empty for none. */
    Map<String, String> getCookies();

    /** True when the cookies may be sent to {@code url}. */
    boolean matchesUrl(String url);
}
