/*
 * Request for the user's wish lists that passes the given client, URL, method, headers and
 * callback on to ApiRequest2, and describes a failure by the exception alone.
 */
package unnamed;

import de.zalmebex.android.model.HttpMethod;
import de.zalmebex.wish.list.api.dto.WishListsDto;

import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Wishlist fetch with custom headers and no body; failure text has no request details.
 */
final class WishListsApiRequest extends ApiRequest2<WishListsDto> {
  final ApiClient apiClient;

  WishListsApiRequest(ApiClient apiClient, OkHttpClient client, String url, Class responseType, HttpMethod method, Map headers, RequestCallback callback) {
    super(client, url, responseType, method, null, headers, callback);
    this.apiClient = apiClient;
  }

  /**
   * Only the exception is logged, since this request keeps no payload.
   */
  public final String describeFailure(ApiException exception) {
    // Locale.ENGLISH keeps the message format independent of the device locale; the exception
    // appears through its toString.
    return String.format(Locale.ENGLISH, "error while getting wishlist: %s", new Object[]{exception});
  }
}
