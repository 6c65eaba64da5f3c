/*
 * Issues a GET through ApiRequest with no request body and turns the response text into a Boolean.
 * One expected body string yields TRUE, a second yields FALSE, and any other text, or a missing
 * response, yields null.
 */
package unnamed;

import de.zalmebex.android._$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication;
import de.zalmebex.android.model.HttpMethod;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class BooleanRequest extends ApiRequest {

    public BooleanRequest(OkHttpClient client, String url, RequestCallback callback) {
        super(client, url, HttpMethod.GET, null, callback);
    }

    /**
     * This is the ApiRequest hook for reading the result. A null response is mapped to the code
     * -1, so the body is only read when executeRequest actually returned a response.
     */
    @Override
    protected final Object readBody() throws IOException {
        Response response = executeRequest();
        int code = response != null ? response.code() : -1;
        if (code != -1) {
            String body = response.body().string();
            if (_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("").equals(body)) {
                return Boolean.TRUE;
            }
            if (_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.fnecnFjjm("").equals(body)) {
                return Boolean.FALSE;
            }
        }
        return null;
    }
}
