/*
 * Search filter screen, shown either as a dialog or inside an activity, that edits a SearchRequest
 * taken from the arguments or from saved state. The first load goes through AsyncFragment:
 * fetchData runs a count-only search, and fillViews merges the returned category and filter values
 * into the request before filling the query box, price filter and buttons. Query and price edits
 * change the shared searchRequest and call reloadSearch. That runs another count search in the
 * background to update the result count and the apply button, and in multi-pane landscape it also
 * posts the request on EventBus. Apply hands the request to the target fragment or the activity
 * result and dismisses; text typed but not yet applied is kept in saved state.
 */
package unnamed;

import de.zalmebex.android.util.Logger2;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.SearchFilterActivity;
import de.zalmebex.android.model.search.SearchRequest;
import de.zalmebex.android.model.search.SearchResult;
import de.zalmebex.android.model.searchfilter.SearchFilter;
import de.zalmebex.android.model.searchfilter.SearchFilterGroup;
import de.zalmebex.android.model.searchfilter.SearchFilters;
import de.zalmebex.android.view.ClearableEditTextWrapper;
import de.zalmebex.android.view.PriceFilterView;

import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.support.v4.util.ArrayMap;

/**
 * Diese Klasse verwaltet das Filtern von Ergebnissen.
 */
public abstract class SearchFilterBaseFragment extends AsyncFragment implements View.OnClickListener,
        ClearableEditTextWrapper.Listener, PriceFilterView.Listener {

    /**
     * Used as the prefix of the saved-state keys below.
     */
    private static final String TAG = "fal";
    /**
     * Keys for the unapplied text of the search box and the price fields, read back in onCreate
     * and written in onSaveInstanceState.
     */
    private static final String KEY_EDIT_QUERY = TAG + ".bundle.edit.query";
    private static final String KEY_EDIT_FROM = ".bundle.edit.from";
    private static final String KEY_EDIT_TO = TAG + ".bundle.edit.to";

    /**
     * Shared and changed in place by fillViews, applyQuery and onPriceChanged, and cloned for
     * count requests and EventBus posts. Most methods dereference it without a check, so the
     * arguments or saved state must provide it.
     */
    protected SearchRequest searchRequest;
    private Button clearButton;
    private Button resultButton;
    private View loadingView;
    private View filterPanel;
    /**
     * Query text typed but not applied; null means there is none. It is cleared in
     * onResultsReceived when a filter panel exists.
     */
    private String editQuery;
    private String editFrom;
    private String editTo;
    /**
     * Set when a reload starts and a filter panel exists, cleared when counts arrive, and read by
     * the one-shot layout listener in fillViews.
     */
    private boolean filterChanged = false;

    protected ClearableEditTextWrapper searchBox;
    protected View contentView;
    protected View headerView;

    @Override
    protected void populate(View view, Object result) {
        fillViews(view, (SearchResult) result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so a recreated fragment keeps the request as it was
        // last changed, not the one it was opened with.
        final Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        if (bundle != null) {
            this.searchRequest = (SearchRequest) ParcelUtils.unwrap(bundle.getParcelable("search_request"));
            this.editQuery = bundle.getString(KEY_EDIT_QUERY);
            this.editFrom = bundle.getString(KEY_EDIT_FROM);
            this.editTo = bundle.getString(KEY_EDIT_TO);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,final ViewGroup container, Bundle savedInstanceState) {
        // In dialog mode the title bar must be removed before content is set, which is why this
        // comes before super.onCreateView inflates the layout.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Runs on the main thread through populate, mutates searchRequest and then builds the views
     * from it. When a compact layout is used, it also creates headerView and contentView afresh
     * each time.
     */
    protected void fillViews(final View view,final SearchResult result) {
        final SearchRequest r = searchRequest;
        if (result != null) {
            // take category type and name from the result if the request has none
            if (result.getRequestedCategory() != null) {
                // The category type is filled only when the request lacks one. PRODUCT switches
                // the request to the search filter hitmap and OFFER to the attribute hitmap; any
                // other type leaves both flags unchanged.
                if (r.getCategoryType() == null) {
                    r.setCategoryType(result.getRequestedCategory().getType());
                    if ("PRODUCT".equals(r.getCategoryType())) {
                        r.setWantSearchFilterHitmap(true);
                        r.setWantAttributeHitmap(false);
                    } else if ("OFFER".equals(r.getCategoryType())) {
                        r.setWantSearchFilterHitmap(false);
                        r.setWantAttributeHitmap(true);
                    }
                }
                if (r.getCategoryName() == null) {
                    r.setCategoryName(result.getRequestedCategory().getName());
                }
            }
            // set selected filters from result
            if (result.getSearchFilters() != null && r.getSearchFilters() != null) {
                // get filters of request
                final SearchFilters oldFilters = r.getSearchFilters();
                Map<SearchFilterGroup, SearchFilterGroup> move = null;

                // get filters received through search
                final SearchFilters newFilters = result.getSearchFilters();
                // Example: the request holds group id 0 with filter 7, and the result holds group
                // 12 whose filter 7 has value "x". Filter 7 then takes "x" and move maps group 0
                // to group 12. Because move holds one target per empty group, the last match wins
                // when one empty group's filters match several groups.
                for (SearchFilterGroup nullGroup : oldFilters.keySet()) {
                    // only for empty search filter group
                    if (nullGroup.getId() == 0L) {
                        for (SearchFilter nullFilter : oldFilters.get(nullGroup)) {
                            // try to find filter with same id in the specific category
                            for (SearchFilterGroup specificGroup : newFilters.keySet()) {
                                for (SearchFilter specificFilter : newFilters.get(specificGroup)) {
                                    if (specificFilter.getId() == nullFilter.getId()) {
                                        if (move == null) {
                                            // Created only on the first match, so nothing is moved
                                            // when no ids match.
                                            move = new ArrayMap<>();
                                        }

                                        // backup filter for moving to correct group
                                        move.put(nullGroup, specificGroup);

                                        // use received selected value for filter
                                        nullFilter.setValue(specificFilter.getValue());
                                    }
                                }
                            }
                        }
                    }
                }

                // if found filters which belong to a specific group not equal empty group
                // remove those filters from empty group and add to specific group
                if (move != null) {
                    // Moving after the scan avoids changing oldFilters while iterating its key
                    // set. The set is fetched before removeAll so it can be added again under the
                    // target group.
                    for (Map.Entry<SearchFilterGroup, SearchFilterGroup> entry : move.entrySet()) {
                        final Set<SearchFilter> filters = oldFilters.get(entry.getKey());
                        // if remove from old entry success, add to new new
                        if (filters != null) {
                            if (oldFilters.removeAll(entry.getKey())) {
                                oldFilters.putAll(entry.getValue(), filters);
                            }
                        }

                    }
                }
            }
        }

        Logger2.debug("* populateView: %s, req: %s", result, searchRequest);
        // Inflated with the inflater saved by BaseFragment2; its height is later used for the
        // filter panel margin in compact layout.
        headerView = inflater.inflate(R.layout.view_search_filter_header, null);

        // True when a pending edit differs from the applied query, ignoring case, with an empty
        // edit against a null query counting as unchanged. Examples: "TV" against "tv" gives
        // false, "" against null gives false, and "tv" against null gives true.
        final boolean queryEdited = editQuery != null &&
                ! editQuery.equalsIgnoreCase(r.getQuery())
                && !(editQuery.isEmpty() && r.getQuery() == null);
        // The compact layout builds a separate overlay for the query and price inputs; otherwise
        // the fragment's own view holds them.
        if (useCompactLayout()) {
            contentView = inflater.inflate(R.layout.view_search_filter_overlay, null);
        } else {
            contentView = view;
        }

        searchBox = (ClearableEditTextWrapper) contentView.findViewById(R.id.q);
        // The box shows the pending edit only when queryEdited is true, and otherwise the applied
        // query.
        if (searchBox != null) {
            // set query
            searchBox.setText(queryEdited ? editQuery : r.getQuery());
            searchBox.setListener(this);
            // The delete icon is hidden only when the box is unfocused and no differing edit is
            // pending.
            searchBox.setDeleteIconVisibility(!searchBox.getEditText().isFocused()
                    && !queryEdited ? View.GONE : View.VISIBLE);
        }

        final PriceFilterView priceFilterView = (PriceFilterView) contentView.findViewById(R.id.price_filter);
        if (priceFilterView != null) {
            // In multi-pane mode the price filter is hidden and gets no listener.
            if (IPCApplication.getInstance().isMultiPane()) {
                priceFilterView.setVisibility(View.GONE);
            } else {
                priceFilterView.setVisibility(View.VISIBLE);
                priceFilterView.setListener(this);

                // populate price filter view
                final boolean criteriaExists = StringUtils.isNotEmpty(editFrom) || StringUtils.isNotEmpty(editTo);
                // If no price text is pending, or it parses to the request's current min and max,
                // the view fills itself from the request. Otherwise the pending texts are written
                // straight into the inputs and the label is shown, so unapplied prices survive
                // recreation.
                final boolean sameCriteria = criteriaExists && r != null &&
                        AppUtils.parsePriceToCents(editFrom) == r.getMinPrice() &&
                        AppUtils.parsePriceToCents(editTo) == r.getMaxPrice();
                if (!criteriaExists || sameCriteria) {
                    priceFilterView.setRequest(r);
                } else {
                    priceFilterView.request = r;
                    priceFilterView.fromInput.setText(editFrom);
                    priceFilterView.toInput.setText(editTo);
                    priceFilterView.labelView.setVisibility(View.VISIBLE);
                }
            }
        }

        clearButton = (Button) contentView.findViewById(R.id.clear);
        if (clearButton != null) {
            clearButton.setVisibility(queryEdited ? View.VISIBLE : View.GONE);
            clearButton.setOnClickListener(this::onClearButtonClicked);
        }

        loadingView = view.findViewById(R.id.search_progress);
        filterPanel = view.findViewById(R.id.filter_panel);
        // Apply is enabled only when the request has a query or category and the count is above
        // zero. The button is kept so loadResults and onTextChanged can enable or disable it
        // later.
        resultButton = setupButton(
                getApplyButton(),
                hasSearchCriteria(searchRequest) && result.getCount() > 0,
                true,
                getTitleRes()
        );

        final Button resetButton = getResetButton();
        // The reset button is enabled when shouldShowContent is true and shown only when
        // shouldShowHeader is true; with the defaults it is enabled but hidden.
        setupButton(resetButton, shouldShowContent(),
                shouldShowHeader(), getEmptyTextRes());

        // Because show is false, the cancel button is hidden and gets no listener.
        setupButton((Button) getView().findViewById(R.id.cancel), true, false, android.R.string.cancel);

        final View filterButton = view.findViewById(R.id.filter_button);
        if (filterButton != null) {
            if (shouldShowFilterButton()) {
                filterButton.setOnClickListener(this);
                filterButton.setVisibility(View.VISIBLE);
            } else {
                filterButton.setVisibility(View.GONE);
            }
        }

        // The listener runs once after the first layout, when the header and content heights are
        // known for the margin set in updateClearVisibility, and then removes itself.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public final void onGlobalLayout() {
                if (getActivity() != null) {

                    // Unlike queryEdited, this comparison is case-sensitive: "TV" against "tv"
                    // counts as changed here.
                    final boolean requestChanged = editQuery != null &&
                            !StringUtils.equals(editQuery, searchRequest.getQuery())
                                    && !(editQuery.isEmpty() && searchRequest.getQuery() == null);
                    updateClearVisibility(requestChanged || filterChanged);
                }
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * The clear button applies the text now in the box as the query by way of onDone.
     */
    private void onClearButtonClicked(View view1) {
        clearButton.setVisibility(View.GONE);
        searchBox.hideKeyboard();
        onDone(searchBox.getText());
    }

    /**
     * Einen {@link Button} konfigurieren.
     *
     * @param b {@link Button}.
     * @param enabled Flag ob das Element klickbar ist.
     * @param show Flag ob das Element sichtbar ist.
     * @param text Text des Buttons.
     */
    private Button setupButton(final Button b, final boolean enabled, final boolean show, final int text) {
        // Enabled is set even on a hidden button, and text and listener are set only when it is
        // shown. The button, possibly null, is returned so callers can keep a reference.
        if (b != null) {
            b.setEnabled(enabled);
            if (show) {
                b.setText(text);
                b.setOnClickListener(this);
            } else {
                b.setVisibility(View.GONE);
            }
        }
        return b;
    }

    /**
     * @return Flag, ob das kompakte Overlay-Layout verwendet wird.
     */
    protected final boolean useCompactLayout() {
        // The compact overlay layout is used on small screens and in multi-pane mode.
        return DimenUtils.isSmallScreen(getActivity()) ||
                IPCApplication.getInstance().isMultiPane();
    }

    @Override
    public final void onPause() {
        // Hiding the keyboard before pausing keeps it from staying open after the screen leaves.
        if (searchBox != null) {
            searchBox.hideKeyboard();
        }
        super.onPause();
    }

    /**
     * @return Der Reset Button.
     */
    protected final Button getResetButton() {
        return (Button) getView().findViewById(R.id.reset);
    }

    /**
     * @return Der Apply Button vor dem neu Laden.
     */
    protected final Button getApplyButton() {
        return (Button) getView().findViewById(R.id.apply);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Stores the live text of the inputs, not the request values, so unapplied edits survive
        // recreation and are read back in onCreate().
        outState.putParcelable("search_request", ParcelUtils.wrap(searchRequest));
        if (contentView != null) {
            final PriceFilterView priceFilterView = (PriceFilterView) contentView.findViewById(R.id.price_filter);
            if (priceFilterView != null) {
                outState.putString(KEY_EDIT_FROM, priceFilterView.getEditFrom().getText());
                outState.putString(KEY_EDIT_TO, priceFilterView.getEditTo().getText());
            }
        }
        if (searchBox != null) {
            outState.putString(KEY_EDIT_QUERY, searchBox.getText());
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Ein Such-Request wird erzeugt, der nur mit der Anzahl und der Hitmap gefüllt ist (offset = 0, max = 1).
     *
     * @return der kombinierte Such-Request.
     */
    protected SearchRequest buildCountRequest() {
        // Works on a clone, so the offset, max and hitmap settings never leak into the shared
        // request. With type null and catId 5, all four hitmaps are wanted. With "PRODUCT", the
        // manufacturer and search filter hitmaps are wanted; with "OFFER", the manufacturer and
        // attribute hitmaps; with type null and catId 0, none.
        final SearchRequest req = searchRequest.cloneModel();
        req.setOffset(0);
        req.setMax(1);
        req.setWantCategoryHitmap(isCategoryHitmapWanted());
        req.setWantManufacturerHitmap(isProductHitmapWanted() || isOfferHitmapWanted());
        req.setWantSearchFilterHitmap(isProductHitmapWanted());
        req.setWantAttributeHitmap(isOfferHitmapWanted());
        return req;
    }

    /**
     * Gibt an, ob die Kategorie-Hitmap vom Server angefragt werden soll
     *
     * @return boolean
     */
    protected boolean isCategoryHitmapWanted() {
        return searchRequest.getCategoryType() == null && searchRequest.getCatId() > 0L;
    }

    private boolean isProductHitmapWanted() {
        return "PRODUCT".equals(searchRequest.getCategoryType())
                || (searchRequest.getCategoryType() == null && searchRequest.getCatId() > 0L);
    }

    private boolean isOfferHitmapWanted() {
        return "OFFER".equals(searchRequest.getCategoryType())
                || (searchRequest.getCategoryType() == null && searchRequest.getCatId() > 0L);
    }

    @Override
    public void onClick(final View view1) {
        // filter_button and reset only reach the empty onClearTapped and onCancelTapped hooks
        // unless a subclass overrides them.
        switch (view1.getId()) {
            case R.id.filter_button:
                onClearTapped();
                break;
            case R.id.apply:
                // The tracking event is recorded before the request is handed back and the screen
                // is dismissed.
                IPCApplication.getInstance().getTracker().track(new TrackingEvent(EventType.EVT_FILTER_ADD, EventAction.APPLY));
                updateSearchResult();
                break;
            case R.id.reset:
                onCancelTapped();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Einen View mit resourceId R.id.text oder R.id.text_title mit einem Text füllen und anzeigen.
     *
     * @param v View.
     * @param text Text der angezeigt wird.
     * @param showTitle Flag, ob der Title-View verwendet werden soll.
     */
    static void setViewText(final View v, final CharSequence text, final boolean showTitle) {
        // The text must not be null, since toString is called on it; an empty text hides the view
        // instead of showing an empty line.
        if (v != null) {
            final TextView textView = (TextView) v.findViewById(showTitle ? R.id.text_title : R.id.text);
            if (textView != null) {
                if (!StringUtils.isEmpty(text.toString())) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(text);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Anzeige der Anzahl der Resultate ({@link TextView}), die der Server gefunden hat.
     *
     * @param view1 View
     * @param count Anzahl der Resultate
     */
    protected final void showResultCount(final View view1, final int count) {
        // getResources throws while the fragment is detached, so the count is shown only while it
        // is added.
        if (isAdded()) {
            setViewText(view1, getResources().getQuantityString(R.plurals.result_prompt, count, count), false);
        }
    }

    /**
     * Der Such-Request wird an das aufrufende Fragment bzw. die Activity übergeben.
     */
    protected void updateSearchResult() {
        Logger2.debug("* updateSearchResult");
        // The offset is reset so the receiver starts from the first page of results.
        searchRequest.setOffset(0);
        final Intent data = new Intent();
        data.putExtra("search_request", ParcelUtils.wrap(searchRequest));
        if (hasNetwork()) {
            // A target fragment takes precedence over the activity result. Without a network
            // nothing is returned, the screen stays open, and an error is shown only when the host
            // is a BaseActivity.
            if (getTargetFragment() != null) {
                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
            } else if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, data);
            }
            dismiss();
        } else {
            FragmentActivity hostActivity = getActivity();
            BaseActivity baseActivity = null;
            if (hostActivity instanceof BaseActivity) {
                baseActivity = (BaseActivity) getActivity();
            } else {
                if (hostActivity != null) {
                    Logger2.error("Activity is not based on BaseActivity but %s", hostActivity.getClass());
                } else {
                    Logger2.error("Activity is NULL");
                }
            }
            if (baseActivity != null) {
                baseActivity.showNetworkError();
            }
        }
    }

    protected void reloadSearch() {
        loadResults(true);
    }

    protected final void loadResults(final boolean doComplete) {
        final View v = getView();
        if (v != null) {
            // Apply stays disabled until a count above zero arrives. The filter panel is shown,
            // and filterChanged is set while the count loads.
            resultButton.setEnabled(false);

            if (filterPanel != null) {
                filterPanel.setVisibility(View.VISIBLE);
                filterChanged = true;
            }

            // Without a query or category no search runs, and a count of zero is shown at once.
            if (hasSearchCriteria(searchRequest)) {
                // baue einen Such-Request der nur Anzahl und Hitmap liefert
                new IoAsyncTask() {
                    @Override
                    public final Object runInBackground(final Object[] params) {
                        final SearchResult result;
                        // The request passed to execute arrives here. It is built by
                        // buildCountRequest on the main thread before the task starts, so later
                        // edits cannot change it.
                        final SearchRequest searchRequest = (SearchRequest) params[0];
                        final ApiResponse response = IPCApplication
                                .getInstance()
                                .getSearch()
                                .search(searchRequest);
                        // A null response means the search failed, so onPostExecute leaves the
                        // count and the apply button as they were and only hides the spinner.
                        if (response != null) {
                            // an answer without a result (nothing found in it) counts as no hits
                            result = response.data != null ? (SearchResult) response.data : new SearchResult();
                        } else {
                            result = null;
                        }
                        return result;
                    }
                    @Override
                    protected void onPreExecute() {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    protected void onPostExecute(final Object result) {
                        final SearchResult searchResult = (SearchResult) result;
                        if (searchResult != null) {
                            showResultCount(v, searchResult.getResultCount());

                            if (searchResult.getResultCount() > 0) {
                                resultButton.setEnabled(true);
                            }

                            // The fragment may have been detached while the task ran, so the hook
                            // is called only while it is added.
                            if (isAdded()) {
                                onResultsReceived(searchResult);
                            }
                        }
                        loadingView.setVisibility(View.GONE);
                    }
                }.execute(buildCountRequest());

                // Only reloadSearch passes true, which also asks postBackgroundUpdate to refresh
                // the results pane.
                if (doComplete) {
                    postBackgroundUpdate(searchRequest);
                }
            } else {
                showResultCount(v, 0);
                onResultsReceived(null);
            }
        }
    }

    /**
     * A request has criteria when its query is not empty, or its category id is positive and not
     * 100. Example: a null query with catId 100 gives false, and catId 42 gives true.
     */
    private static boolean hasSearchCriteria(SearchRequest searchRequest) {
        return searchRequest != null && (
                !StringUtils.isEmpty(searchRequest.getQuery()) ||
                        (searchRequest.getCatId() > 0L && searchRequest.getCatId() != 100L));
    }

    protected final boolean isSearchActive() {
        return hasSearchCriteria(searchRequest);
    }

    /**
     * Wird vom {@link ClearableEditTextWrapper} nach dem Klick auf das Loeschen Icon aufgerufen.
     */
    @Override
    public final void onClear() {
        // The delete icon clears the applied query, which is set to null before the reload.
        Logger2.debug("* onClear");
        if (clearButton != null) {
            clearButton.setVisibility(View.GONE);
        }
        applyQuery(null);
    }

    /**
     * Wird aufgerufen, wenn die Eingabe im {@link ClearableEditTextWrapper} abgeschlossen ist.
     *
     * @param s Query Text
     */
    @Override
    public final void onDone(final CharSequence s) {
        Logger2.debug("* onDone, s=%s", s);
        if (clearButton != null) {
            clearButton.setVisibility(View.GONE);
            searchBox.setDeleteIconVisibility(View.GONE);
        }
        // The text is normalized before it becomes the applied query, and then a reload starts.
        applyQuery(StringUtils.normalize(s.toString()));
    }

    @Override
    public final void onTextChanged(final CharSequence s) {
        // Example: with applied query "tv", typing "tvs" shows clear, disables apply, stores
        // editQuery and shows the panel. Typing "" keeps apply enabled and clear hidden, but still
        // records "" and shows the panel.
        Logger2.debug("* onTextChanged: %s", s);
        final boolean hasChanged = !StringUtils.equals(s.toString(), searchRequest.getQuery());
        final boolean hasCriteria = hasChanged && s.length() > 0;
        if (clearButton != null) {
            clearButton.setVisibility(hasCriteria ? View.VISIBLE : View.GONE);
        }
        resultButton.setEnabled(!hasCriteria);
        if (hasChanged) {
            editQuery = s.toString();
        }
        updateClearVisibility(hasChanged);
    }

    private void updateClearVisibility(boolean visible) {
        // Shows or hides the filter panel. In compact layout its top margin is set to the header
        // height plus the content height, so it sits below both.
        if (filterPanel != null) {
            filterPanel.setVisibility(visible ? View.VISIBLE : View.GONE);

            if (useCompactLayout()) {
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                        filterPanel.getLayoutParams();
                layoutParams.setMargins(0,
                        headerView.getHeight() + contentView.getHeight(), 0, 0);
            }
        }
    }

    private void applyQuery(final String q) {
        // Changes the shared request in place, so the next count request and the result handed
        // back both carry the new query.
        searchRequest.setQuery(q);
        reloadSearch();
    }

    /**
     * Wird vom {@link PriceFilterView} nach dem Ändern der Preise aufgerufen.
     *
     * @param minPrice Mindestpreis Filter
     * @param maxPrice Höchstpreis Filter
     */
    @Override
    public final void onPriceChanged(final int minPrice, final int maxPrice) {
        // The new bounds go straight into the shared request and trigger a reload.
        searchRequest.setMinPrice(minPrice);
        searchRequest.setMaxPrice(maxPrice);
        reloadSearch();
    }

    /**
     * Wird aufgerufen, wenn das Ergebnis der Zählung vorliegt.
     *
     * @param data SearchResult
     */
    protected void onResultsReceived(final SearchResult data) {
        // Pending state is reset only when a filter panel exists; without one, editQuery and
        // filterChanged keep their values.
        if (filterPanel != null) {
            editQuery = null;
            filterChanged = false;
            filterPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Zeige einen Dialog.
     *
     * @param dlg Dialog-Fragment
     */
    final void showDialog(final DialogFragment dlg) {
        // In dialog mode an existing "sfdialog" fragment is replaced, and its target fragment and
        // request code are passed on, so the result still reaches the first caller.
        final FragmentManager fm = getFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        if (getShowsDialog()) {
            final Fragment prev = fm.findFragmentByTag("sfdialog");
            if (prev != null) {
                dlg.setTargetFragment(prev.getTargetFragment(), prev.getTargetRequestCode());
                ft.remove(prev);
            }

            dlg.show(ft, "sfdialog");
        } else {
            // Outside dialog mode the new fragment replaces the content of fragment_container.
            ft.setTransition(8194);
            ft.replace(R.id.fragment_container, dlg);
            ft.commit();
        }
    }

    protected final void showFilterFragment(final SearchRequest searchRequest) {
        showDialog(SearchFilterGroupFragment.newInstance(searchRequest));
    }
    
    protected final void showAttributeFragment(final SearchRequest searchRequest) {
        showDialog(SearchFilterFragment.newInstance(searchRequest, true));
    }

    /**
     * Schließt einen Dialog.
     */
    @Override
    public final void dismiss() {
        // In dialog mode the fragment tagged "sfdialog" is removed, not necessarily this one.
        // Outside dialog mode only a SearchFilterActivity host is finished; any other host is left
        // open.
        if (getShowsDialog()) {
            final FragmentManager fm = getFragmentManager();
            final Fragment prev = fm.findFragmentByTag("sfdialog");
            final FragmentTransaction ft = fm.beginTransaction();
            ft.remove(prev);
            ft.commit();
        } else {
            final Activity a = getActivity();
            if (a instanceof SearchFilterActivity) {
                a.finish();
            }
        }
    }

    /**
     * Zeigt einen Dialog um die Kategorie aus dem Request zu entfernen.
     *
     * @param cmd Kommando
     */
    protected final void showCategoryRemoveDialog(final int cmd) {
        Logger2.info("SearchFilterAttributeFragment:showHint():%d", cmd);

        // Any earlier "catRemoveDialog" is removed in the same transaction that shows the new one,
        // so at most one such dialog is added.
        final FragmentManager fm = getFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        final Fragment prev = fm.findFragmentByTag("catRemoveDialog");
        if (prev != null) {
            ft.remove(prev);
        }

        RemoveDialogFragment.Action action = null;
        // cmd 3 maps to NOQUERY, 2 to CONFIRM, and 1 or 4 to CATEGORY; any other value shows no
        // dialog.
        switch (cmd) {
            case 3:
                action = RemoveDialogFragment.Action.NOQUERY;
                break;
            case 2:
                action = RemoveDialogFragment.Action.CONFIRM;
                break;
            case 1:
            case 4:
                action = RemoveDialogFragment.Action.CATEGORY;
                break;
            default:
                break;
        }
        if (action != null) {
            final RemoveDialogFragment nd = RemoveDialogFragment.newInstance(action);
            // cmd doubles as the request code, so the dialog's answer comes back to this fragment
            // with it.
            nd.setTargetFragment(this, cmd);
            nd.show(ft, "catRemoveDialog");
        }
    }

    protected final void postBackgroundUpdate(final SearchRequest request) {
        // Runs only in multi-pane landscape with search criteria. A clone is posted so subscribers
        // do not share the mutable request.
        if (IPCApplication.getInstance().isMultiPane() && DimenUtils.isLandscape(getActivity()) &&
                hasSearchCriteria(request)) {
            Logger2.debug("updating results in bg...");
            if (getActivity() != null) {
                EventBus.getDefault().post(new SearchRequestEvent(request.cloneModel()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SearchFilterActivity.CloseEvent event) {
        final Activity a = getActivity();
        if (a != null) {
            a.finish();
        }
    }

    @Override
    protected final Object fetchData() {
        final boolean nullAllowed = allowsNullResult();
        SearchResult result = null;
        // When null results are allowed, no search is sent and null is returned, which populate
        // then receives.
        if (!nullAllowed) {
            final ApiResponse response = IPCApplication.getInstance().getSearch()
                    .search(buildCountRequest());
            if (response != null) {
                // an answer without a result (nothing found in it) counts as no hits
                result = response.data != null ? (SearchResult) response.data : new SearchResult();
            }
        }
        return result;
    }

    /**
     * These defaults hide the filter button and the reset button and use the show-results and
     * no-results texts; subclasses override them to change the buttons.
     */
    protected boolean shouldShowFilterButton() {
        return false;
    }

    protected boolean shouldShowHeader() {
        return false;
    }

    protected boolean shouldShowContent() {
        return true;
    }

    protected int getTitleRes() {
        return R.string.show_results;
    }

    protected int getEmptyTextRes() {
        return R.string.noresults_text;
    }

    protected void onClearTapped() {

    }

    protected void onCancelTapped() {

    }

    @Override
    protected boolean usesEventBus() {
        return true;
    }
}
