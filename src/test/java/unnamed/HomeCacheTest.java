package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.response.CustomTypeAdapter;
import com.apollographql.apollo.response.CustomTypeValue;

import de.zalmebex.stub.graphql.AppBackendStubServer;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start page's landing page teasers: loaded from the GraphQL stand-in per site, kept for a
 * while, and a failed load ends in an error that keeps nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCacheTest {
    /**
     * Started before each test and stopped after it; its list of received operations is the only
     * way the tests see whether a request went out.
     */
    private AppBackendStubServer server;

    @Before
    public void startBackend() throws Exception {
        server = new AppBackendStubServer().start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Builds a plain client whose LONG custom scalar goes through the adapter below.
     */
    private static ApolloClient client(String url) {
        CustomTypeAdapter<Long> longAdapter = new CustomTypeAdapter<Long>() {
            @Override
            public Long decode(CustomTypeValue value) {
                // Strips a trailing dot followed by zeros, so a number that arrives as "42.0" or
                // "42.00" becomes "42" and then 42L; any other fraction fails to parse.
                return Long.valueOf(String.valueOf(value.value).replaceAll("\\.0+$", ""));
            }

            @Override
            public CustomTypeValue encode(Long value) {
                return new CustomTypeValue.GraphQLNumber(value);
            }
        };
        return ApolloClient.builder().serverUrl(url).okHttpClient(new OkHttpClient())
                .addCustomTypeAdapter(CustomType.LONG, longAdapter).build();
    }

    /**
     * Casts the response data to the teaser query's data type, so it only works on responses of
     * that query.
     */
    private static List<LandingPageTeasersQuery.LandingPageTeaser> teasers(Response response) {
        return ((LandingPageTeasersQuery.Data) response.data()).landingPageTeasers;
    }

    private static Response load(HomeCache cache, long siteId) {
        // The same site id is passed for both loader arguments; blockingFirst waits for the first
        // emission and rethrows an emitted error.
        return Observable.create(new HomeCacheLoader(cache, siteId, siteId)).blockingFirst();
    }

    @Test
    public void teasersOfASiteAreLoadedOnceAndThenKept() {
        HomeCache cache = new HomeCache(client(server.getUrl()));

        Response first = load(cache, 1L);
        assertEquals("Summer grill days", teasers(first).get(0).fragments.landingPageTeaserFields.title);
        assertEquals(2, teasers(first).size());
        // Counted after the first load, so the later checks measure only what the second and third
        // loads send.
        int requests = server.getReceivedOperations().size();

        Response second = load(cache, 1L);
        // The second load of site 1 gives back the same response and adds no operation, so it was
        // served from the cache.
        assertEquals(first, second);
        assertEquals(requests, server.getReceivedOperations().size());

        // another site is another entry
        Response other = load(cache, 2L);
        assertEquals(1, teasers(other).size());
        assertEquals("Winter tyres", teasers(other).get(0).fragments.landingPageTeaserFields.title);
        // Exactly one more operation: the cache is keyed per site id.
        assertEquals(requests + 1, server.getReceivedOperations().size());
    }

    @Test
    public void aFailedLoadEndsInAnErrorAndKeepsNothing() {
        String url = server.getUrl();
        // The server is stopped before the client is built, so the URL points at a closed port and
        // the load must fail.
        server.stop();
        HomeCache cache = new HomeCache(client(url));

        // test() subscribes a TestObserver, and awaitDone gives the failing request up to ten
        // seconds before the error is checked.
        Observable.create(new HomeCacheLoader(cache, 1L, 1L)).test()
                .awaitDone(10, TimeUnit.SECONDS)
                .assertError(ApolloException.class);
        // The failed load must leave no entry that a later read could take for teasers.
        assertNull(cache.getLandingPageTeasers(1L));
    }

    @Test
    public void answersWithErrorsAreNotKept() {
        HomeCache cache = new HomeCache(client(server.getUrl()));
        // A response carrying one GraphQL error, built by hand and never sent, to feed the cache
        // directly.
        Response withErrors = Response.builder(new LandingPageTeasersQuery(1L))
                .errors(Collections.singletonList(new Error("failed", null, null)))
                .build();

        cache.putLandingPageTeasers(1L, withErrors);

        // The put was refused, so the getter has nothing for the site.
        assertNull(cache.getLandingPageTeasers(1L));
        int requests = server.getReceivedOperations().size();
        // With no cached entry, the next load must go to the server once and get an answer without
        // errors.
        assertFalse(load(cache, 1L).hasErrors());
        assertEquals(requests + 1, server.getReceivedOperations().size());
    }
}
