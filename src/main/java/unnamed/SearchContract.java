package unnamed;

import de.zalmebex.android.model.search.SearchRow;
import de.zalmebex.android.model.suggest.SuggestItem;

import java.util.List;
import io.reactivex.Observable;
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent;

public interface SearchContract {

    /**
     * View side of search. The append flags add rows to what is already shown rather than
     * replacing it, and getItemCount and scrollToPosition support paging.
     */
    interface SearchView2 {
        Observable<SearchViewQueryTextEvent> getSearchHistory();

        void showSuggestions(List<SuggestItem> searchHistoryEntries);

        void setQueryText(String value);

        void showLoading(boolean isLoading);

        void clearSearchField();

        int getSelectedPosition();

        void showSuggestion(SuggestItem searchHintAdapterItem);

        void showSuggestionList(List<SuggestItem> searchHintAdapterItemList, boolean append);

        void showEmptyState();

        void showErrorState();

        void hideSuggestions();

        void hideKeyboard();

        int getItemCount();

        void showSearchRows(List<SearchRow> searchRows, boolean append);

        void scrollToPosition(int further);

        CharSequence getQueryText();

        void showKeyboard();

        void showMessageRes(int resId);

        void showMessage(String message);
    }

    /**
     * Presenter side of search. onScrolled receives the visible item count for paging,
     * onHistoryItemRemoved takes an adapter position, and setSearchTimestamp stores a time used by
     * the presenter.
     */
    interface SearchPresenter extends SessionListener {

        void onQueryChanged(String query);

        void onClearClicked();

        void onVoiceSearchClicked();

        void onSuggestClicked(SuggestItem suggestItem);

        void onSearchRowClicked(SearchRow searchRow);

        void onSearchSubmitted();

        void onFilterSelected(SuggestSelectedEvent selectedEvents);

        void onPositionSelected(int position);

        void setSearchTimestamp(long searchTimestamp);

        void onHistoryItemRemoved(int adapterPosition);

        void onScrolled(int visibleItemCount);

        void onBarcodeScanClicked();

    }
}
