package unnamed;

import de.zalmebex.android.model.search.SearchRow;
import de.zalmebex.android.model.suggest.SuggestItem;

import java.util.List;
import io.reactivex.Observable;
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent;

public interface SearchContract {

    /**
     * View side of search. The hasMore flags tell that more rows exist than are shown; the two
     * history lists (searches, viewed products) are counted and shown or hidden separately.
     */
    interface SearchView2 {
        Observable<SearchViewQueryTextEvent> getQueryTextEvents();

        void showSuggestions(List<SuggestItem> searchHistoryEntries);

        void setQueryText(String value);

        void setSearchButtonsVisible(boolean visible);

        void clearSuggestions();

        int getProductHistoryCount();

        void openSuggestion(SuggestItem searchHintAdapterItem);

        void showProductHistory(List<SuggestItem> searchHintAdapterItemList, boolean hasMore);

        void submitQuery();

        void startVoiceSearch();

        void hideSuggestions();

        void hideKeyboard();

        int getSearchRowCount();

        void showSearchRows(List<SearchRow> searchRows, boolean hasMore);

        void setSearchRowsVisibility(int visibility);

        CharSequence getQueryText();

        void startBarcodeScan();

        void setProductHistoryVisibility(int visibility);

        void startSearch(String query);
    }

    /**
     * Presenter side of search. The view sets the site and how many suggestions, viewed products
     * and searches are shown before the session starts.
     */
    interface SearchPresenter extends SessionListener {

        void onQueryChanged(String query);

        void onClearClicked();

        void onVoiceSearchClicked();

        void onSuggestClicked(SuggestItem suggestItem);

        void onSearchRowClicked(SearchRow searchRow);

        void onSearchSubmitted();

        void onFilterSelected(SuggestSelectedEvent selectedEvents);

        void setMaxSuggestions(int maxSuggestions);

        void setSiteId(long siteId);

        void setMaxHistoryItems(int maxHistoryItems);

        void setMaxResults(int maxResults);

        void onBarcodeScanClicked();

    }
}
