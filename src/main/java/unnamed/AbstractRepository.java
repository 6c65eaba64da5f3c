/*
 * Base class that gives subclasses the REST client under two field names that point to the same
 * object. It also provides an inner ObservableOnSubscribe template for loads that run once per
 * subscription. Because BaseObservable is an inner class, each instance holds its repository, so
 * getData implementations can use api directly.
 */
package unnamed;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.NoSuchElementException;

/**
 * Base of the repositories that load through the REST client.
 */
public abstract class AbstractRepository {

    protected final IPCSearch api;

    protected final IPCSearch ipcSearch;

    /**
     * Both fields hold the same instance, so either one can be used.
     */
    protected AbstractRepository(IPCSearch api) {
        this.api = api;
        this.ipcSearch = api;
    }

    /**
     * Loads once per subscription, on the subscribing thread: the parameter given at creation goes
     * to {@link #getData(Object)}, its result is emitted and the source completes. A null result
     * and a failed load end the source with an error.
     *
     * @param <P> the parameter of the load
     * @param <R> the loaded data
     */
    public abstract class BaseObservable<P, R> implements ObservableOnSubscribe<R> {

        private final P param;

        public BaseObservable(P param) {
            this.param = param;
        }

        protected abstract R getData(P param) throws Exception;

        /**
         * Runs getData synchronously inside subscribe, so the thread of the load is whichever one
         * subscribeOn picks for the chain.
         */
        @Override
        public void subscribe(ObservableEmitter<R> emitter) {
            R data;
            try {
                data = getData(param);
            } catch (Exception e) {
                // tryOnError rather than onError: if the downstream has already been disposed, the
                // error is dropped instead of being reported to the global RxJava handler as
                // undeliverable.
                emitter.tryOnError(e);
                return;
            }
            if (data == null) {
                // RxJava 2 does not allow null items, so a null result becomes a
                // NoSuchElementException whose message names the parameter through its toString.
                emitter.tryOnError(new NoSuchElementException("no data for " + param));
                return;
            }
            emitter.onNext(data);
            emitter.onComplete();
        }
    }
}
