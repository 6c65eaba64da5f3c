package unnamed;

import static de.zalmebex.android.FavoritesTestSupport.product;
import static de.zalmebex.android.FavoritesTestSupport.siteId;
import static de.zalmebex.android.FavoritesTestSupport.store;
import static de.zalmebex.android.FavoritesTestSupport.userId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.SyncResult;
import android.os.Bundle;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.model.auth.AuthTokenType;
import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.wish.list.api.dto.WishListDto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With an account, the sync adapter merges the local favourites with the server's wish list
 * (the REST stand-in); the server's version of an entry wins unless the local one was changed
 * after it; a 409 answer is retried with the server's list.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesSyncTest {

    private static final String AUTHORITY = "de.zalmebex.android.sync.contentprovider.favs";
    private static final String TOKEN = "token-anna";

    @Rule
    public final RestStubRule rest = new RestStubRule();
    private Account account;

    @Before
    public void setUp() throws Exception {
        IPCApplication app = IPCApplication.get();
        account = new Account("anna@example.org", SmartLockController.ACCOUNT_TYPE);
        shadowOf(AccountManager.get(app)).addAccount(account);
        AccountManager.get(app).setAuthToken(account, AuthTokenType.FULL_ACCESS.getValue(), TOKEN);
        app.signIn(account);
    }

    @After
    public void tearDown() {
        AppUtils.cancelSyncTimer();
    }

    private Map<Long, Map<String, Object>> serverLists() {
        return rest.server.getCatalogue().wishLists("Bearer " + TOKEN);
    }

    /** Puts the account's main list on the server with one product entry; returns the list. */
    private Map<String, Object> serverListWith(long entryId, long productId, String title, long modified) {
        return serverListWith(entryId, productId, title, null, modified);
    }

    /** The same with the entry's price when it was added (cents, or null). */
    private Map<String, Object> serverListWith(long entryId, long productId, String title, Integer originalPrice,
            long modified) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", entryId);
        entry.put("wishListEntryType", "PRODUCT");
        entry.put("siteId", siteId());
        entry.put("itemId", productId);
        entry.put("title", title);
        entry.put("position", 0);
        entry.put("originalPriceInCent", originalPrice);
        entry.put("creationDate", modified);
        entry.put("lastModifiedDate", modified);
        List<Object> entries = new ArrayList<>();
        entries.add(entry);
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("id", 900L);
        list.put("name", "Main list");
        list.put("siteId", siteId());
        list.put("mainList", true);
        list.put("creationDate", modified);
        list.put("lastModifiedDate", modified);
        list.put("wishListEntryList", entries);
        serverLists().put(900L, list);
        return list;
    }

    private TreeSet<Long> serverItemIds() {
        TreeSet<Long> ids = new TreeSet<>();
        for (Map<String, Object> list : serverLists().values()) {
            for (Object entry : (List<?>) list.get("wishListEntryList")) {
                ids.add(((Number) ((Map<?, ?>) entry).get("itemId")).longValue());
            }
        }
        return ids;
    }

    private TreeSet<Long> localItemIds() {
        TreeSet<Long> ids = new TreeSet<>();
        for (FavoriteRow row : store().getFavorites(userId(), siteId(), true)) {
            ids.add(row.getItemId());
        }
        return ids;
    }

    private void runSync() {
        Bundle extras = new Bundle();
        extras.putBoolean("useDefaultRetries", true);
        new FavoritesSyncAdapter(IPCApplication.get()).onPerformSync(account, extras, AUTHORITY, null, new SyncResult());
    }

    @Test
    public void theSyncMergesTheLocalAndTheServersList() {
        serverListWith(901, 1101, "Nova X2 Smartphone 128 GB", System.currentTimeMillis());
        store().addFavorite(product(1001, "Orion 55 UHD TV", 52900));

        runSync();

        assertEquals(new TreeSet<>(List.of(1001L, 1101L)), localItemIds());
        assertEquals(new TreeSet<>(List.of(1001L, 1101L)), serverItemIds());
    }

    @Test
    public void theServersVersionWinsUnlessTheLocalOneChangedAfterIt() throws Exception {
        // the entry differs in the price it had when it was added (title and prices are refreshed
        // from the catalogue after each sync)
        long then = System.currentTimeMillis() - 60_000;
        serverListWith(901, 1001, "Orion 55 UHD TV", 50000, then);
        store().addFavorite(product(1001, "Orion 55 UHD TV", 52900));
        runSync();
        // no local change was logged before: the server's version is taken
        assertEquals(Integer.valueOf(50000), store().getFavoriteRow(userId(), siteId(), 1001).getCreationMinPrice());

        // a local change after the server's: it stays and goes to the server
        FavoriteRow row = store().getFavoriteRow(userId(), siteId(), 1001);
        row.setCreationMinPrice(45000);
        store().saveFavorite(row, true);
        Thread.sleep(5);
        runSync();
        assertEquals(Integer.valueOf(45000), store().getFavoriteRow(userId(), siteId(), 1001).getCreationMinPrice());
        Map<?, ?> entry = (Map<?, ?>) ((List<?>) serverLists().get(900L).get("wishListEntryList")).get(0);
        assertEquals(45000, ((Number) entry.get("originalPriceInCent")).intValue());
    }

    @Test
    public void aConflictIsRetriedWithTheServersList() throws Exception {
        serverListWith(901, 1101, "Nova X2 Smartphone 128 GB", System.currentTimeMillis());
        store().addFavorite(product(1001, "Orion 55 UHD TV", 52900));
        // a second, empty list of the site that is not the main list, answered first at the conflict
        Map<String, Object> other = new LinkedHashMap<>(serverLists().get(900L));
        other.put("id", 800L);
        other.put("mainList", false);
        other.put("wishListEntryList", new ArrayList<>());
        serverLists().put(800L, other);

        // a remote list without id (as if the list had not been on the server): the publish is a
        // create, which the server refuses with 409 and its main list
        FavoritesSyncResult result = FavoritesSync.syncFavorites(AUTHORITY, siteId(), userId(), account,
                AuthTokenType.FULL_ACCESS, 2, new WishListDto());

        assertTrue(result.success);
        assertEquals(2, serverLists().size());
        assertEquals(2, ((List<?>) serverLists().get(900L).get("wishListEntryList")).size());
        assertEquals(new TreeSet<>(List.of(1001L, 1101L)), serverItemIds());
        assertEquals(new TreeSet<>(List.of(1001L, 1101L)), localItemIds());
    }
}
