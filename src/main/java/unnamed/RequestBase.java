/*
 * Immutable carrier for a shared event bus. The source id lets each receiver keep only the events
 * it submitted, and the request travels with its result so the receiver knows what was answered.
 */
package unnamed;

/**
 * An event of a background task: the request it ran for and its result, marked with the id of
 * the source that submitted it, so that a receiver on the shared bus can take only its own.
 *
 * @param <P> the request
 * @param <R> the result
 */
public class RequestBase<P, R> {
    /** The id of the submitting source (may be null). */
    public final String eventSourceId;
    public final P request;
    public final R result;

    public RequestBase(String eventSourceId, P request, R result) {
        this.eventSourceId = eventSourceId;
        this.request = request;
        this.result = result;
    }

    @Override
    public String toString() {
        // Uses the runtime class name, so subclasses print under their own name.
        return getClass().getSimpleName() + "{eventSourceId=" + eventSourceId + ", request=" + request + ", result=" + result + '}';
    }
}
