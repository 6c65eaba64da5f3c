/*
 * An API request whose response body is parsed as a ComparisonResponse. The HTTP client, URL,
 * method, body and callback go to ApiRequest2, and the request object is kept for failure logs.
 */
package unnamed;

import de.zalmebex.android.model.HttpMethod;

import java.util.Locale;

import okhttp3.OkHttpClient;

/**
 * Product comparison request; keeps the comparison request for the failure text.
 */
final class ComparisonApiRequest extends ApiRequest2<ComparisonResponse> {
  final ApiClient apiClient;
  /**
   * Only used to build the failure text.
   */
  final ComparisonRequest comparisonRequest;

  ComparisonApiRequest(ApiClient apiClient, OkHttpClient client, String url, Class responseType, HttpMethod method, String body, RequestCallback callback, ComparisonRequest comparisonRequest) {
    super(client, url, responseType, method, body, callback);
    this.apiClient = apiClient;
    this.comparisonRequest = comparisonRequest;
  }

  /**
   * Locale.ENGLISH keeps the message the same on every device locale.
   */
  public final String describeFailure(ApiException exception) {
    // The request is serialized to JSON, so the message shows the site and product ids that
    // failed.
    return String.format(Locale.ENGLISH, "error while comparing products: [%s], %s", new Object[]{JsonUtils.toJson(this.comparisonRequest), exception});
  }
}
