/*
 * Runs the repository's address delete synchronously on the subscribing thread, then emits its
 * single response and completes. itemId is carried along untouched so the caller can match the
 * result to a list item.
 */
package unnamed;

import com.apollographql.apollo.api.Response;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Deletes an address at the backend when subscribed and emits the response.
 */
public final class DeleteAddressOnSubscribe implements ObservableOnSubscribe<Response<Void>> {

    private final UserDetailsRepository repository;
    private final String addressId;
    /** the id the caller tracks the delete under (the list item's) */
    private final String itemId;

    public DeleteAddressOnSubscribe(UserDetailsRepository repository, String addressId, String itemId) {
        this.repository = repository;
        this.addressId = addressId;
        this.itemId = itemId;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void subscribe(ObservableEmitter<Response<Void>> emitter) throws Exception {
        // An exception thrown here escapes subscribe, and RxJava delivers it as onError.
        Response response = repository.deleteAddress(addressId);
        // Nothing is emitted once the subscriber has disposed, but by then the delete has already
        // been sent.
        if (!emitter.isDisposed()) {
            emitter.onNext(response);
            emitter.onComplete();
        }
    }

    public String getItemId() {
        return itemId;
    }
}
