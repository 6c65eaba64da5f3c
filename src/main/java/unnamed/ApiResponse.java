/*
 * Immutable pair of the OkHttp response and its parsed value; the three value fields always hold
 * the same object.
 */
package unnamed;

import okhttp3.Response;

/**
 * Answer of a REST call: the HTTP response (status and headers) and the value read from its body.
 * The value is reachable as {@code result}, {@code data} and {@code body}, the names callers use.
 */
public final class ApiResponse<T> {
    public final Response response;
    public final T result;
    public final T data;
    public final T body;

    public ApiResponse(final Response response, final T result) {
        this.response = response;
        this.result = result;
        this.data = result;
        this.body = result;
    }

    @Override
    public String toString() {
        // Shows -1 as the status when the response is null, in the form "ApiResponse{200, value}".
        return "ApiResponse{" + (response != null ? response.code() : -1) + ", " + result + "}";
    }
}
