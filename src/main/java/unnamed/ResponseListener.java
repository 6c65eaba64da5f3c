package unnamed;

/**
 * Callback of a wish list request; called like every {@link RequestCallback} before the request
 * is sent.
 */
public interface ResponseListener extends RequestCallback {
}
