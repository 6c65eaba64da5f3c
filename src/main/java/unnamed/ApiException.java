/*
 * Carries either an HTTP status with a message, or a cause with status -1.
 */
package unnamed;

/**
 * Unchecked exception of a failed REST call; keeps the HTTP status code when there was an answer
 * (-1 otherwise).
 */
public final class ApiException extends RuntimeException {
  private final int statusCode;

  public ApiException(final int statusCode, final String message) {
    super(message);
    this.statusCode = statusCode;
  }

  public ApiException(final String message, final Throwable cause) {
    super(message, cause);
    // -1 marks a failure with no HTTP answer, such as an I/O error or unreadable JSON.
    this.statusCode = -1;
  }

  public int getStatusCode() {
    return statusCode;
  }
}
