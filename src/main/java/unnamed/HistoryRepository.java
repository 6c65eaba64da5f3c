/*
 * Serves history data from two places: the local FavoriteRepository store, and the remote api for
 * item summaries of viewed items. Search rows and suggest items live in two plain fields that act
 * as caches, and initialize() resets both. The two Observable methods read the store's history
 * items for a site and turn them into ItemSummaryModuleRequest items with buildItemRequests. They
 * then send those items inside a HomeRequest through api.getHome. loadProductHistory also copies
 * each matching history item's time onto the returned local suggestions, and getHistory returns
 * the module result as it comes. Writes such as addSearch and deleteAll go straight to the store
 * and leave the cache fields untouched.
 */
package unnamed;

import de.zalmebex.android.model.HistoryItem;
import de.zalmebex.android.model.LocalSuggestItem;
import de.zalmebex.android.model.ProductHistorySuggestionsResult;
import de.zalmebex.android.model.ProductImageSize;
import de.zalmebex.android.model.phonestart.HomeRequest;
import de.zalmebex.android.model.phonestart.HomeResult;
import de.zalmebex.android.model.phonestart.ItemSummaryModuleRequest;
import de.zalmebex.android.model.phonestart.ItemSummaryModuleResult;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.search.SearchRow;
import de.zalmebex.android.model.suggest.SuggestItem;
import de.zalmebex.android.model.type.HistoryItemType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import io.reactivex.Observable;

/**
 * Repository for search, suggestion and item history, backed by the favorite store. Search rows
 * are cached here until initialize() drops them, and suggest items are cached only through
 * setProductHistory().
 */
public final class HistoryRepository extends AbstractRepository implements HistoryDataSource {
    /**
     * Local store that every history read and write here goes through, apart from the cached
     * lists.
     */
    protected final FavoriteRepository historySource;

    private List<SearchRow> searchRowCache;
    private List<SuggestItem> suggestItemCache;

    public HistoryRepository(IPCSearch api, FavoriteRepository historySource) {
        super(api);
        this.historySource = historySource;
    }

    @Override
    public final void addSearch(String query, boolean flag) {
        // The store receives a fixed third argument of 0 along with the query and flag.
        this.historySource.updateSearchHistory(query, flag, 0);
    }

    @Override
    public final List<SearchRow> getSearchRows() {

        // The store is read on the first call only. Later calls return the same cached rows until
        // initialize() resets the cache to null.
        if (this.searchRowCache == null) {
            this.searchRowCache = this.historySource.getSearchRows();
        }

        // Callers get a read-only view of the cached list, so they cannot change what later calls
        // return.
        return Collections.unmodifiableList(this.searchRowCache);
    }

    @Override
    public final List<SuggestItem> getProductHistory() {

        if (this.suggestItemCache == null) {
            // While nothing has been set, each call builds a new empty mutable list, and that list
            // is never stored.
            return new ArrayList<>();
        }

        return Collections.unmodifiableList(this.suggestItemCache);
    }

    /**
     * Drops both caches. The next getSearchRows() reads from the store again, and
     * getProductHistory() returns empty until setProductHistory() is called.
     */
    @Override
    public final void initialize() {
        this.searchRowCache = null;
        this.suggestItemCache = null;
    }

