/*
 * Calls each group of IPCSearch endpoints once against the stub server installed by RestStubRule.
 * Each test checks the parsed answer and, where useful, the state the server stored. The groups
 * are XML search, price watchers, item summaries, top categories, bargains, test reports, similar
 * products, URL shortening, e-mail opt-in, reviews, reCAPTCHA, a token call and authorised wish
 * lists. A fresh IPCSearch is built before each test, and the server is reached through the rule's
 * field to check what it stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.model.AuthorizedWishListRequest;
import de.zalmebex.android.model.EmailOptInRequest;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.TestResultResult;
import de.zalmebex.android.model.UrlShortenerResult;
import de.zalmebex.android.model.auth.AuthTokenType;
import de.zalmebex.android.model.bargain.BargainRequest;
import de.zalmebex.android.model.bargain.BargainResult;
import de.zalmebex.android.model.itemsummary.ItemSummaryRequestItem;
import de.zalmebex.android.model.itemsummary.ItemSummaryResult;
import de.zalmebex.android.model.pricewatcher.PriceWatcherParams;
import de.zalmebex.android.model.rating.ProductReview;
import de.zalmebex.android.model.search.Product;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;
import de.zalmebex.android.model.topcategories.TopCatsRequest;
import de.zalmebex.android.model.topcategories.TopCatsResult;
import de.zalmebex.wish.list.api.dto.DbWishListDto;
import de.zalmebex.wish.list.api.dto.WishListDto;
import de.zalmebex.wish.list.api.dto.WishListsDto;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One call per endpoint family of the REST client against the stand-in rest.server.
 */
@RunWith(RobolectricTestRunner.class)
public class RestEndpointsTest {
    private Context context;
    @Rule
    public final RestStubRule rest = new RestStubRule();
    private IPCSearch search;

