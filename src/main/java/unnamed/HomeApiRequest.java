/*
 * Extends ApiRequest2 with the HomeRequest the request was built from and the ApiClient, and
 * passes everything else to the super constructor. describeFailure serialises the kept request
 * with JsonUtils into its message.
 */
package unnamed;

import de.zalmebex.android.model.HttpMethod;
import de.zalmebex.android.model.phonestart.HomeRequest;
import de.zalmebex.android.model.phonestart.HomeResult;

import java.util.Locale;

import okhttp3.OkHttpClient;

/**
 * Phone start request sent with an explicit method and body; failure text includes the request as
 * JSON.
 */
final class HomeApiRequest extends ApiRequest2<HomeResult> {
  final ApiClient apiClient;
  final HomeRequest request;

  HomeApiRequest(ApiClient apiClient, OkHttpClient client, String url, Class responseType, HttpMethod method, String body, RequestCallback callback, HomeRequest request) {
    super(client, url, responseType, method, body, callback);
    this.apiClient = apiClient;
    this.request = request;
  }

  /**
   * Locale.ENGLISH keeps the message the same on every device locale.
   */
  public final String describeFailure(ApiException exception) {
    // Example text: "could not load phone start data for: [<request JSON>], <exception text>"; the
    // Object array fills the varargs.
    return String.format(Locale.ENGLISH, "could not load phone start data for: [%s], %s", new Object[]{JsonUtils.toJson(this.request), exception});
  }
}
