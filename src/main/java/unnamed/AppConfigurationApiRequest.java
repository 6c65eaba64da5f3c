/*
 * Plain ApiRequest2 GET for the app configuration; it adds the request to its failure text.
 */
package unnamed;

import de.zalmebex.android.model.AppConfiguration;
import de.zalmebex.android.model.AppConfigurationRequest;

import java.util.Locale;

import okhttp3.OkHttpClient;

/**
 * App configuration request whose failure text includes the request as JSON.
 */
final class AppConfigurationApiRequest extends ApiRequest2<AppConfiguration> {
  final ApiClient apiClient;
  /**
   * Kept only for the failure message; the URL was built from it beforehand.
   */
  final AppConfigurationRequest request;

  AppConfigurationApiRequest(ApiClient apiClient, OkHttpClient client, String url, Class responseType, RequestCallback callback, AppConfigurationRequest request) {
    super(client, url, responseType, callback);
    this.apiClient = apiClient;
    this.request = request;
  }

  /**
   * Locale.ENGLISH keeps the message the same on every device locale.
   */
  public final String describeFailure(ApiException exception) {
    // The request is turned into JSON only at failure time, giving text like "could not load app
    // config data for: [{...}], ...".
    return String.format(Locale.ENGLISH, "could not load app config data for: [%s], %s", new Object[]{JsonUtils.toJson(this.request), exception});
  }
}