    @Before
    public void startServer() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // Built for each test on the Robolectric application context.
        search = new IPCSearch(context);
    }

    @Test
    public void xmlEndpointsAnswerAndTheParsersFindNothing() throws IOException {
        // the parsers' tag names are hidden strings: well-formed answers, nothing recognised
        final SearchRequest request = new SearchRequest();
        request.setSiteId(1);
        request.setQuery("tv");
        final ApiResponse<SearchResult> response = search.search(request);
        assertNotNull(response);
        // The HTTP exchange succeeds with 200 while the parsed result is null, so this line checks
        // the transport, not the content.
        assertEquals(200, response.response.code());
        assertNull(response.result);

        // The offers and category calls also come back as null here.
        assertNull(search.getProductOffers(1, 1001, 0, 15, SortBy.PRICE, false, false));
        assertNull(search.getCategory(1, 200));
    }

    @Test
    public void priceWatcherIsStoredByTheServer() {
        final PriceWatcherParams params = new PriceWatcherParams();
        params.setSiteId(1);
        params.setProductId(1401);
        // The price is in cents and is stored by the server as priceCents 26000.
        params.setPrice(26000);
        params.setEmail("someone@example.org");

        // The return value is ignored; the outcome is read from the server's catalogue instead.
        search.createPriceWatcher(params);

        assertEquals(1, rest.server.getCatalogue().getWatchers().size());
        assertEquals(26000, rest.server.getCatalogue().getWatchers().iterator().next().priceCents);
    }

    @Test
    public void itemSummariesOfKnownAndUnknownItems() throws IOException {
        final ItemSummaryRequestItem known = new ItemSummaryRequestItem();
        known.setItemId(1101);
        final ItemSummaryRequestItem unknown = new ItemSummaryRequestItem();
        // Item 5 does not exist in the stub catalogue, so it ends up in failedItems, while 1101 is
        // summarised with 3 offers.
        unknown.setItemId(5);
        final de.zalmebex.android.model.itemsummary.ItemSummaryRequest request =
                new de.zalmebex.android.model.itemsummary.ItemSummaryRequest();
        request.setItems(java.util.Arrays.asList(known, unknown));

        final ItemSummaryResult result = search.getItemSummaries(request);

        assertEquals(1, result.getItems().size());
        assertEquals(Integer.valueOf(3), result.getItems().get(0).getSummary().getNumOffers());
        assertEquals(1, result.getFailedItems().size());
    }

    @Test
    public void topCategoriesBargainsTestsAndSimilarProducts() throws IOException {
        // Site 1 with a second argument of 2, which matches the two categories returned.
        final TopCatsResult top = search.getTopCategories(new TopCatsRequest(1, 2));
        assertEquals(2, top.size());
        assertEquals("Smartphones", top.get(0).getName()); // 3 products, like Televisions; ties go by name

        final BargainRequest bargains = new BargainRequest();
        bargains.setSiteId(1);
        bargains.setSort("saving");
        bargains.setMax(30);
        final BargainResult bargainResult = search.searchBargains(bargains);
        assertFalse(bargainResult.getBargains().isEmpty());
        // sorted by saving: the first saves the most
        assertTrue(bargainResult.getBargains().get(0).getSaving() >= bargainResult.getBargains().get(1).getSaving());

        // Product 1101 has two test reports in the stub.
        final TestResultResult tests = search.getTestResult(1, 1101, false);
        assertEquals(2, tests.getTestResult().size());

        // loadData takes its parameters as a map; productId 1101 gives two similar products, with
        // 1102 first.
        final List<Product> similar = search.loadData(Collections.singletonMap("productId", 1101L));
        assertEquals(2, similar.size());
        assertEquals(1102, similar.get(0).getId());
    }

    @Test
    public void shortUrlsLeadBackToTheLongOnes() throws IOException {
        final UrlShortenerResult result = search.shortenUrls(new String[]{"https://example.org/product/1001"});
        final String shortUrl = result.getUrls().get(0).getId();
        final HttpURLConnection connection = (HttpURLConnection) new URL(shortUrl).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be read directly.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        assertEquals("https://example.org/product/1001", connection.getHeaderField("Location"));
    }

    @Test
    public void optInReviewCaptchaAndToken() throws IOException {
        final EmailOptInRequest optIn = new EmailOptInRequest();
        optIn.setEmail("someone@example.org");
        optIn.setSource("app_android_pricealarm");
        assertTrue(search.sendEmailOptIn(optIn));
        optIn.setEmail("not an address");
        // A malformed address is refused, and the call reports it by returning false.
        assertFalse(search.sendEmailOptIn(optIn));

        final ProductReview review = new ProductReview();
        review.setProductId(1301);
        review.setValue(4);
        assertNotNull(search.publish(review));
        // A value of 9 is rejected, so publish returns null, whereas 4 was accepted.
        review.setValue(9);
        assertNull(search.publish(review));

        final String token = "captcha-token-0123456789";
        assertTrue(search.verifyReCaptcha(token).isSuccess());
        // The same token verifies only once; the second call fails, the single-use rule the
        // captcha test also relies on.
        assertFalse(search.verifyReCaptcha(token).isSuccess());

        assertNotNull(search.getMAuSToken("payload", "checkout"));
    }

    @Test
    public void wishListIsStoredAndReadBack() throws IOException {
        final Account account = new Account("someone@example.org", "de.zalmebex.account");
        final AccountManager accounts = AccountManager.get(context);
        // The account and its full-access token go into the Robolectric account manager so the
        // authorised requests can obtain a token.
        accounts.addAccountExplicitly(account, null, null);
        accounts.setAuthToken(account, AuthTokenType.FULL_ACCESS.getValue(), "token-1");

        final AuthorizedWishListRequest put = new AuthorizedWishListRequest(account, AuthTokenType.FULL_ACCESS);
        put.setSiteId(1);
        final DbWishListDto list = new DbWishListDto();
        list.setName("Favourites");
        list.setSiteId(1);
        list.setMainList(true);
        final ApiResponse<WishListDto> stored = search.putWishList(put, list);
        assertEquals(200, stored.response.code());
        // The server assigns the id of the new list.
        assertNotNull(stored.body.getId());

        final AuthorizedWishListRequest get = new AuthorizedWishListRequest(account, AuthTokenType.FULL_ACCESS);
        get.setSiteId(1);
        get.setMainListsOnly(true);
        final ApiResponse<WishListsDto> lists = search.getWishLists(get);
        assertEquals(1, lists.body.getWishLists().size());
        assertEquals("Favourites", lists.body.getWishLists().get(0).getName());

        // a second new main list conflicts: the server answers with the one it has
        final ApiResponse<WishListDto> conflict = search.putWishList(put, list);
        // Storing the same new main list again gives 409, and the body carries the list already
        // stored, with the same id.
        assertEquals(409, conflict.response.code());
        assertEquals(stored.body.getId(), conflict.body.getId());

        // without a token the server refuses
        final AuthorizedWishListRequest anonymous = new AuthorizedWishListRequest(null, AuthTokenType.FULL_ACCESS);
        // A null account means no token is sent, so the server answers 401.
        assertEquals(401, search.getWishLists(anonymous).response.code());
    }
}
