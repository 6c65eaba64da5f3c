/*
 * Callers check getLandingPageTeasers first; on null they run the call from
 * createLandingPageTeasersCall and pass its answer to putLandingPageTeasers, as HomeCacheLoader
 * does. Entries are stamped with SystemClock.elapsedRealtime, so changes to the device clock never
 * change their age. A stale entry is removed by the read that finds it. All map access is
 * synchronized on the instance.
 */
package unnamed;

import android.os.SystemClock;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Keeps the landing page teasers of the start page ({@link LandingPageTeasersQuery}) per site for
 * a while, so that reloading the start page does not ask the backend each time. Answers with
 * errors are not kept.
 */
public class HomeCache {

    /**
     * How long a loaded teaser answer is used: 10 minutes.
     */
    public static final long MAX_AGE_MILLIS = 10 * 60 * 1000L;

    private final ApolloClient apolloClient;

    /**
     * Keyed by site id; it holds at most one answer per site, the newest one that passed the check
     * in putLandingPageTeasers.
     */
    private final Map<Long, Entry> entries = new HashMap<>();

    @Inject
    public HomeCache(ApolloClient apolloClient) {
        this.apolloClient = apolloClient;
    }

    /**
     * @return the teasers of the site loaded less than {@link #MAX_AGE_MILLIS} ago, or null
     */
    public synchronized Response getLandingPageTeasers(long siteId) {
        Entry entry = entries.get(siteId);
        if (entry == null) {
            return null;
        }
        // Example: loaded at 1,000,000 ms and read at 1,600,000 ms gives exactly 600,000, equal to
        // MAX_AGE_MILLIS, so the entry already counts as stale.
        if (SystemClock.elapsedRealtime() - entry.loadedAt >= MAX_AGE_MILLIS) {
            entries.remove(siteId);
            return null;
        }
        return entry.response;
    }

    /**
     * Keeps the answer for the site, unless it has errors or no data.
     */
    public synchronized void putLandingPageTeasers(long siteId, Response response) {
        // Dropping error or empty answers makes the next load ask the backend again instead of
        // reusing a failure; an existing entry for the site is left as it is.
        if (response == null || response.hasErrors() || response.data() == null) {
            return;
        }
        entries.put(siteId, new Entry(response, SystemClock.elapsedRealtime()));
    }

    /**
     * A new call that loads the teasers of the site from the backend.
     */
    @SuppressWarnings("unchecked")
    public ApolloCall createLandingPageTeasersCall(Long siteId) {
        // Only builds the call; nothing here runs it or keeps its answer.
        return apolloClient.query(new LandingPageTeasersQuery(siteId));
    }

    /**
     * After this, every site's next read returns null and loads again.
     */
    public synchronized void clear() {
        entries.clear();
    }

    private static final class Entry {
        final Response response;
        final long loadedAt;

        Entry(Response response, long loadedAt) {
            this.response = response;
            this.loadedAt = loadedAt;
        }
    }
}
