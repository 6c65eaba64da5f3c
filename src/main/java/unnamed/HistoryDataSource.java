/*
 * Mixes direct calls on the local store with RxJava Observables for the parts keyed by site id.
 * getSearchRows reads the store once and then answers from memory until initialize clears that, so
 * a caller that changes the store some other way calls initialize before reading again.
 */
package unnamed;

import de.zalmebex.android.model.ProductHistorySuggestionsResult;
import de.zalmebex.android.model.phonestart.ItemSummaryModuleResult;
import de.zalmebex.android.model.search.SearchRow;
import de.zalmebex.android.model.suggest.SuggestItem;

import java.util.List;

import io.reactivex.Observable;

/**
 * The local history: searches (typed or scanned) and viewed products, the latter with summaries
 * from the server. Implemented by {@link HistoryRepository}.
 */
public interface HistoryDataSource {

    /**
     * Records a search; {@code scanned} marks a scanned product code.
     */
    void addSearch(String query, boolean scanned);

    /**
     * The searches, newest first (read once, until {@link #initialize()}).
     */
    List<SearchRow> getSearchRows();

    /**
     * The viewed products last stored with {@link #setProductHistory(List)}.
     */
    List<SuggestItem> getProductHistory();

    /**
     * Replaces the stored viewed products; getProductHistory returns this list afterwards.
     */
    void setProductHistory(List<SuggestItem> items);

    /**
     * Forgets what was read, so the next calls read the store again.
     */
    void initialize();

    /**
     * The viewed products of the site as suggestions.
     */
    Observable<ProductHistorySuggestionsResult> loadProductHistory(long siteId);

    /**
     * Summaries of the viewed products of the site.
     */
    Observable<ItemSummaryModuleResult> getHistory(long siteId);

    /**
     * Deletes the viewed products.
     */
    void deleteAll();
}
