/*
 * Adds JSON parsing and status handling on top of ApiRequest. execute sends the request and
 * returns the status with the parsed value, while getResult, used by fetch, turns a non-2xx status
 * into an exception. Every failure goes through failure, which logs the describeFailure text and
 * wraps it in an IOException.
 */
package unnamed;

import de.zalmebex.android.model.HttpMethod;
import de.zalmebex.android.util.Logger2;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;


/**
 * REST call whose answer is JSON read into {@code responseType}. A failed call (no answer, an
 * error status or unreadable JSON) is reported with the text of {@link #describeFailure}.
 */
public class ApiRequest2<T> extends ApiRequest<T> {

    /**
     * Status of the server's block answer (bot check): the app is to pass a reCAPTCHA first.
     */
    static final int HTTP_BLOCKED = 429;

    /**
     * The class a 2xx body is parsed into; it is taken raw and cast, so a mismatch with T shows
     * only where the value is used.
     */
    protected final Class<T> responseType;

    public ApiRequest2(final OkHttpClient client, final String url, final Class responseType, final RequestCallback callback) {
        this(client, url, responseType, HttpMethod.GET, null, null, callback);
    }

    public ApiRequest2(final OkHttpClient client, final String url, final Class responseType, final HttpMethod method,
                       final String body, final RequestCallback callback) {
        this(client, url, responseType, method, body, null, callback);
    }

    @SuppressWarnings("unchecked")
    public ApiRequest2(final OkHttpClient client, final String url, final Class responseType, final HttpMethod method,
                       final String body, final Map headers, final RequestCallback callback) {
        // Raw header maps are accepted and cast unchecked to String keys and values.
        super(client, url, method, body, (Map<String, String>) headers, callback);
        this.responseType = (Class<T>) responseType;
    }

    /**
     * Text logged and carried by the IOException when this call fails.
     */
    public String describeFailure(final ApiException exception) {
        // Subclasses override this to add context; Locale.ENGLISH keeps the text the same on every
        // device.
        return String.format(Locale.ENGLISH, "request failed: %s %s, %s", method, url, exception);
    }

    /**
     * Sends the request and returns the answer with its status and headers. The value is null when
     * the status is not 2xx.
     *
     * @throws IOException when the server could not be reached or the JSON could not be read
     */
    public ApiResponse<T> execute() throws IOException {
        try {
            final Response response = executeRequest();
            if (response == null) {
                // No answer at all: the kept I/O error becomes the cause.
                throw failure(new ApiException("no response", getFailure()));
            }
            T value = null;
            if (response.isSuccessful()) {
                try {
                    // Only a 2xx body is parsed; a parse error becomes an IOException through
                    // failure.
                    value = JsonUtils.fromJson(getResponseBody(), responseType);
                } catch (final RuntimeException e) {
                    throw failure(new ApiException("invalid response", e));
                }
            } else {
                // A non-2xx body is still read and kept, so it stays readable after the close
                // below.
                getResponseBody();
            }
            // A non-2xx answer comes back with a null value, not an exception.
            return new ApiResponse<>(response, value);
        } finally {
            close();
        }
    }

    /**
     * The value of a 2xx answer.
     *
     * @throws NotificationIoException when the server blocked the call ({@link #HTTP_BLOCKED})
     * @throws IOException when the call failed or the status was not 2xx
     */
    @Override
    protected Object getResult() throws IOException {
        final ApiResponse<T> answer = execute();
        if (!answer.response.isSuccessful()) {
            // A 429 gets its own exception and is not reported through failure. Any other status,
            // say 404, becomes an IOException whose cause has status 404 and the message "HTTP
            // 404".
            if (answer.response.code() == HTTP_BLOCKED) {
                Logger2.warn("blocked by the server: %s %s", method, url);
                throw new NotificationIoException();
            }
            throw failure(new ApiException(answer.response.code(), "HTTP " + answer.response.code()));
        }
        return answer.result;
    }

    private IOException failure(final ApiException exception) {
        final String message = describeFailure(exception);
        // Every failure is logged once here, with the same text the IOException carries.
        Logger2.warn("%s", message);
        return new IOException(message, exception);
    }
}
