package unnamed;

/**
 * Base of the app's exceptions that wrap a failure from a lower layer (network, parsing, service, data,
 * repository). They are also posted as failure events on the event bus, so that screens can show the
 * error; {@link #getError()} gives the wrapped failure.
 */
public class BaseException extends RuntimeException {

    public BaseException(final Throwable cause) {
        super(cause);
    }

    /** The wrapped failure. */
    public Throwable getError() {
        return getCause();
    }

    /** Same as {@link #getError()}. */
    public Throwable getException() {
        return getCause();
    }
}
