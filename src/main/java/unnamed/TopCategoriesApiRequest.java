/*
 * Specializes ApiRequest2 for the top-categories call: the body passed up is always null, and the
 * failure text names the request.
 */
package unnamed;

import de.zalmebex.android.model.HttpMethod;
import de.zalmebex.android.model.topcategories.TopCatsResult;

import java.util.Locale;

import okhttp3.OkHttpClient;

/**
 * Top categories request sent with no body.
 */
final class TopCategoriesApiRequest extends ApiRequest2<TopCatsResult> {
  final ApiClient apiClient;

  TopCategoriesApiRequest(ApiClient apiClient, OkHttpClient client, String url, Class responseType, HttpMethod method, RequestCallback callback) {
    super(client, url, responseType, method, null, callback);
    this.apiClient = apiClient;
  }

  /**
   * Only the exception is logged, since this request keeps no payload.
   */
  public final String describeFailure(ApiException exception) {
    // Formats with the English locale so the log text does not depend on the device language; the
    // exception's toString supplies the detail.
    return String.format(Locale.ENGLISH, "error while getting topcats: %s", new Object[]{exception});
  }
}
