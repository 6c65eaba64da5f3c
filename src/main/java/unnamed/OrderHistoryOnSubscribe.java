/*
 * The repository call runs synchronously inside subscribe, so it blocks whatever scheduler the
 * subscription runs on. Exactly one response is emitted, followed by completion.
 */
package unnamed;

import com.apollographql.apollo.api.Response;

import de.zalmebex.android.util.Logger2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.Pair;

/**
 * Loads one page of the order history (offset, page size) and emits the response.
 */
final class OrderHistoryOnSubscribe implements ObservableOnSubscribe<Response> {
    private final OrdersRepository repository;
    private final long offset;
    private final long limit;
    /**
     * The page is used only in the log line; offset and limit alone shape the request.
     */
    private final Pair<Long, Long> page;

    OrderHistoryOnSubscribe(OrdersRepository repository, long offset, long limit, Pair<Long, Long> page) {
        this.repository = repository;
        this.offset = offset;
        this.limit = limit;
        this.page = page;
    }

    @Override
    public void subscribe(ObservableEmitter<Response> emitter) {
        Logger2.log("load order history page %s", page);
        Response response = repository.getOrderHistory(offset, limit);
        // If the subscriber was disposed while the request ran, the response is dropped and
        // nothing is emitted.
        if (!emitter.isDisposed()) {
            emitter.onNext(response);
            emitter.onComplete();
        }
    }
}
