/*
 * Drives the search screen. It shows stored search rows and product history, turns query-text
 * events into debounced suggestion requests, and merges the server's suggestions with matching
 * local history. siteId and maxResults are read when start runs, so set them before calling it.
 * Each text event updates the view at once, but only submitted queries or ones of two or more
 * characters lead to a request. A submitted query is tracked, stored in history and then started.
 */
package unnamed;

import android.view.View;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.LocalSuggestItem;
import de.zalmebex.android.model.ProductHistorySuggestionsResult;
import de.zalmebex.android.model.TrackingLabel;
import de.zalmebex.android.model.search.SearchRow;
import de.zalmebex.android.model.suggest.SuggestItem;
import de.zalmebex.android.model.suggest.SuggestRequest;
import de.zalmebex.android.model.suggest.SuggestResult;
import de.zalmebex.android.model.suggest.SuggestType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import com.jakewharton.rxbinding2.support.v7.widget.SearchViewQueryTextEvent;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import org.apache.commons.lang3.StringUtils;
import timber.log.Timber;

final class SearchSuggestPresenter extends AbstractBasePresenter implements SearchContract.SearchPresenter {

	private final SuggestSource suggestService;
	private final HistoryDataSource historyStore;

	private final SearchContract.SearchView2 view;

	/**
	 * Site that both the product-history load and every suggest request are scoped to.
	 */
	private long siteId;
	/**
	 * Cap sent with each suggest request; read per request, so changing it affects the next query.
	 */
	private int maxSuggestions;
	/**
	 * Number of product-history items showHistory passes to the view.
	 */
	private int maxHistoryItems;
	/**
	 * Number of search rows start shows.
	 */
	private int maxResults;

	/**
	 * Not set by the constructor, and submitQuery uses it without a null check, so it must be
	 * assigned before any query is submitted.
	 */
	MultiUserTracker tracker;

	/**
	 * Debounce duration in millis.
	 */
	private long debounceMillis = IPCApplication.isTestRun() ? 0 : 250;

	SearchSuggestPresenter(SearchContract.SearchView2 view, HistoryDataSource historyStore, SuggestSource suggestService) {
		this.view = view;
		this.historyStore = historyStore;
		this.suggestService = suggestService;
	}

