/*
 * Answers suggestion requests directly through ApiClient and remembers exactly one previous
 * answer, keyed by the request serialized to JSON, so a repeated identical request skips the call.
 */
package unnamed;

import de.zalmebex.android.model.suggest.SuggestRequest;
import de.zalmebex.android.model.suggest.SuggestResult;

import java.io.IOException;

/**
 * Suggestions straight from the REST API, for the suggest provider while the application is not
 * available. Remembers the last answer per query until {@link #reset()}.
 */
public final class FallbackSearch implements SearchService {
    private final ApiClient apiClient;
    private final long siteId;
    private String lastQuery;
    private SuggestResult lastResult;

    /**
     * @param siteId site to ask for when the request has none (-1: the request's site)
     */
    public FallbackSearch(final ApiClient apiClient, final long siteId) {
        this.apiClient = apiClient;
        this.siteId = siteId;
    }

    @Override
    public synchronized SuggestResult search(final SuggestRequest request) throws IOException {
        // Any siteId of 0 or below leaves the request's own site; a positive one overwrites it on
        // the caller's request object before the key is built, so the key reflects the site
        // actually asked for.
        if (siteId > 0) {
            request.setSiteId(siteId);
        }
        final String query = JsonUtils.toJson(request);
        if (lastResult != null && query.equals(lastQuery)) {
            return lastResult;
        }
        // If suggest throws, the remembered pair stays unchanged; synchronized keeps query and
        // result read and replaced together.
        final SuggestResult result = apiClient.suggest(request);
        lastQuery = query;
        lastResult = result;
        return result;
    }

    /**
     * Forgets the remembered answer.
     */
    public synchronized void reset() {
        lastQuery = null;
        lastResult = null;
    }
}
