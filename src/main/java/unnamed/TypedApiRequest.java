/*
 * A public generic subclass that passes every argument to ApiRequest2 unchanged; the Class<T>
 * parameter ties the type argument to the response type given.
 */
package unnamed;

import de.zalmebex.android.model.HttpMethod;

import okhttp3.OkHttpClient;

/**
 * JSON REST call with a fixed response type and a body sent with the given method.
 */
public class TypedApiRequest<T> extends ApiRequest2<T> {

    public TypedApiRequest(final OkHttpClient client, final String url, final Class<T> responseType,
                           final HttpMethod method, final String body, final RequestCallback callback) {
        super(client, url, responseType, method, body, callback);
    }
}
