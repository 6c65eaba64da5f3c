/*
 * Blocking client for the JSON REST endpoints. Each public method builds the endpoint URL through
 * the shared UrlBuilder, adds query parameters or a JSON body, and hands the result to a one-shot
 * request object that sends it on the shared OkHttpClient. Most calls use fetch, which returns the
 * parsed value or throws IOException; getWishLists uses execute so the caller also sees the HTTP
 * status. The current callback is passed to each request so it can check the install UID first;
 * only the e-mail opt-in passes none.
 */
package unnamed;

import de.zalmebex.android.model.AppConfiguration;
import de.zalmebex.android.model.AppConfigurationRequest;
import de.zalmebex.android.model.HttpMethod;
import de.zalmebex.android.model.MAuSReponse;
import de.zalmebex.android.model.ReCaptchaResult;
import de.zalmebex.android.model.TestResultResult;
import de.zalmebex.android.model.UrlShortenerResult;
import de.zalmebex.android.model.WishListRequest;
import de.zalmebex.android.model.bargain.BargainRequest;
import de.zalmebex.android.model.bargain.BargainResult;
import de.zalmebex.android.model.itemsummary.ItemSummaryResult;
import de.zalmebex.android.model.itemsummary.ItemSummaryResultWrapper;
import de.zalmebex.android.model.phonestart.HomeRequest;
import de.zalmebex.android.model.phonestart.HomeResult;
import de.zalmebex.android.model.pricetrend.PriceTrendDataResult;
import de.zalmebex.android.model.pricetrend.PriceTrendRequest;
import de.zalmebex.android.model.rating.ProductReview;
import de.zalmebex.android.model.rating.ProductReviewCreationResponse;
import de.zalmebex.android.model.search.Product;
import de.zalmebex.android.model.suggest.SuggestRequest;
import de.zalmebex.android.model.suggest.SuggestResult;
import de.zalmebex.android.model.topcategories.TopCatsRequest;
import de.zalmebex.android.model.topcategories.TopCatsResult;
import de.zalmebex.wish.list.api.dto.WishListsDto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Client of the JSON endpoints of the REST API at an {@link ApiEndpoint}. Every call blocks; a
 * failed call throws an IOException with the request's failure text.
 */
public final class ApiClient {
    public static final String HEADER_AUTHORIZATION = "Authorization";
    /**
     * The MAuS payload and context travel as headers, not in the URL or the body.
     */
    public static final String HEADER_MAUS_PAYLOAD = "X-MAuS-Payload";
    public static final String HEADER_MAUS_CONTEXT = "X-MAuS-Context";

    /**
     * One OkHttpClient shared by every request this client makes.
     */
    public final OkHttpClient client;
    public final UrlBuilder urlBuilder;
    /**
     * Asked before each request (the install UID); may be null.
     */
    public volatile RequestCallback callback;

    public ApiClient(final OkHttpClient client, final ApiEndpoint apiEndpoint) {
        this.client = client;
        this.urlBuilder = new UrlBuilder(apiEndpoint);
    }

    /**
     * Starts a fresh StringBuilder for the endpoint with the JSON response format, so each call
     * can append its own parameters.
     */
    private StringBuilder url(final Endpoint endpoint) {
        return urlBuilder.buildUrl(endpoint, ResponseFormat.JSON);
    }

    public PriceTrendDataResult getPriceTrend(final PriceTrendRequest request) throws IOException {
        // The request is appended to the URL rather than sent as a body.
        final String url = UrlBuilder.appendObject(url(Endpoint.PRICE_TREND), request).toString();
        return new PriceTrendApiRequest(this, client, url, PriceTrendDataResult.class, callback, request).fetch();
    }

    public AppConfiguration getAppConfiguration(final AppConfigurationRequest request) throws IOException {
        final String url = UrlBuilder.appendObject(url(Endpoint.APP_CONFIG), request).toString();
        return new AppConfigurationApiRequest(this, client, url, AppConfiguration.class, callback, request).fetch();
    }

    public HomeResult getHome(final HomeRequest request) throws IOException {
        // Unlike the other reads, the home request goes out as a POST with the request as its JSON
        // body.
        return new HomeApiRequest(this, client, url(Endpoint.PHONESTART).toString(), HomeResult.class, HttpMethod.POST,
                JsonUtils.toJson(request), callback, request).fetch();
    }

    /**
     * The wish lists of the request's account; the answer keeps its status (e.g. 400 or 401).
     */
    public ApiResponse<WishListsDto> getWishLists(final Map<String, String> headers, final WishListRequest request)
            throws IOException {
        final StringBuilder url = url(Endpoint.WISHLISTS);
        UrlBuilder.appendParam(url, "siteId", request.getSiteId());
        // A wishListId of 0 or less is left out, so the server gets no list id; mainListsOnly is
        // always sent.
        if (request.getWishListId() > 0) {
            UrlBuilder.appendParam(url, "wishListId", request.getWishListId());
        }
        UrlBuilder.appendParam(url, "mainListsOnly", request.isMainListsOnly());
        // Calls execute, which in ApiRequest2 returns the answer with its status and a null value
        // for a non-2xx code instead of throwing.
        return new WishListsApiRequest(this, client, url.toString(), WishListsDto.class, HttpMethod.GET, headers, callback).execute();
    }

