/*
 * Builds every request URL from the shared ApiClient's url builder and runs it on one OkHttpClient
 * that it shares with that ApiClient. XML calls are assembled here: xmlUrl gives the endpoint's
 * base, parameters are appended, and an HttpTask parser subclass is built with the current
 * apiClient.callback, fetched synchronously and its Object result cast to the expected type. JSON
 * calls are handed to ApiClient. Many calls come in pairs, one that throws IOException and one
 * that catches it and returns null, usually after logging. Only IOException is caught, so runtime
 * errors still propagate. Wish list calls also attach an Authorization header taken from the
 * account manager.
 */
package unnamed;

import android.accounts.AccountManager;
import android.content.Context;

import de.zalmebex.android.model.AuthorizedWishListRequest;
import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.EmailOptInRequest;
import de.zalmebex.android.model.HttpMethod;
import de.zalmebex.android.model.ReCaptchaResult;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.TestResultResult;
import de.zalmebex.android.model.UrlShortenerResult;
import de.zalmebex.android.model.WishListRequest;
import de.zalmebex.android.model.bargain.BargainRequest;
import de.zalmebex.android.model.bargain.BargainResult;
import de.zalmebex.android.model.itemsummary.ItemSummaryResult;
import de.zalmebex.android.model.phonestart.HomeRequest;
import de.zalmebex.android.model.phonestart.HomeResult;
import de.zalmebex.android.model.pricetrend.PriceTrendDataResult;
import de.zalmebex.android.model.pricetrend.PriceTrendRequest;
import de.zalmebex.android.model.pricewatcher.PriceWatcherDetails;
import de.zalmebex.android.model.pricewatcher.PriceWatcherIdentifier;
import de.zalmebex.android.model.pricewatcher.PriceWatcherParams;
import de.zalmebex.android.model.rating.ProductReview;
import de.zalmebex.android.model.rating.ProductReviewCreationResponse;
import de.zalmebex.android.model.rating.RatingsRequest;
import de.zalmebex.android.model.rating.RatingsResult;
import de.zalmebex.android.model.search.Product;
import de.zalmebex.android.model.search.ProductOffers;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;
import de.zalmebex.android.model.suggest.SuggestRequest;
import de.zalmebex.android.model.suggest.SuggestResult;
import de.zalmebex.android.model.topcategories.TopCatsRequest;
import de.zalmebex.android.model.topcategories.TopCatsResult;
import de.zalmebex.android.util.Logger2;
import de.zalmebex.wish.list.api.dto.DbWishListDto;
import de.zalmebex.wish.list.api.dto.WishListDto;
import de.zalmebex.wish.list.api.dto.WishListsDto;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The app's REST client: products, search, suggestions, home modules, offers, categories, ratings,
 * item summaries, price trend, price watchers, e-mail opt-in, wish lists, short URLs, reviews,
 * reCAPTCHA, test results, similar products and bargains. JSON calls go through {@link ApiClient},
 * XML ones through the {@link HttpTask} parsers. Every call blocks (run it off the main thread).
 *
 * <p>The server is the {@link ApiEndpoint#ZALMEBEX} endpoint; its base URL is the setting
 * {@value ApiEndpoint#PREF_BASE_URL} (preference, default the string resource of that name).
 *
 * <p>Methods declared with IOException report a failed call that way; the others log it and give
 * null.
 */
public class IPCSearch implements SearchService {
    /**
     * One serializer shared by all instances; putWishList uses it to turn a stored list into the
     * request body.
     */
    private static final JsonMapper WISH_LIST_JSON = WishListMapper.createSerializer();

    /**
     * The application context when there is one, so the client keeps no reference to the activity
     * or other short-lived context it was built with; authorization reads accounts through it.
     */
    private final Context context;
    private final ApiClient apiClient;
    private final OkHttpClient client;
    /**
     * Read once from a string resource and handed to every SearchResultLoader.
     */
    private final String manufacturerFilterName;

    public IPCSearch(final Context context) {
        // Each instance made this way gets its own OkHttpClient.
        this(context, new OkHttpClient());
    }

    public IPCSearch(final Context context, final OkHttpClient client) {
        // The endpoint is attached to the context before the ApiClient that uses it is built.
        ApiEndpoint.ZALMEBEX.attach(context);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.client = client;
        this.apiClient = new ApiClient(client, ApiEndpoint.ZALMEBEX);
        this.manufacturerFilterName = context.getString(R.string.search_filter_manufacturer);
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Sets what is asked before each request (the install UID loader).
     */
    public void setRequestCallback(final RequestCallback callback) {
        // XML calls read this field when they create their parser, so a new callback only affects
        // calls started afterwards.
        apiClient.callback = callback;
    }

    private StringBuilder xmlUrl(final Endpoint endpoint) {
        // A new builder on every call, already holding the endpoint's XML URL; callers append
        // their parameters to it.
        return apiClient.urlBuilder.buildUrl(endpoint, ResponseFormat.XML);
    }

    // ------------------------------------------------------------------ search and suggestions

    /**
     * Products and offers for the request, with categories and filters; null when the call failed.
     */
    @SuppressWarnings("unchecked")
    public ApiResponse<SearchResult> search(final SearchRequest request) {
        try {
            // appendObject adds the request to the endpoint URL; the loader also gets the request
            // itself and the manufacturer filter name.
            final String url = UrlBuilder.appendObject(xmlUrl(Endpoint.SEARCH), request).toString();
            // The cast is unchecked because fetch returns Object; the loader's result must be an
            // ApiResponse of SearchResult.
            return (ApiResponse<SearchResult>) new SearchResultLoader(client, url, request, manufacturerFilterName,
                    apiClient.callback).fetch();
        } catch (final IOException e) {
            // Only IOException lands here; runtime errors thrown during the fetch reach the
            // caller.
            Logger2.error(e, "search failed for %s", request);
            return null;
        }
    }

    /**
     * The throwing SearchService form; suggest below wraps it.
     */
    @Override
    public SuggestResult search(final SuggestRequest request) throws IOException {
        return apiClient.suggest(request);
    }

    /**
     * Suggestions for the request; null when the call failed.
     */
    public SuggestResult suggest(final SuggestRequest request) {
        try {
            // Delegates to the throwing overload and turns its IOException into a logged null.
            return search(request);
        } catch (final IOException e) {
            Logger2.error(e, "could not load suggestions");
            return null;
        }
    }

    // ------------------------------------------------------------------ home and summaries

    public HomeResult getHome(final HomeRequest request) throws IOException {
        return apiClient.getHome(request);
    }

    /**
     * The item summary request type is named in full here. ItemSummaryRepository calls this
     * throwing form and treats a null result as an error.
     */
    public ItemSummaryResult getItemSummaries(final de.zalmebex.android.model.itemsummary.ItemSummaryRequest request)
            throws IOException {
        return apiClient.getItemSummaries(request);
    }

    /**
     * Like {@link #getItemSummaries}, null when the call failed.
     */
    public ItemSummaryResult getItemSummary(final de.zalmebex.android.model.itemsummary.ItemSummaryRequest request) {
        // Same call as getItemSummaries; only the failure handling differs.
        try {
            return apiClient.getItemSummaries(request);
        } catch (final IOException e) {
            Logger2.error(e, "could not load item summary");
            return null;
        }
    }

    // ------------------------------------------------------------------ offers and products

    private ProductOffers loadOffers(final long siteId, final long productId, final int offset, final int max,
                                     final SortBy sortBy, final boolean availableOnly, final boolean freeReturnOnly)
            throws IOException {
        // Parameters go on in a fixed order: siteId, productId and offset always, then max, sortBy
        // and the two boolean filters.
        final StringBuilder url = xmlUrl(Endpoint.OFFERS);
        UrlBuilder.appendParam(url, "siteId", siteId);
        UrlBuilder.appendParam(url, "productId", productId);
        UrlBuilder.appendParam(url, "offset", offset);
        // A max of 0 or below leaves the parameter off, so max 0 asks for all offers, while max 20
        // adds a max parameter of 20.
        if (max > 0) {
            UrlBuilder.appendParam(url, "max", max);
        }
        // sortBy is sent by its enum constant name; a null sortBy passes null to appendParam.
        UrlBuilder.appendParam(url, "sortBy", sortBy != null ? sortBy.name() : null);
        UrlBuilder.appendParam(url, "availableOnly", availableOnly);
        UrlBuilder.appendParam(url, "freeReturnOnly", freeReturnOnly);
        // The parser gets productId and max alongside the URL; the result is cast from the Object
        // that fetch returns.
        return (ProductOffers) new ProductOffersParser(client, url.toString(), 0L, productId, max, apiClient.callback, false)
                .fetch();
    }

    /**
     * A page of a product's offers (max 0: all).
     */
    public ProductOffers getProductOffers(final long siteId, final long productId, final int offset, final int max,
                                          final SortBy sortBy, final boolean availableOnly, final boolean freeReturnOnly)
            throws IOException {
        // The throwing form; searchOffers and getOffers are the null-returning forms of the same
        // call.
        return loadOffers(siteId, productId, offset, max, sortBy, availableOnly, freeReturnOnly);
    }

    /**
     * Like {@link #getProductOffers}, null when the call failed.
     */
    public ProductOffers searchOffers(final long siteId, final long productId, final int offset, final int max,
                                      final SortBy sortBy, final boolean availableOnly, final boolean freeReturnOnly) {
        try {
            return loadOffers(siteId, productId, offset, max, sortBy, availableOnly, freeReturnOnly);
        } catch (final IOException e) {
            Logger2.error(e, "could not load offers of %d", productId);
            return null;
        }
    }

    /**
     * Like {@link #getProductOffers}, null when the call failed.
     */
    public ProductOffers getOffers(final long siteId, final long productId, final int offset, final int max,
                                   final SortBy sortBy, final boolean availableOnly, final boolean freeReturnOnly) {
        // Plain alias of searchOffers.
        return searchOffers(siteId, productId, offset, max, sortBy, availableOnly, freeReturnOnly);
    }

    /**
     * The test results of a product (or of its variant); null when the call failed.
     */
    public TestResultResult getTestResult(final long siteId, final long productId, final boolean variant) {
        try {
            return apiClient.getTestResult(siteId, productId, variant);
        } catch (final IOException e) {
            Logger2.error(e, "could not load test results of %d", productId);
            return null;
        }
    }

    /**
     * Products similar to the one the request names; null when the call failed.
     */
    public List<Product> loadData(final Object request) {
        try {
            // The untyped request is passed straight to getSimilarProducts.
            return apiClient.getSimilarProducts(request);
        } catch (final IOException e) {
            Logger2.error(e, "could not load data for %s", request);
            return null;
        }
    }

    public PriceTrendDataResult getPriceTrend(final PriceTrendRequest request) {
        // Unlike most null-returning calls here, this failure is not logged.
        try {
            return apiClient.getPriceTrend(request);
        } catch (final IOException e) {
            return null;
        }
    }

    public BargainResult searchBargains(final BargainRequest request) throws IOException {
        return apiClient.searchBargains(request);
    }

    // ------------------------------------------------------------------ categories and ratings

    /**
     * A category with its sub-categories; null when the call failed.
     */
    public Category getCategory(final long siteId, final long categoryId) {
        // The URL is built outside the try, so only the fetch's IOException becomes null.
        final StringBuilder url = xmlUrl(Endpoint.CATEGORY);
        UrlBuilder.appendParam(url, "siteId", siteId);
        UrlBuilder.appendParam(url, "catId", categoryId);
        try {
            return (Category) new CategoryParser(client, url.toString(), categoryId, apiClient.callback).fetch();
        } catch (final IOException e) {
            Logger2.error(e, "could not load category %d", categoryId);
            return null;
        }
    }

    /**
     * The most important categories; null when the call failed.
     */
    public TopCatsResult getTopCategories(final TopCatsRequest request) {
        try {
            // A failure gives null without a log entry.
            return apiClient.getTopCategories(request);
        } catch (final IOException e) {
            return null;
        }
    }

    public RatingsResult getRatings(final RatingsRequest request) throws IOException {
        // There is no catch here, so a failed call reaches the caller as an IOException.
        final String url = UrlBuilder.appendObject(xmlUrl(Endpoint.RATINGS), request).toString();
        return (RatingsResult) new RatingsLoader(client, url, request, apiClient.callback).fetch();
    }

    // ------------------------------------------------------------------ price watchers

    /**
     * Creates a price watcher; its id and key, or null when that failed.
     */
    public PriceWatcherIdentifier createPriceWatcher(final PriceWatcherParams params) {
        // appendObject puts the params object onto the create URL; only the fetch is guarded.
        final String url = UrlBuilder.appendObject(xmlUrl(Endpoint.PRICEWATCHER_CREATE), params).toString();
        try {
            return (PriceWatcherIdentifier) new PriceWatcherParser(client, url, apiClient.callback).fetch();
        } catch (final IOException e) {
            Logger2.error(e, "could not create price watcher");
            return null;
        }
    }

    /**
     * Changes a price watcher (null arguments stay as they are; option -1 too); its id and key, or
     * null when that failed.
     */
    public PriceWatcherIdentifier updatePriceWatcher(final long id, final String key, final Integer price, final int option,
                                                     final Boolean includesDelivery, final String email,
                                                     final String pushToken) {
        final StringBuilder url = xmlUrl(Endpoint.PRICEWATCHER_UPDATE);
        // The id and key are always sent; the other arguments go straight to appendParam.
        UrlBuilder.appendParam(url, "priceWatcherId", id);
        UrlBuilder.appendParam(url, "priceWatcherKey", key);
        UrlBuilder.appendParam(url, "price", price);
        // -1 marks an unchanged option: option 2 adds an option parameter, while -1 adds none.
        if (option != -1) {
            UrlBuilder.appendParam(url, "option", option);
        }
        UrlBuilder.appendParam(url, "includesDelivery", includesDelivery);
        UrlBuilder.appendParam(url, "email", email);
        UrlBuilder.appendParam(url, "pushToken", pushToken);
        try {
            // The parser also gets the watcher id besides the URL.
            return (PriceWatcherIdentifier) new PriceWatcherIdentifierRequest(client, url.toString(), id, apiClient.callback)
                    .fetch();
        } catch (final IOException e) {
            Logger2.error(e, "could not update price watcher %d", id);
            return null;
        }
    }

    public PriceWatcherDetails getPriceWatcherDetails(final long id, final String key) throws IOException {
        final StringBuilder url = xmlUrl(Endpoint.PRICEWATCHER_DETAILS);
        // This call names its parameters id and key, unlike the update call's priceWatcherId and
        // priceWatcherKey.
        UrlBuilder.appendParam(url, "id", id);
        UrlBuilder.appendParam(url, "key", key);
        return (PriceWatcherDetails) new PriceWatcherDetailsRequest(client, url.toString(), id, apiClient.callback).fetch();
    }

    public boolean sendEmailOptIn(final EmailOptInRequest request) throws IOException {
        return apiClient.sendEmailOptIn(request);
    }

    // ------------------------------------------------------------------ wish lists

    /**
     * The Authorization header of a wish list request: the account's token of the request's type
     * (from the account manager), when the request names an account that has one.
     */
    private Map<String, String> authorization(final WishListRequest request) {
        // A fresh map on every call, empty rather than null when there is no token, so callers can
        // pass it on as it is.
        final Map<String, String> headers = new LinkedHashMap<>();
        if (request instanceof AuthorizedWishListRequest) {
            final AuthorizedWishListRequest authorized = (AuthorizedWishListRequest) request;
            if (authorized.getAccount() != null && authorized.getTokenType() != null) {
                // peekAuthToken only reads a token the account manager already holds and never
                // asks the authenticator for a new one, so a token that was never fetched just
                // leaves the header out.
                final String token = AccountManager.get(context).peekAuthToken(authorized.getAccount(),
                        authorized.getTokenType().getValue());
                if (token != null) {
                    // Uses the Bearer scheme: a token t becomes the header value Bearer t.
                    headers.put(ApiClient.HEADER_AUTHORIZATION, "Bearer " + token);
                }
            }
        }
        return headers;
    }

    private static StringBuilder appendWishListParams(final StringBuilder url, final WishListRequest request) {
        // siteId and mainListsOnly are always sent.
        UrlBuilder.appendParam(url, "siteId", request.getSiteId());
        // A wish list id of 0 or below sends no id, which putWishList treats as a new list.
        if (request.getWishListId() > 0) {
            UrlBuilder.appendParam(url, "wishListId", request.getWishListId());
        }
        UrlBuilder.appendParam(url, "mainListsOnly", request.isMainListsOnly());
        return url;
    }

    /**
     * The wish lists of the request's account, with the HTTP answer (status and headers).
     */
    public ApiResponse<WishListsDto> getWishLists(final WishListRequest request) throws IOException {
        // The headers are built on every call, so a token the account manager gains later is used
        // on the next call.
        return apiClient.getWishLists(authorization(request), request);
    }

    /**
     * Stores the list on the server (a new one without wish list id in the request); the stored
     * list, or on 409 the server's lists' main list, with the HTTP answer.
     */
    public ApiResponse<WishListDto> putWishList(final WishListRequest request, final DbWishListDto list) throws IOException {
        // Unlike the XML calls, this URL uses the JSON format.
        final StringBuilder url = apiClient.urlBuilder.buildUrl(Endpoint.WISHLISTS, ResponseFormat.JSON);
        appendWishListParams(url, request);
        // The body is the list converted by WishListMapper and serialized with the shared
        // serializer; the request also carries the list itself and the authorization headers.
        final WishListRequest2 put = new WishListRequest2(list, client, url.toString(), HttpMethod.PUT,
                WISH_LIST_JSON.toJson(WishListMapper.toWishList(list)), authorization(request), null);
        final WishListDto stored = (WishListDto) put.fetch();
        // The response is read after fetch has run and paired with the stored list.
        return new ApiResponse<>(put.getResponse(), stored);
    }

    // ------------------------------------------------------------------ misc

    public UrlShortenerResult shortenUrls(final String[] urls) throws IOException {
        return apiClient.shortenUrls(urls);
    }

    /**
     * The String parameter context hides the context field inside this method; both strings go to
     * apiClient unchanged.
     */
    public String getMAuSToken(final String payload, final String context) {
        try {
            return apiClient.getMAuSToken(payload, context);
        } catch (final IOException e) {
            Logger2.error(e, "could not get MAuS token");
            return null;
        }
    }

    /**
     * Publishes a product review; null when that failed.
     */
    public ProductReviewCreationResponse publish(final ProductReview review) {
        try {
            // A failure gives null without a log entry.
            return apiClient.publishReview(review);
        } catch (final IOException e) {
            return null;
        }
    }

    public ReCaptchaResult verifyReCaptcha(final String token) {
        try {
            return apiClient.verifyReCaptcha(token);
        } catch (final IOException e) {
            Logger2.error(e, "could not verify captcha");
            return null;
        }
    }

    public ComparisonResponse compareProducts(final ComparisonRequest request) {
        try {
            // A failure gives null without a log entry.
            return apiClient.compareProducts(request);
        } catch (final IOException e) {
            return null;
        }
    }
}
