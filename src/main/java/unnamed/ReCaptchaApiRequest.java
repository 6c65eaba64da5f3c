/*
 * Sends a captcha verification request through ApiRequest2 and describes its failure.
 */
package unnamed;

import de.zalmebex.android.model.HttpMethod;
import de.zalmebex.android.model.ReCaptchaResult;

import java.util.Locale;

import okhttp3.OkHttpClient;

/**
 * Captcha verification request; the body is sent but not kept for logging.
 */
final class ReCaptchaApiRequest extends ApiRequest2<ReCaptchaResult> {
  final ApiClient apiClient;

  ReCaptchaApiRequest(ApiClient apiClient, OkHttpClient client, String url, Class responseType, HttpMethod method, String body, RequestCallback callback) {
    super(client, url, responseType, method, body, callback);
    this.apiClient = apiClient;
  }

  /**
   * Only the exception is logged, since this request keeps no payload.
   */
  public final String describeFailure(ApiException exception) {
    // Unlike the review request, the message carries only the exception; Locale.ENGLISH keeps the
    // formatting the same on every device.
    return String.format(Locale.ENGLISH, "error while verifying captcha: %s", new Object[]{exception});
  }
}
