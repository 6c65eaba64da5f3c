/*
 * API request whose result is a wish list read from the HTTP response. A 409 response carries
 * several lists, and the code picks the first one whose main-list flag matches the stored wish
 * list. Status codes in the failure set, a missing response or an ApiException give null. Every
 * other status is parsed as a single wish list. Any other error is rethrown as an IOException.
 */
package unnamed;

import de.zalmebex.android._$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication;
import de.zalmebex.android.model.HttpMethod;
import de.zalmebex.wish.list.api.dto.DbWishListDto;
import de.zalmebex.wish.list.api.dto.WishListDto;
import de.zalmebex.wish.list.api.dto.WishListsDto;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WishListRequest2 extends ApiRequest {

    private static final JsonMapper parser = WishListMapper.createSerializer();
    private static final Logger log = LoggerFactory.getLogger(WishListRequest2.class);

    /**
     * For these status codes the body is not parsed and the result stays null.
     */
    private static final Set<Integer> failureCodes = SetFactory.newSet();

    static {
        failureCodes.add(401);
        failureCodes.add(500);
        failureCodes.add(502);
        failureCodes.add(400);
    }

    /**
     * Used only to compare isMainList when a 409 response returns several lists.
     */
    private final DbWishListDto wishList;

    @Override
    protected final Object getResult() {
        return this.parseResponse();
    }

    public WishListRequest2(final DbWishListDto wishList,
                            final OkHttpClient client,
                            final String url,
                            final HttpMethod method,
                            final String jsonBody,
                            final Map<String, String> headers,
                            final ResponseListener listener) {

        super(client, url, method, jsonBody, headers, listener);
        this.wishList = wishList;
    }

    /**
     * SneakyThrows lets the checked IOException from the last catch leave this method without a
     * throws clause.
     */
    @SneakyThrows
    private WishListDto parseResponse() {
        WishListDto result = null;

        try {

            final Response httpResponse = this.getResponse();
            // -1 marks a missing response and leads to the else branch, so the result stays null.
            final int statusCode = httpResponse != null ? httpResponse.code() : -1;
            if (statusCode != -1) {

                if (statusCode == 409) { // conflict: the server answers with the existing lists
                    final WishListsDto response = parser.fromJson(this.getResponseBody(), WishListsDto.class);
                    if (response != null) {
                        // The first matching list wins; if none has the same main-list flag,
                        // result stays null.
                        for (final WishListDto list : response.getWishLists()) {
                            if (list.isMainList() == this.wishList.isMainList()) {
                                result = list;
                                break;
                            }
                        }
                    }

                } else if (!failureCodes.contains(statusCode)) {

                    result = parser.fromJson(this.getResponseBody(), WishListDto.class);
                }

                if (log.isDebugEnabled()) {
                    Integer.valueOf(statusCode);
                }

            } else {
                log.trace(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode(""), statusCode);
            }

        } catch (final ApiException e) {
            log.trace(_$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication.decode("") + e);

        } catch (final Throwable e) {
            throw new IOException(e);
        }

        return result;
    }
}
