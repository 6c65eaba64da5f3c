/*
 * A price trend data request that keeps its request body, so describeFailure can include it.
 */
package unnamed;

import de.zalmebex.android.model.pricetrend.PriceTrendDataResult;
import de.zalmebex.android.model.pricetrend.PriceTrendRequest;

import java.util.Locale;

import okhttp3.OkHttpClient;

/**
 * Price trend request whose failure text includes the request as JSON.
 */
final class PriceTrendApiRequest extends ApiRequest2<PriceTrendDataResult> {
  final ApiClient apiClient;
  final PriceTrendRequest request;

  PriceTrendApiRequest(ApiClient apiClient, OkHttpClient client, String url, Class responseType, RequestCallback callback, PriceTrendRequest request) {
    // The parent takes the HTTP client, URL, response type and callback; apiClient and the request
    // body stay in this class.
    super(client, url, responseType, callback);
    this.apiClient = apiClient;
    this.request = request;
  }

  /**
   * Locale.ENGLISH keeps the message the same on every device locale.
   */
  public final String describeFailure(ApiException exception) {
    // The request is serialised to JSON on every call, and the exception is included through its
    // toString.
    return String.format(Locale.ENGLISH, "could not load pricetrend data for: [%s], %s", new Object[]{JsonUtils.toJson(this.request), exception});
  }
}
