package unnamed;

/**
 * Unchecked exception type carrying no extra state.
 */
public final class ApiException2 extends RuntimeException {
}
