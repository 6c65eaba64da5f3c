/*
 * Runs on each subscription. A fresh cached answer is emitted and completes at once; otherwise a
 * new backend call is enqueued, and its answer is stored with putLandingPageTeasers and then
 * emitted. Disposing the stream cancels the call.
 */
package unnamed;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the landing page teasers of a site: the answer the {@link HomeCache} keeps, or else the
 * backend's answer, which is then kept. A failed call ends the stream with its error.
 */
public final class HomeCacheLoader implements ObservableOnSubscribe<Response> {

    private final HomeCache cache;

    private final long siteId;

    /**
     * Kept apart from siteId because the cache key is a primitive while the query takes a boxed
     * Long, which may be null.
     */
    private final Long siteIdValue;

    /**
     * @param siteId      the key of the cached answer
     * @param siteIdValue the site id sent with the query
     */
    public HomeCacheLoader(HomeCache cache, long siteId, Long siteIdValue) {
        this.cache = cache;
        this.siteId = siteId;
        this.siteIdValue = siteIdValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void subscribe(final ObservableEmitter<Response> emitter) {
        Response cached = cache.getLandingPageTeasers(siteId);
        if (cached != null) {
            emitter.onNext(cached);
            emitter.onComplete();
            return;
        }
        final ApolloCall call = cache.createLandingPageTeasersCall(siteIdValue);
        // Registered before enqueue, so any disposal from this point on cancels the network call.
        emitter.setCancellable(call::cancel);
        call.enqueue(new ApolloCall.Callback() {
            @Override
            public void onResponse(Response response) {
                // Stored even when the subscriber is gone, so a later subscription can use it; the
                // cache drops error answers, but they are still emitted here as normal items.
                cache.putLandingPageTeasers(siteId, response);
                if (!emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            }

            @Override
            public void onFailure(ApolloException e) {
                // tryOnError leaves an already disposed stream alone instead of passing the error
                // to RxJava's global error handler, as onError would.
                emitter.tryOnError(e);
            }
        });
    }
}
