/*
 * An ApiRequest2 for the MAuS token that passes a null body to the base request and keeps an
 * ApiClient.
 */
package unnamed;

import de.zalmebex.android.model.HttpMethod;
import de.zalmebex.android.model.MAuSReponse;

import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * MAuS token request with custom headers and no body.
 */
final class MAuSTokenApiRequest extends ApiRequest2<MAuSReponse> {
  final ApiClient apiClient;

  MAuSTokenApiRequest(ApiClient apiClient, OkHttpClient client, String url, Class responseType, HttpMethod method, Map headers, RequestCallback callback) {
    super(client, url, responseType, method, null, headers, callback);
    this.apiClient = apiClient;
  }

  /**
   * Only the exception is logged, since this request keeps no payload.
   */
  public final String describeFailure(ApiException exception) {
    // Locale.ENGLISH keeps the text the same on every device; the exception appears through its
    // toString.
    return String.format(Locale.ENGLISH, "error while getting MAuS token: %s", new Object[]{exception});
  }
}
