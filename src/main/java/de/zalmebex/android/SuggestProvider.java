/*
 * Answers search-suggestion queries with a MatrixCursor built from recent search history and, for
 * terms of two or more characters, remote suggestions. query takes the term from the last URI path
 * segment, requests product, category and query suggestions, and merges them with matching history
 * rows. It adds rows grouped as history, product, category, then query, with one counter supplying
 * _ID. Shorter terms, or URIs with one path segment, return history only, with no network call.
 * getSearchService uses the application's search when available and otherwise builds a fallback
 * kept in fields. Writes are refused.
 */
package de.zalmebex.android;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import de.zalmebex.android.model.search.SearchRow;
import de.zalmebex.android.model.suggest.CategorySuggestItem;
import de.zalmebex.android.model.suggest.ProductSuggestItem;
import de.zalmebex.android.model.suggest.SuggestItem;
import de.zalmebex.android.model.suggest.SuggestRequest;
import de.zalmebex.android.model.suggest.SuggestResult;
import de.zalmebex.android.model.suggest.SuggestType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import de.zalmebex.android.util.Logger2;

import unnamed.ApiClient;
import unnamed.ApiEndpoint;
import unnamed.AppUtils;
import unnamed.FallbackSearch;
import unnamed.SearchService;
import unnamed.StringUtils;
import unnamed.SuggestTextUtils;

public class SuggestProvider extends ContentProvider {

  // match code of queries
  private static final int SEARCH_SUGGESTIONS = 0;

  /**
   * Maps the suggest authority plus SearchManager.SUGGEST_URI_PATH_QUERY to SEARCH_SUGGESTIONS;
   * only getType consults it, while query reads the path segments directly.
   */
  private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

  static {
    uriMatcher.addURI("de.zalmebex.androidsuggest", SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGESTIONS);
  }

  /**
   * Every row array must follow this column order: id, text 1, text 2, icon resource, image URL,
   * intent data, intent extra data, flags. The flags value 1 equals
   * SearchManager.FLAG_QUERY_REFINEMENT; typed history and query rows set it, and product,
   * category and scanned rows use 0.
   */
  private static final String[] columnNames = {
    BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_ICON_1, "suggest_image_url", SearchManager.SUGGEST_COLUMN_INTENT_DATA, SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA, SearchManager.SUGGEST_COLUMN_FLAGS
  };

