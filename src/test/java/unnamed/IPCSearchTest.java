package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.model.phonestart.ItemSummaryModuleResult;
import de.zalmebex.android.model.phonestart.HomeRequest;
import de.zalmebex.android.model.phonestart.HomeResult;
import de.zalmebex.android.model.phonestart.ItemSummaryModuleRequest;
import de.zalmebex.android.model.phonestart.SearchResultModuleItem;
import de.zalmebex.android.model.pricetrend.PriceTrendDataResult;
import de.zalmebex.android.model.pricetrend.PriceTrendRequest;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.suggest.ProductSuggestItem;
import de.zalmebex.android.model.suggest.SuggestItem;
import de.zalmebex.android.model.suggest.SuggestRequest;
import de.zalmebex.android.model.suggest.SuggestResult;
import de.zalmebex.android.model.suggest.SuggestType;

import java.io.IOException;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The REST client against the stand-in server on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class IPCSearchTest {
    @Rule
    public final RestStubRule rest = new RestStubRule();
    private IPCSearch search;

    @Before
    public void startServer() throws IOException {
        final Context context = RuntimeEnvironment.getApplication();
        // A new client for each test over the Robolectric application context.
        search = new IPCSearch(context);
    }

    @Test
    public void suggestFindsProductsOfTheQuery() {
        final SuggestRequest request = new SuggestRequest();
        request.setSiteId(1);
        request.setQuery("nova");
        request.setMax(10);
        // Only product suggestions are asked for, so every item must be of type PRODUCT and parsed
        // as a ProductSuggestItem.
        request.setTypes(SuggestType.PRODUCT);

        final SuggestResult result = search.suggest(request);

        assertNotNull(result);
        assertEquals(2, result.getSuggestions().size());
        for (final SuggestItem item : result.getSuggestions()) {
            assertEquals(SuggestType.PRODUCT, item.getType());
            assertTrue(item instanceof ProductSuggestItem);
            // The value doubles as the failure message, so a wrong suggestion shows up in the
            // report.
            assertTrue(item.getValue(), item.getValue().startsWith("Nova X2"));
        }
    }

    @Test
    public void homeAnswersTheItemSummaryModule() throws IOException {
        // One product entry, id 1301, for the item summary module.
        final ItemSummaryModuleRequest.Item item = new ItemSummaryModuleRequest.Item();
        item.setId(1301);
        item.setType(SearchItem.ResultType.PRODUCT);
        final ItemSummaryModuleRequest module = new ItemSummaryModuleRequest();
        module.setItems(Collections.singletonList(item));
        final HomeRequest request = new HomeRequest();
        request.setSiteId(1L);
        // The module request goes into the home request's module list; its answer is looked up
        // later by result class.
        request.getModuleRequests().add(module);

        final HomeResult result = search.getHome(request);

        assertNotNull(result);
        final SearchResultModuleItem summary = result.getModuleResult(ItemSummaryModuleResult.class).getItems().get(0);
        assertEquals(1301, summary.getId());
        assertEquals("Crema Pro Coffee Machine", summary.getTitle());
        assertEquals(Integer.valueOf(34900), summary.getMinPrice());
    }

    @Test
    public void priceTrendGivesTheDaysAsked() {
        final PriceTrendRequest request = new PriceTrendRequest();
        request.setSiteId(1);
        request.setProductId(1001);
        request.setDays(7);

        final PriceTrendDataResult result = search.getPriceTrend(request);

        assertNotNull(result);
        assertEquals(7, result.getPriceTrendData().size());
        // Index 6 is the last of the seven days asked for; the float is compared within 0.001.
        assertEquals(529.0f, result.getPriceTrendData().get(6).getPrice(), 0.001f);
        assertNotNull(result.getPriceTrendData().get(6).getDateTime());
    }

    @Test
    public void serverErrorBecomesTheRequestsFailureMessage() {
        final HomeRequest request = new HomeRequest();
        request.setSiteId(1L);
        // With the server down, getHome throws an IOException whose message starts with the
        // request serialized as JSON, here beginning with siteId 1.
        rest.server.stop();
        try {
            search.getHome(request);
            fail("no IOException");
        } catch (final IOException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("could not load phone start data for: [{\"siteId\":1"));
        }
        // Unlike getHome, getPriceTrend answers null instead of throwing when the server cannot be
        // reached.
        assertNull(search.getPriceTrend(new PriceTrendRequest()));
    }
}
