/*
 * Optional-like holder in which null stands for absence. of rejects null, so a present value is
 * never null, and empty always returns the one shared EMPTY instance.
 */
package unnamed;

import java.util.NoSuchElementException;

/**
 * The outcome of a request that may have delivered nothing: either a value or empty. The start
 * page uses it to pass the landing page teasers, or their absence after an error or timeout, into
 * the combination with the phone start result.
 */
public final class RequestResult<T> {

    private static final RequestResult<?> EMPTY = new RequestResult<>(null);

    private final T value;

    private RequestResult(T value) {
        this.value = value;
    }

    /**
     * @param value the delivered value, not null
     */
    public static <T> RequestResult<T> of(T value) {
        if (value == null) {
            throw new NullPointerException("value == null");
        }
        return new RequestResult<>(value);
    }

    /**
     * The unchecked cast cannot hand out a value of the wrong type, because EMPTY holds null.
     */
    @SuppressWarnings("unchecked")
    public static <T> RequestResult<T> empty() {
        return (RequestResult<T>) EMPTY;
    }

    /**
     * isPresent and get both test value for null, which works only because of refuses null.
     */
    public boolean isPresent() {
        return value != null;
    }

    /**
     * @throws NoSuchElementException when the result is empty
     */
    public T get() {
        if (value == null) {
            throw new NoSuchElementException("no value present");
        }
        return value;
    }

    @Override
    public String toString() {
        return value != null ? "RequestResult[" + value + "]" : "RequestResult.empty";
    }
}