    @Override
    public final Observable<ProductHistorySuggestionsResult> loadProductHistory(final long siteId) {
        // The lookup runs inside a BaseObservable given to Observable.create, with siteId as its
        // input, so no store or network access happens in this method itself.
        return Observable.create(new BaseObservable<Long, ProductHistorySuggestionsResult>(siteId) {
            @Override
            protected final ProductHistorySuggestionsResult getData(Long siteId) throws IOException {
                // A null type argument is passed, so the store is not asked for one item type.
                List<HistoryItem> historyItems = historySource.getHistoryItems(siteId, (HistoryItemType) null);
                List<ItemSummaryModuleRequest.Item> buildItemRequests = buildItemRequests(historyItems);
                ProductHistorySuggestionsResult productHistorySuggestionsResult;
                // With no history, or no history item of a requestable type, the result is an
                // empty object and no network call is made.
                if (buildItemRequests == null || buildItemRequests.size() <= 0) {
                    productHistorySuggestionsResult = new ProductHistorySuggestionsResult();
                } else {
                    ItemSummaryModuleRequest itemSummaryModuleRequest = new ItemSummaryModuleRequest();
                    itemSummaryModuleRequest.setItems(buildItemRequests);
                    // Small images are requested here, while getHistory asks for large ones.
                    itemSummaryModuleRequest.setImageSize(ProductImageSize.SMALL);
                    HomeRequest homeRequest = new HomeRequest();
                    homeRequest.setSiteId(siteId);
                    homeRequest.getModuleRequests().add(itemSummaryModuleRequest);
                    HomeResult home = api.getHome(homeRequest);
                    if (home != null) {
                        ProductHistorySuggestionsResult suggestionsResult = new ProductHistorySuggestionsResult(home.getModuleResult(ItemSummaryModuleResult.class));
                        Iterator<SuggestItem> it = suggestionsResult.getSuggestions().iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                productHistorySuggestionsResult = suggestionsResult;
                                break;
                            }
                            SuggestItem next = it.next();
                            // Only LocalSuggestItem entries get a last-viewed time, and other
                            // suggestion types pass through unchanged.
                            if (next instanceof LocalSuggestItem) {
                                LocalSuggestItem localSuggestItem = (LocalSuggestItem) next;
                                Iterator<HistoryItem> historyIterator = historyItems.iterator();
                                while (true) {
                                    if (!historyIterator.hasNext()) {
                                        break;
                                    }
                                    HistoryItem historyItem = historyIterator.next();
                                    // A history item matches when the two type names, the item id
                                    // and the cluster query all agree. Because of the break, the
                                    // first match in store order wins. For example, with two
                                    // history entries for product 5 with the same query at times
                                    // t1 and then t2, the suggestion gets t1.
                                    if (StringUtils.a(HistoryItemType.values()[historyItem.getItemTypeId()].name(), localSuggestItem.getType().name()) && historyItem.getItemId() == localSuggestItem.getItemId() && StringUtils.a(historyItem.getClusterQuery(), localSuggestItem.getClusterQuery())) {
                                        localSuggestItem.setLastViewed(historyItem.getTime());
                                        break;
                                    }
                                }
                            }
                            // Each pass assigns the same object, so the result is
                            // suggestionsResult whether or not the list was empty.
                            productHistorySuggestionsResult = suggestionsResult;
                        }
                    } else {
                        // A null home response gives a null result, which differs from the empty
                        // object returned when there is no history.
                        productHistorySuggestionsResult = null;
                    }
                }
                return productHistorySuggestionsResult;
            }
        });
    }

    @Override
    public final Observable<ItemSummaryModuleResult> getHistory(final long siteId) {
        return Observable.create(new BaseObservable<Long, ItemSummaryModuleResult>(siteId) {
            @Override
            protected final ItemSummaryModuleResult getData(Long siteId) throws IOException {
                ItemSummaryModuleResult itemSummaryModuleResult;
                // Reads the same store data as loadProductHistory, with no last-viewed matching
                // afterwards.
                List<ItemSummaryModuleRequest.Item> buildItemRequests = buildItemRequests(historySource.getHistoryItems(siteId, (HistoryItemType) null));
                if (buildItemRequests == null || buildItemRequests.size() <= 0) {
                    itemSummaryModuleResult = new ItemSummaryModuleResult();
                    // No history gives a result with an empty item list rather than null, so
                    // callers can iterate it directly.
                    itemSummaryModuleResult.setItems(Collections.emptyList());
                } else {
                    ItemSummaryModuleRequest itemSummaryModuleRequest = new ItemSummaryModuleRequest();
                    // Caps the request at 30 items and asks for large images.
                    itemSummaryModuleRequest.setMax(30);
                    itemSummaryModuleRequest.setItems(buildItemRequests);
                    itemSummaryModuleRequest.setImageSize(ProductImageSize.LARGE);
                    HomeRequest homeRequest = new HomeRequest();
                    homeRequest.setSiteId(siteId);
                    homeRequest.getModuleRequests().add(itemSummaryModuleRequest);
                    HomeResult home = api.getHome(homeRequest);
                    // Null only when getHome returned null. Otherwise it is whatever the response
                    // holds for ItemSummaryModuleResult.
                    itemSummaryModuleResult = home != null ? home.getModuleResult(ItemSummaryModuleResult.class) : null;
                }
                return itemSummaryModuleResult;
            }
        });
    }

    @Override
    public final void setProductHistory(List<SuggestItem> list) {
        // The list is stored as given, not copied, and getProductHistory() wraps this same list.
        this.suggestItemCache = list;
    }

    @Override
    public final void deleteAll() {
        // Clears only the "itemHistory" store entries. The cache fields keep their contents until
        // initialize() runs.
        this.historySource.clearHistory("itemHistory");
    }

    /**
     * Returns null for a null or empty input, but returns an empty list when no entry has an
     * accepted type, so callers test for both. For example, one PRODUCT entry with id 7 and one
     * entry of another type yield a single Item with id 7, type PRODUCT and that entry's cluster
     * query.
     */
    private static List<ItemSummaryModuleRequest.Item> buildItemRequests(List<HistoryItem> list) {
        ArrayList arrayList;
        if (list == null || list.size() <= 0) {
            arrayList = null;
        } else {
            arrayList = new ArrayList();
            for (HistoryItem historyItem : list) {
                // The stored type id is used as an index into HistoryItemType.values(), so it
                // depends on the enum's declaration order.
                HistoryItemType historyItemType = HistoryItemType.values()[historyItem.getItemTypeId()];
                if (historyItemType == HistoryItemType.PRODUCT || historyItemType == HistoryItemType.CLUSTER || historyItemType == HistoryItemType.OFFER) {
                    ItemSummaryModuleRequest.Item item = new ItemSummaryModuleRequest.Item();
                    item.setId(historyItem.getItemId());
                    // The conversion goes by constant name, so SearchItem.ResultType must declare
                    // a constant with the same name as each accepted type, or valueOf throws
                    // IllegalArgumentException.
                    item.setType(SearchItem.ResultType.valueOf(historyItemType.name()));
                    item.setQuery(historyItem.getClusterQuery());
                    arrayList.add(item);
                }
            }
        }
        return arrayList;
    }
}
