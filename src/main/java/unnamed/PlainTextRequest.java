/*
 * Sends a request with a caller-chosen method, body and string map, with no callback. It returns
 * the raw response body text, or null when no response or no body arrived.
 */
package unnamed;

import de.zalmebex.android.model.HttpMethod;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class PlainTextRequest extends ApiRequest {

    public PlainTextRequest(OkHttpClient client, String url, HttpMethod method, String body, Map<String, String> map) {
        super(client, url, method, body, map, null);
    }

    @Override
    protected final Object readBody() throws IOException {
        Response response = executeRequest();
        int code = response != null ? response.code() : -1;
        if (code != -1 && response.body() != null) {
            return response.body().string();
        }
        return null;
    }
}
