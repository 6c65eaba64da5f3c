/*
 * Publishes a product review: the transport arguments go to ApiRequest2, and the review is kept
 * alongside them to describe a failed publish.
 */
package unnamed;

import de.zalmebex.android.model.HttpMethod;
import de.zalmebex.android.model.rating.ProductReview;
import de.zalmebex.android.model.rating.ProductReviewCreationResponse;

import java.util.Locale;

import okhttp3.OkHttpClient;

/**
 * Review publish request; keeps the review so failures can show what was sent.
 */
final class ProductReviewApiRequest extends ApiRequest2<ProductReviewCreationResponse> {
  final ApiClient apiClient;
  final ProductReview review;

  ProductReviewApiRequest(ApiClient apiClient, OkHttpClient client, String url, Class responseType, HttpMethod method, String body, RequestCallback callback, ProductReview review) {
    super(client, url, responseType, method, body, callback);
    this.apiClient = apiClient;
    this.review = review;
  }

  /**
   * The review is serialized again here, so the message reflects its state at failure time.
   */
  public final String describeFailure(ApiException exception) {
    // The message has the form "could not publish review: [<review as JSON>], <exception>".
    // Locale.ENGLISH keeps the formatting independent of the device language.
    return String.format(Locale.ENGLISH, "could not publish review: [%s], %s", new Object[]{JsonUtils.toJson(this.review), exception});
  }
}