	@Override
	public void start() {

		// The store is initialized before its search rows are read just below.
		historyStore.initialize();

		// initial view
		final List<SearchRow> searchRowList = new ArrayList<>(historyStore.getSearchRows());
		// maxResults defaults to 0 until setMaxResults sets it, so calling subscribe first shows no
		// rows and reports more to show whenever history is non-empty.
		final boolean hasMoreToShow = searchRowList.size() > maxResults;
		// With maxResults 3 and five stored rows, the first three are shown and hasMoreToShow is
		// true; with three rows all are shown and it is false.
		final List<SearchRow> searchRowsToShow = hasMoreToShow ? searchRowList.subList(0, maxResults) : searchRowList;

		view.showSearchRows(searchRowsToShow, hasMoreToShow);
		// updateVisibility reads row counts back from the view, so it must run after
		// showSearchRows.
		updateVisibility();

		// Product history loads on the io scheduler and is delivered on the main thread, where
		// showHistory updates the view. When the request fails it ends quietly and the history stays.
		addSubscription(historyStore.loadProductHistory(siteId).onErrorResumeNext(Observable.<ProductHistorySuggestionsResult>empty()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
			.subscribe((Consumer<ProductHistorySuggestionsResult>) result -> showHistory(result)));

		// Events are moved to the main thread because onQueryEvent changes the view.
		final Observable queryEvents = view.getQueryTextEvents().observeOn(AndroidSchedulers.mainThread());
		final Consumer onNext = (Consumer<SearchViewQueryTextEvent>) event -> onQueryEvent(event);
		final Observable handledEvents = queryEvents.doOnNext(onNext);
		final Predicate searchFilter = (Predicate<SearchViewQueryTextEvent>) event -> shouldSearch(event);
		// Blank or one-character unsubmitted text stops here, after onQueryEvent has already
		// cleared the suggestions.
		final Observable queries = handledEvents.filter(searchFilter)
			.map((Function<SearchViewQueryTextEvent, String>) event -> toQueryString(event));

		final long debounce = debounceMillis;
		final TimeUnit unit = TimeUnit.MILLISECONDS;
		final Scheduler scheduler = Schedulers.computation();
		// A query is emitted only once no newer one arrives within debounceMillis. Typing "ph"
		// then "pho" within 250 ms sends only "pho"; in test runs the delay is 0.
		final Observable debouncedQueries = queries.debounce(debounce, unit, scheduler);

		// request suggestions for the debounced query, dropping outdated requests
		final Function mapper = (Function<String, ObservableSource>) query -> requestSuggestions(query);
		final Observable suggestions = debouncedQueries.switchMap(mapper);

		// Failed requests end as empty streams in requestSuggestions, so a failure doesn't end
		// this subscription.
		addSubscription(suggestions.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
			.subscribe((Consumer<SuggestResult>) result -> showSuggestions(result)));
	}

	private void onQueryEvent(SearchViewQueryTextEvent event) {

		Timber.d("query: [%s], submit = %b", event.queryText(), event.isSubmitted());

		// Unsubmitted text only adjusts the view. Submitted text goes straight to submitQuery as a
		// typed search, with the EAN and suggest flags false.
		if (!event.isSubmitted()) {
			final CharSequence query = event.queryText();
			// Blank text brings back the search buttons and the history panes.
			if (StringUtils.isBlank(query)) {
				view.clearSuggestions();
				view.setSearchButtonsVisible(true);
				updateVisibility();
			}
			else {
				view.setSearchButtonsVisible(false);
				// No request is made below two characters, so stale suggestions are cleared here
				// rather than replaced.
				if (query.length() < 2) {
					view.clearSuggestions();
				}
			}
		}
		else {
			submitQuery(event.queryText().toString(), false, false);
		}
	}

	private static boolean shouldSearch(SearchViewQueryTextEvent event) {
		// Submitted events pass at any length, so a one-character submit also triggers a suggest
		// request.
		return event.isSubmitted() || event.queryText().length() >= 2;
	}

	private static String toQueryString(SearchViewQueryTextEvent event) {

		return event.queryText().toString();
	}

	private ObservableSource requestSuggestions(final String query) {

		Timber.d("debounced query: [%s]", query);

		final SuggestRequest suggestRequest = new SuggestRequest();
		suggestRequest.setTypes(SuggestType.PRODUCT, SuggestType.CATEGORY, SuggestType.QUERY);
		suggestRequest.setMax(maxSuggestions);
		suggestRequest.setSiteId(siteId);
		suggestRequest.setQuery(query.toString());
		suggestRequest.setUseHighlighting(true);

		final Observable suggestions = suggestService.suggest(suggestRequest);
		// on errors continue with an empty stream
		return suggestions.onErrorResumeNext(Observable.empty());

	}

	@Override
	public void setSiteId(long siteId) {
		this.siteId = siteId;
	}

	@Override
	public void setMaxSuggestions(final int position) {
		this.maxSuggestions = position;
	}

	@Override
	public void setMaxHistoryItems(final int position) {
		this.maxHistoryItems = position;
	}

	@Override
	public void setMaxResults(final int position) {
		this.maxResults = position;
	}

	/**
	 * Null or blank queries are dropped. Other queries are trimmed and cut at a word boundary, and
	 * tracking, history and the search all use that shortened text.
	 */
	private void submitQuery(String query, boolean ean, boolean isSuggest) {

		if (query == null) {
			return;
		}

		query = query.trim();
		if (!StringUtils.isBlank(query)) {
			query = AppUtils.truncateAtWordBoundary(query);

			// tracking
			final EventType type = isSuggest ? EventType.EVT_SEARCH_SUGGEST : EventType.EVT_SEARCH;
			// Row clicks from onSearchRowClicked are tracked as suggest events, and typed submits
			// as plain searches.
			final EventAction action = isSuggest ? EventAction.QUERIES : EventAction.QUERY;
			tracker.track(new TrackingEvent(type, action, new TrackingLabel(DimenUtils.toTrackingValue(query))));

			// add history
			historyStore.addSearch(query, ean);

			Timber.i("onActivityHandleIntent, search!");
			view.startSearch(query);
		}
	}

	@Override
	public void onClearClicked() {
		view.hideKeyboard();
	}

	@Override
	public void onSearchSubmitted() {
		view.submitQuery();
	}

	@Override
	public void onVoiceSearchClicked() {
		view.startVoiceSearch();
	}

	private void updateVisibility() {

		// Each history pane shows only while it has items and the query has fewer than two
		// characters. With four search rows, query "a" shows them and query "ab" hides them.
		final boolean historyVisible = view.getSearchRowCount() > 0 && view.getQueryText().length() < 2;
		view.setSearchRowsVisibility(historyVisible ? View.VISIBLE : View.GONE);
		final boolean emptyViewVisible = view.getProductHistoryCount() > 0 && view.getQueryText().length() < 2;
		view.setProductHistoryVisibility(emptyViewVisible ? View.VISIBLE : View.GONE);
	}

	private void showSuggestions(final SuggestResult suggestResult) {

		// The query is read again from the view because the text may have changed since the
		// request was sent. If it has fallen below two characters, the result is discarded.
		final String query = view.getQueryText().toString().trim();
		if (query.length() < 2) {
			updateVisibility();
			view.clearSuggestions();
			return;
		}

		// These hold View.GONE or View.VISIBLE. A result hides both history panes, and a null
		// result shows them.
		int scrollPosition = View.GONE;
		int messagePosition = View.GONE;

		if (suggestResult != null) {

			final List<SuggestItem> productSuggestions = new ArrayList<>();
			final List<SuggestItem> categorySuggestions = new ArrayList<>();
			final List<SuggestItem> querySuggestions = new ArrayList<>();

			if (suggestResult.getSuggestions() != null) {
				for (final SuggestItem suggest : suggestResult.getSuggestions()) {

					Timber.d("item: %s", suggest);

					// The switch has no default, so any other type is dropped.
					switch (suggest.getType()) {
						case PRODUCT:
							productSuggestions.add(suggest);
							break;
						case CATEGORY:
							categorySuggestions.add(suggest);
							break;
						case QUERY:
							querySuggestions.add(suggest);
							break;
					}
				}
			}

			// add the first matching search-history entry that is not suggested already
			for (SearchRow historyItem : historyStore.getSearchRows()) {

				if (matchesQuery(query, historyItem.getSearchTerm())) {
					boolean contains = false;
					// Values are compared with highlighting stripped and case kept, so history
					// "Phone" is still added beside a server suggestion "phone".
					for (SuggestItem suggest : querySuggestions) {
						final String recentS = DimenUtils.stripHighlighting(suggest.getValue());
						if (recentS.equals(historyItem.getSearchTerm())) {
							contains = true;
						}
					}
					if (contains) {
						continue;
					}
					final SuggestItem suggestItem = new SuggestItem();
					suggestItem.setId(historyItem.getProductId());
					suggestItem.setValue(DimenUtils.highlight(historyItem.getSearchTerm(), query));
					suggestItem.setType(SuggestType.QUERY);

					// Index 0 puts the history entry ahead of the server's query suggestions.
					querySuggestions.add(0, suggestItem);
					break;
				}
			}

			// add the first matching recent product that is not suggested already
			final ArrayList<SuggestItem> recentHistory = new ArrayList<>(historyStore.getProductHistory());
			for (SuggestItem recent : recentHistory) {
				// Only LocalSuggestItem entries take part in the product match.
				if (!(recent instanceof LocalSuggestItem)) {
					continue;
				}

				final LocalSuggestItem localSuggestItem = (LocalSuggestItem) recent;
				if (matchesQuery(query, localSuggestItem.getValue())) {
					boolean contains = false;
					for (SuggestItem suggest : productSuggestions) {
						final String recentS = DimenUtils.stripHighlighting(suggest.getValue());
						if (recentS.equals(localSuggestItem.getValue())) {
							contains = true;
						}
					}
					if (contains) {
						continue;
					}
					// Building a new item leaves the stored history entry's value free of
					// highlighting.
					final LocalSuggestItem newRecentItem = new LocalSuggestItem();
					newRecentItem.setValue(DimenUtils.highlight(localSuggestItem.getValue(), query));
					newRecentItem.setType(localSuggestItem.getType());
					newRecentItem.setId(localSuggestItem.getId());
					newRecentItem.setSort(localSuggestItem.getSort());
					newRecentItem.setImageUrl(localSuggestItem.getImageUrl());
					newRecentItem.setClusterQuery(localSuggestItem.getClusterQuery());
					newRecentItem.setLastViewed(localSuggestItem.getLastViewed());

					productSuggestions.add(0, newRecentItem);
					break;
				}
			}

			// products first, then categories, then queries
			final List<SuggestItem> all = new ArrayList<>();
			all.addAll(productSuggestions);
			all.addAll(categorySuggestions);
			all.addAll(querySuggestions);

			// Even an empty result reaches this point and hides both history panes below.
			view.showSuggestions(all);
		}
		else {
			view.clearSuggestions();
			scrollPosition = View.VISIBLE;
			messagePosition = View.VISIBLE;
		}

		view.setSearchRowsVisibility(scrollPosition);
		view.setProductHistoryVisibility(messagePosition);
	}

	private void showHistory(final ProductHistorySuggestionsResult result) {

		List<SuggestItem> suggestions = result.getSuggestions();

		// store history
		historyStore.setProductHistory(new ArrayList<>(suggestions));

		// prepare view
		final boolean hasMoreToShow = suggestions.size() > maxHistoryItems;
		// With maxHistoryItems 5 and 8 suggestions, the first 5 are shown; the full list has
		// already been stored above.
		suggestions = hasMoreToShow ? suggestions.subList(0, maxHistoryItems) : suggestions;
		// The view's flag compares the shown count with the server's total, not the local list: 5
		// shown of a total of 12 gives true.
		final boolean hasMoreItemsThanServerResponseHas = suggestions.size() < result.getTotalSuggestionsCount();
		view.showProductHistory(suggestions, hasMoreItemsThanServerResponseHas);
		updateVisibility();
	}

	private static boolean matchesQuery(final String query, final String suggestionValue) {
		if (StringUtils.isBlank(query) || StringUtils.isBlank(suggestionValue)) {
			return false;
		}

		final String plainValue = DimenUtils.stripHighlighting(suggestionValue);
		final String q = query.toLowerCase(Locale.ENGLISH).trim();
		final String h = plainValue.toLowerCase(Locale.ENGLISH).trim();

		// This compares the plain lowercased value against the lowercased query; the split below
		// checks the plain lowercased words.
		if (h.startsWith(q)) {
			return true;
		}

		// Splitting on whitespace lets a later word match: query "pro" matches "Apple iPhone Pro"
		// through its last word.
		final String[] tmpSplits = StringUtils.split(h, null, -1);
		for (final String str : tmpSplits) {
			if (StringUtils.startsWith(str, q)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onSearchRowClicked(final SearchRow row) {
		// Highlighting is stripped and the row's scanned flag is passed as the EAN argument.
		submitQuery(DimenUtils.stripHighlighting(row.getSearchTerm()), row.isScanned(), true);
	}

	@Override
	public void onSuggestClicked(final SuggestItem suggestItem) {
		view.openSuggestion(suggestItem);
	}

	@Override
	public void onFilterSelected(final SuggestSelectedEvent suggestSelectedEvent) {

		final String highlightedValue = suggestSelectedEvent.value;
		final String plainValue = DimenUtils.stripHighlighting(highlightedValue);

		// The query field gets the value without highlighting markup.
		view.setQueryText(plainValue);
	}

	@Override
	public void onBarcodeScanClicked() {
		view.hideKeyboard();
		view.startBarcodeScan();
	}

	@Override
	public void onQueryChanged(String query) {
		// Null becomes an empty query.
		view.setQueryText((query == null) ? "" : query);
		view.hideSuggestions();
	}

}
