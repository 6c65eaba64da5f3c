/*
 * Each instance is one-shot: the first method that needs the answer sends the request, and later
 * calls reuse the kept response, I/O failure and body text. Subclasses choose what to return by
 * overriding getResult or readBody. fetch wraps that, turns ApiException into IOException and
 * always closes the body. Send failures are logged and kept rather than thrown, so callers see
 * them only as a null response or through getResponseBody.
 */
package unnamed;

import de.zalmebex.android.model.HttpMethod;
import de.zalmebex.android.util.Logger2;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;


/**
 * One call of the REST API through OkHttp. The request is sent once, on first use; the answer and
 * its body are kept for the subclass that reads them. Before sending, the callback (if any) is
 * asked to make sure the install UID is there.
 *
 * <p>Subclasses read the answer by overriding {@link #readBody()} or {@link #getResult()};
 * {@link #fetch()} runs the request and returns that result.
 */
public class ApiRequest<T> {
    /**
     * Request bodies are always sent with this UTF-8 JSON content type.
     */
    static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    protected final OkHttpClient client;
    protected final String url;
    protected final HttpMethod method;
    protected final String requestBody;
    protected final Map<String, String> headers;
    protected final RequestCallback callback;

    /**
     * executed stays true after the first try even when it failed, so nothing retries.
     */
    private boolean executed;
    private Response response;
    private IOException failure;
    /**
     * Cached body text; bodyRead stops a second read of the one-time OkHttp body stream.
     */
    private String responseBody;
    private boolean bodyRead;

    public ApiRequest(final OkHttpClient client, final String url, final RequestCallback callback) {
        this(client, url, HttpMethod.GET, null, null, callback);
    }

    public ApiRequest(final OkHttpClient client, final String url, final HttpMethod method, final String body,
                      final RequestCallback callback) {
        this(client, url, method, body, null, callback);
    }

    public ApiRequest(final OkHttpClient client, final String url, final HttpMethod method, final String body,
                      final Map<String, String> headers, final RequestCallback callback) {
        this.client = client;
        this.url = url;
        // A null method defaults to GET.
        this.method = method != null ? method : HttpMethod.GET;
        this.requestBody = body;
        this.headers = headers;
        this.callback = callback;
    }

    /**
     * Sends the request (once) and returns what the subclass reads from the answer.
     *
     * @throws IOException also when there was no answer or it could not be read
     */
    @SuppressWarnings("unchecked")
    public T fetch() throws IOException {
        try {
            return (T) getResult();
        } catch (final ApiException e) {
            // An unchecked ApiException from reading the answer becomes the checked IOException
            // callers declare, with the same message.
            throw new IOException(e.getMessage(), e);
        } finally {
            // Runs on success and on failure, closing the body; text already read stays cached.
            close();
        }
    }

    /**
     * The result of this request; by default what {@link #readBody()} reads.
     */
    protected Object getResult() throws IOException {
        return readBody();
    }

    /**
     * By default the body text of any answer, or null when there was none.
     */
    protected Object readBody() throws IOException {
        final Response response = executeRequest();
        // With no answer this returns null instead of throwing; only an unreadable body throws.
        return response != null ? getResponseBody() : null;
    }

    /**
     * Sends the request on first call. Returns the answer (of any status), or null when the server
     * could not be reached; the I/O error is kept in {@link #getFailure()}.
     */
    protected Response executeRequest() {
        if (!executed) {
            executed = true;
            // The callback runs once, right before sending, and only on the first call.
            if (callback != null) {
                callback.ensureUid();
            }
            try {
                response = client.newCall(buildRequest()).execute();
            } catch (final IOException e) {
                Logger2.warn(e, "request failed: %s %s", method, url);
                // The error is logged and kept instead of thrown; the response stays null, which
                // callers read as no answer.
                failure = e;
            }
        }
        return response;
    }

    protected Request buildRequest() {
        final Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (final Map.Entry<String, String> header : headers.entrySet()) {
                // Headers with a null value are skipped rather than sent empty.
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        switch (method) {
            case POST:
                // A POST or PUT without a body sends an empty JSON-typed body.
                builder.post(RequestBody.create(JSON, requestBody != null ? requestBody : ""));
                break;
            case PUT:
                builder.put(RequestBody.create(JSON, requestBody != null ? requestBody : ""));
                break;
            default:
                builder.get();
                break;
        }
        return builder.build();
    }

    protected Response getResponse() {
        return executeRequest();
    }

    /**
     * I/O error of the last send, or null.
     */
    protected IOException getFailure() {
        return failure;
    }

    /**
     * HTTP status of the answer, -1 when there was none.
     */
    protected int getResponseCode() {
        final Response response = executeRequest();
        // Sends the request if that has not happened yet; -1 means the server was never reached.
        return response != null ? response.code() : -1;
    }

    /**
     * Body text of the answer (read once and kept).
     *
     * @throws ApiException when there was no answer or its body could not be read
     */
    protected String getResponseBody() {
        final Response response = executeRequest();
        if (response == null) {
            // The kept I/O error becomes the cause, so the original failure is not lost.
            throw new ApiException("no response from " + url, failure);
        }
        if (!bodyRead) {
            bodyRead = true;
            try {
                // string() consumes the body, so it is read once here and kept; a missing body
                // gives null text.
                responseBody = response.body() != null ? response.body().string() : null;
            } catch (final IOException e) {
                // bodyRead is already true, so a later call returns null instead of trying the
                // read again.
                throw new ApiException("could not read response of " + url, e);
            }
        }
        return responseBody;
    }

    /**
     * Reader over the body text of the answer.
     *
     * @throws ApiException when there was no answer
     */
    protected Reader getReader() {
        final String body = getResponseBody();
        // A null body becomes an empty reader, so parsers never get null.
        return new StringReader(body != null ? body : "");
    }

    protected void close() {
        if (response != null && response.body() != null) {
            response.body().close();
        }
    }
}