  @Override
  public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
                      final String sortOrder) {
    MatrixCursor matrixCursor = null;
    // A URI ending in search_suggest_query/shoe has two segments and yields the term "shoe"; with
    // one segment there is no term, so all history is listed.
    if (uri.getPathSegments().size() >= 2) {
      final String query = uri.getLastPathSegment();
      // An empty term skips both branches, so the method returns null rather than an empty cursor.
      if (!StringUtils.isNullOrEmpty(query)) {
        // A single character gets only locally filtered history; two or more characters go to the
        // remote service.
        if (query.length() >= 2) {
          final SuggestRequest suggestRequest = new SuggestRequest();
          suggestRequest.setTypes(SuggestType.PRODUCT, SuggestType.CATEGORY, SuggestType.QUERY);
          // The same resource integer also caps the history rows added below.
          suggestRequest.setMax(getContext().getResources().getInteger(R.integer.suggest_max_results));
          suggestRequest.setSiteId(AppUtils.getSiteId(getContext()));
          suggestRequest.setQuery(query);
          suggestRequest.setUseHighlighting(true);
          // On IOException the error is logged and suggestResult stays null, so the method returns
          // null; history rows are also left out whenever the service returns no suggestions.
          SuggestResult suggestResult = null;
          try {
            suggestResult = getSearchService().search(suggestRequest);
          } catch (IOException e) {
            Logger2.logError(e, "error while getting suggestions");
          }
          if (suggestResult != null && suggestResult.getSuggestions() != null && suggestResult.getSuggestions().size() > 0) {
            // idx is shared by every group, so _ID values stay unique, but they need not ascend in
            // cursor order. With two history rows (0, 1) and suggestions [QUERY, PRODUCT], the
            // query row gets 2 and the product row 3, yet the product row is added first.
            int idx = 0;
            matrixCursor = new MatrixCursor(columnNames);
            final List<SearchRow> searchRows = IPCApplication.getInstance().historyStore.getSearchRows();
            List<Object[]> historyRowList = null;
            if (searchRows.size() > 0) {
              for (final SearchRow searchRow : searchRows) {
                // At this point idx counts only history rows, so at most suggest_max_results
                // history rows are kept; remote rows are not capped by idx.
                if (matchesQuery(query, searchRow.getSearchTerm()) && idx < this.getContext().getResources().getInteger(R.integer.suggest_max_results)) {
                  if (historyRowList == null) {
                    historyRowList = new ArrayList<Object[]>();
                  }
                  final boolean isScanned = searchRow.isScanned();
                  String suggestText1 = SuggestTextUtils.highlightMatch(searchRow.getSearchTerm(), query);
                  // Scanned entries get the scan icon and flag 0, typed ones the history icon and
                  // flag 1. Column 1 holds the highlighted term, while intent data keeps the raw
                  // term.
                  Object[] columnValues = new Object[]{
                    idx++, suggestText1, AppUtils.formatTimestamp(getContext(), searchRow.getDatetime()), isScanned ? R.drawable.suggest_scan : R.drawable.suggest_history, null, searchRow.getSearchTerm(), describeSearchRow(searchRow), isScanned ? 0 : 1};
                  historyRowList.add(columnValues);
                }
              }
            }
            List<Object[]> productRowList = null;
            List<Object[]> categoryRowList = null;
            List<Object[]> queryRowList = null;
            for (final SuggestItem suggestItem : suggestResult.getSuggestions()) {
              final Object[] columnValues;
              final String suggestText1 = suggestItem.getValue();
              // The request asked for highlighting, so the displayed value may carry it; the
              // normalized text becomes the intent data.
              final String searchTerm = SuggestTextUtils.normalizeSuggestText(suggestText1);
              // Types other than PRODUCT, CATEGORY and QUERY fall through the switch and add no
              // row.
              switch (suggestItem.getType()) {
                case PRODUCT:
                  ProductSuggestItem productSuggestItem = (ProductSuggestItem) suggestItem;
                  String suggestText2 = null;
                  if (productSuggestItem.getCategoryName() != null) {
                    // For a category name "Shoes", text 2 is the suggest_in_category string, a
                    // space, then "Shoes"; without a category name text 2 stays null.
                    suggestText2 = getContext().getResources().getString(R.string.suggest_in_category) + " " + productSuggestItem.getCategoryName();
                  }
                  String suggestImageUrl = productSuggestItem.getImageUrl();
                  if (productRowList == null) {
                    productRowList = new ArrayList<Object[]>();
                  }
                  columnValues = new Object[]{
                    idx++, suggestText1, suggestText2, R.drawable.suggest_product, suggestImageUrl, searchTerm, describeItem((SuggestItem) suggestItem), 0};
                  productRowList.add(columnValues);
                  break;
                case CATEGORY:
                  if (categoryRowList == null) {
                    categoryRowList = new ArrayList<Object[]>();
                  }
                  columnValues = new Object[]{
                    idx++, suggestText1, getContext().getResources().getString(R.string.suggest_category), R.drawable.suggest_category, null, searchTerm, describeItem((SuggestItem) suggestItem), 0};
                  categoryRowList.add(columnValues);
                  break;
                case QUERY:
                  // A query suggestion is dropped when a history row's column 1 equals it after
                  // trimming, ignoring case; a dropped suggestion uses no idx value.
                  boolean alreadyInHistory = false;
                  if (historyRowList != null) {
                    for (Object[] historyRowValues : historyRowList) {
                      if (StringUtils.equalsIgnoreCase(((String) historyRowValues[1]).trim(), suggestText1.trim())) {
                        alreadyInHistory = true;
                        break;
                      }
                    }
                  }
                  if (!alreadyInHistory) {
                    if (queryRowList == null) {
                      queryRowList = new ArrayList<Object[]>();
                    }
                    columnValues = new Object[]{
                      idx++, suggestText1, getContext().getResources().getString(R.string.suggest_search), R.drawable.suggest_search, null, searchTerm, describeItem((SuggestItem) suggestItem), 1};
                    queryRowList.add(columnValues);
                  }
              }
            }
            // The order of these calls sets the display order; addRows ignores a group that never
            // got a row.
            addRows(matrixCursor, historyRowList);
            addRows(matrixCursor, productRowList);
            addRows(matrixCursor, categoryRowList);
            addRows(matrixCursor, queryRowList);
          }
        } else {
          matrixCursor = buildQueryCursor(query);
        }
      }
    } else {
      matrixCursor = buildQueryCursor(null);
    }
    return matrixCursor;
  }

  /**
   * Lists history rows whose term matches filter, or every row when filter is null, up to a fixed
   * 15 rather than the resource limit used in query. Unlike query, it returns an empty cursor,
   * never null, when nothing matches.
   */
  @SuppressLint("InlinedApi")
  private MatrixCursor buildQueryCursor(final String filter) {
    int idx = 0;
    final MatrixCursor matrixCursor = new MatrixCursor(columnNames);
    List<Object[]> historyRowList;
    final List<SearchRow> searchRows = IPCApplication.getInstance().historyStore.getSearchRows();
    historyRowList = null;
    if (searchRows.size() > 0) {
      final int max = 15;
      for (final SearchRow searchRow : searchRows) {
        if (filter == null || matchesQuery(filter, searchRow.getSearchTerm())) {
          if (idx < max) {
            if (historyRowList == null) {
              historyRowList = new ArrayList<Object[]>();
            }
            final boolean isScanned = searchRow.isScanned();
            String suggestText1 = SuggestTextUtils.highlightMatch(searchRow.getSearchTerm(), filter);
            // Same column layout as the history rows built in query.
            Object[] columnValues = new Object[]{
              idx++, suggestText1, AppUtils.formatTimestamp(getContext(), searchRow.getDatetime()), isScanned ? R.drawable.suggest_scan : R.drawable.suggest_history, null, searchRow.getSearchTerm(), describeSearchRow(searchRow), isScanned ? 0 : 1};
            historyRowList.add(columnValues);
          }
        }
      }
    }
    addRows(matrixCursor, historyRowList);
    return matrixCursor;
  }

  /**
   * Appends rows in list order; a null list means the group got no rows and adds nothing.
   */
  private static void addRows(final MatrixCursor matrixCursor, final List<Object[]> rowList) {
    if (rowList != null) {
      for (Object[] rowValue : rowList) {
        matrixCursor.addRow(rowValue);
      }
    }
  }

  /**
   * True when any part split from the lowercased, trimmed search term starts with the lowercased,
   * trimmed query, so " Sho" matches "shoes". Null or empty input on either side gives false.
   * Locale.ENGLISH keeps the lowercasing independent of the device locale.
   */
  private static boolean matchesQuery(final String query, final String searchTerm) {
    if (StringUtils.isNullOrEmpty(query) || StringUtils.isNullOrEmpty(searchTerm)) {
      return false;
    }
    String finalQuery = query.toLowerCase(Locale.ENGLISH).trim();
    String finalSearchTerm = searchTerm.toLowerCase(Locale.ENGLISH).trim();
    String[] splittedSearchTerms = StringUtils.split(finalSearchTerm, null, -1);
    for (String splittedSearchTerm : splittedSearchTerms) {
      if (StringUtils.startsWith(splittedSearchTerm, finalQuery, false)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds intent extra data as key=value pairs joined by '&', for example
   * "type=PRODUCT&id=42&hasVariants=true" for a product, or with categoryType for a category.
   * Returns null for a null item or a null type.
   */
  private static String describeItem(final SuggestItem suggestItem) {
    String result = null;
    if (suggestItem != null && suggestItem.getType() != null) {
      final StringBuilder sb = new StringBuilder();
      sb.append("type=").append(suggestItem.getType().name());
      sb.append("&id=").append(suggestItem.getId());
      if (suggestItem instanceof CategorySuggestItem) {
        sb.append("&categoryType=").append(((CategorySuggestItem) suggestItem).getCategoryType());
      }
      if (suggestItem instanceof ProductSuggestItem) {
        sb.append("&hasVariants=").append(((ProductSuggestItem) suggestItem).isHasVariants());
      }
      result = sb.toString();
    }
    return result;
  }

  /**
   * History rows always report type=QUERY. Scanned rows add isScanned=true and, only when
   * productId is positive, id and hasVariants, as in
   * "type=QUERY&isScanned=true&id=7&hasVariants=false".
   */
  private static String describeSearchRow(final SearchRow searchRow) {
    String result = null;
    if (searchRow != null) {
      final StringBuilder sb = new StringBuilder();
      sb.append("type=").append(SuggestType.QUERY.name());
      if (searchRow.isScanned()) {
        sb.append("&isScanned=true");
        if (searchRow.getProductId() > 0L) {
          sb.append("&id=").append(searchRow.getProductId());
          sb.append("&hasVariants=").append(searchRow.isHasVariants());
        }
      }
      result = sb.toString();
    }
    return result;
  }

  @Override
  public String getType(Uri uri) {
    // Only the suggestion URI has a MIME type; any other URI throws IllegalArgumentException.
    switch (uriMatcher.match(uri)) {
    case SEARCH_SUGGESTIONS:
      return SearchManager.SUGGEST_MIME_TYPE;
    default:
      throw new IllegalArgumentException("Unknown URI " + uri);
    }
  }

  // Overrides
  // ======================================

  @Override
  public boolean onCreate() {
    // No setup happens here; each query resolves the search service through getSearchService.
    return true;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // Suggestions are read-only: update, insert and delete all throw.
    throw new UnsupportedOperationException();
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    throw new UnsupportedOperationException();
  }

  // Members
  // ======================================

  private FallbackSearch fallbackSearch;
  /**
   * fallbackSearch and httpClient are set only while the application instance is unavailable;
   * getSearchService creates each once and clears both when the application answers again.
   */
  private OkHttpClient httpClient;

  /**
   * IPCApplication.getInstance reports absence with IllegalStateException, and catching it selects
   * the fallback path.
   */
  private SearchService getSearchService() {
    SearchService result;
    try {
      final IPCApplication app = IPCApplication.getInstance();
      result = app.getSearch();
      Logger2.logDebug("* application available");
      // Once the application's search is reachable, the fallback is reset and released, so a later
      // absence builds a fresh one.
      if (this.fallbackSearch != null) {
        this.fallbackSearch.reset();
        this.fallbackSearch = null;
      }
      if (this.httpClient != null) {
        this.httpClient = null;
      }
    } catch (IllegalStateException e) {
      Logger2.logDebug("* NO application available");
      // The client and fallback are reused across queries while the application stays unavailable.
      if (this.httpClient == null) {
        this.httpClient = new OkHttpClient();
      }
      if (this.fallbackSearch == null) {
        this.fallbackSearch = new FallbackSearch(new ApiClient(this.httpClient, ApiEndpoint.ZALMEBEX), -1L);
      }
      result = this.fallbackSearch;
    }
    return result;
  }

}