    public String getMAuSToken(final String payload, final String context) throws IOException {
        // The LinkedHashMap keeps the two headers in insertion order; a null payload or context is
        // skipped when the request is built, so that header is simply absent.
        final Map<String, String> headers = new LinkedHashMap<>();
        headers.put(HEADER_MAUS_PAYLOAD, payload);
        headers.put(HEADER_MAUS_CONTEXT, context);
        final MAuSReponse response = new MAuSTokenApiRequest(this, client, url(Endpoint.MAUS_TOKEN).toString(), MAuSReponse.class,
                HttpMethod.GET, headers, callback).fetch();
        // A null parsed answer gives a null token rather than an exception.
        return response != null ? response.getToken() : null;
    }

    public ProductReviewCreationResponse publishReview(final ProductReview review) throws IOException {
        return new ProductReviewApiRequest(this, client, url(Endpoint.REVIEWS).toString(), ProductReviewCreationResponse.class,
                HttpMethod.POST, JsonUtils.toJson(review), callback, review).fetch();
    }

    public ComparisonResponse compareProducts(final ComparisonRequest request) throws IOException {
        return new ComparisonApiRequest(this, client, url(Endpoint.COMPARISON).toString(), ComparisonResponse.class,
                HttpMethod.POST, JsonUtils.toJson(request), callback, request).fetch();
    }

    public ReCaptchaResult verifyReCaptcha(final String token) throws IOException {
        // Wraps the token in a one-field JSON object, {"token": ...}, for the POST body.
        final Map<String, String> body = new LinkedHashMap<>();
        body.put("token", token);
        return new ReCaptchaApiRequest(this, client, url(Endpoint.RECAPTCHA).toString(), ReCaptchaResult.class,
                HttpMethod.POST, JsonUtils.toJson(body), callback).fetch();
    }

    public TopCatsResult getTopCategories(final TopCatsRequest request) throws IOException {
        final String url = UrlBuilder.appendObject(url(Endpoint.TOP_CATEGORIES), request).toString();
        return new TopCategoriesApiRequest(this, client, url, TopCatsResult.class, HttpMethod.GET, callback).fetch();
    }

    public SuggestResult suggest(final SuggestRequest request) throws IOException {
        final String url = UrlBuilder.appendObject(url(Endpoint.SUGGEST), request).toString();
        // Plain ApiRequest2, so a failure carries the generic "request failed" text with the
        // method and the URL.
        return new ApiRequest2<SuggestResult>(client, url, SuggestResult.class, callback).fetch();
    }

    public ItemSummaryResult getItemSummaries(final de.zalmebex.android.model.itemsummary.ItemSummaryRequest request)
            throws IOException {
        // The model request is sent as a JSON body, and the endpoint answers with a wrapper whose
        // result is taken out below.
        final ItemSummaryResultWrapper wrapper = new ItemSummaryRequest(client, url(Endpoint.ITEM_SUMMARIES).toString(),
                JsonUtils.toJson(request), callback).fetch();
        // A null wrapper gives null, not an empty result.
        return wrapper != null ? wrapper.getResult() : null;
    }

    public TestResultResult getTestResult(final long siteId, final long productId, final boolean variant) throws IOException {
        // Three query parameters are appended to the endpoint URL in this order.
        final StringBuilder url = url(Endpoint.TEST_RESULTS);
        UrlBuilder.appendParam(url, "siteId", siteId);
        UrlBuilder.appendParam(url, "productId", productId);
        UrlBuilder.appendParam(url, "variant", variant);
        return new ApiRequest2<TestResultResult>(client, url.toString(), TestResultResult.class, callback).fetch();
    }

    /**
     * Products similar to the one the request names.
     */
    public List<Product> getSimilarProducts(final Object request) throws IOException {
        final String url = UrlBuilder.appendObject(url(Endpoint.SIMILAR), request).toString();
        // The answer is read as a JSON array of products.
        final Product[] products = new ApiRequest2<Product[]>(client, url, Product[].class, callback).fetch();
        // Always returns a new mutable list: a null answer gives an empty one, and a non-null
        // array is copied so callers may add or remove items.
        return products != null ? new ArrayList<>(Arrays.asList(products)) : new ArrayList<Product>();
    }

    public BargainResult searchBargains(final BargainRequest request) throws IOException {
        final String url = UrlBuilder.appendObject(url(Endpoint.BARGAINS), request).toString();
        return new ApiRequest2<BargainResult>(client, url, BargainResult.class, callback).fetch();
    }

    public UrlShortenerResult shortenUrls(final String... urls) throws IOException {
        // The URLs go as one JSON array in a POST body; with no arguments the array is empty.
        return new ApiRequest2<UrlShortenerResult>(client, url(Endpoint.SHORT_URLS).toString(), UrlShortenerResult.class,
                HttpMethod.POST, JsonUtils.toJson(urls), callback).fetch();
    }

    /**
     * Sends the e-mail opt-in (JSON of the request); true when the server accepted it.
     */
    public boolean sendEmailOptIn(final Object request) throws IOException {
        // The only call in this class that passes no callback (null).
        final PlainTextRequest optIn = new PlainTextRequest(client, url(Endpoint.EMAIL_OPTIN).toString(), HttpMethod.POST,
                JsonUtils.toJson(request), null);
        final Object answer = optIn.fetch();
        // The text is trimmed and parsed without regard to case, so " TRUE\n" gives true, while
        // "yes", "1" or a null answer give false.
        return answer != null && Boolean.parseBoolean(answer.toString().trim());
    }
}
