/*
 * Dialog for choosing the sort key and direction of a search, which sends the edited SearchRequest
 * back to its target fragment. newInstance works on a clone of the request. onCreateView builds
 * one radio button per sort_keys entry, with the array index as the button id and labels that
 * depend on the direction. onCheckedChanged and onClick edit the clone in place. applySort tracks
 * the choice and delivers it through the target's onActivityResult, while cancelSort tracks a
 * cancel and drops it. onSaveInstanceState and onCreateView carry the clone across recreation.
 */
package unnamed;

import de.zalmebex.android.util.Logger2;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.SortBy;
import de.zalmebex.android.model.search.SearchRequest;

public final class SortDialogFragment extends SearchRequestDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Clones the request so the caller's copy stays unchanged unless applySort delivers the
     * result.
     */
    public static SortDialogFragment newInstance(final SearchRequest searchRequest) {
        Logger2.info("newInstance");
        final SortDialogFragment sortDialogFragment = new SortDialogFragment();
        sortDialogFragment.searchRequest = searchRequest.cloneModel();
        return sortDialogFragment;
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        outState.putParcelable("request", ParcelUtils.wrap(this.searchRequest));
        super.onSaveInstanceState(outState);
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View rootView = layoutInflater.inflate(R.layout.dialog_sort, viewGroup, false);
        // After recreation, the saved request replaces the one held by the old instance.
        if (bundle != null) {
            this.searchRequest = (SearchRequest)ParcelUtils.unwrap(bundle.getParcelable("request"));
        }
        this.getDialog().requestWindowFeature(1);
        this.getDialog().setCanceledOnTouchOutside(true);
        final RadioGroup radioGroup = (RadioGroup)rootView.findViewById(R.id.rg_sort);
        final String[] stringArray = this.listener.getResources().getStringArray(R.array.sort_keys);
        final String[] sortLabels = getSortLabels(this.getTargetFragment().getActivity(), this.searchRequest);
        // Buttons are built only when keys and labels line up one to one; otherwise the group
        // stays empty.
        if (stringArray != null && sortLabels != null && stringArray.length == sortLabels.length) {
            for (int i = 0; i < stringArray.length; ++i) {
                final String s = stringArray[i];
                final RadioButton radioButton = (RadioButton)layoutInflater.inflate(R.layout.item_sort_radio_button, radioGroup, false);
                // The id is the index into sort_keys, which onCheckedChanged and onClick use to
                // map a button back to its key.
                radioButton.setId(i);
                radioButton.setText(sortLabels[i]);
                radioGroup.addView(radioButton);
                // The button whose key equals the current SortBy name, ignoring case, starts
                // checked; with no SortBy, the button at index 0 is checked.
                if (this.searchRequest.getSortBy() != null) {
                    if (s.equalsIgnoreCase(this.searchRequest.getSortBy().name())) {
                        radioButton.setChecked(true);
                    }
                }
                else if (i == 0) {
                    radioButton.setChecked(true);
                }
            }
        }
        // Registered after the initial checks, so building the buttons does not write back into
        // the request.
        radioGroup.setOnCheckedChangeListener(this);
        rootView.findViewById(R.id.sort_direction).setOnClickListener(this);
        final Button button = (Button)rootView.findViewById(R.id.btn_apply);
        button.setText(android.R.string.ok);
        button.setOnClickListener(this::applySort);
        final ScrollView scrollView = (ScrollView)rootView.findViewById(R.id.scrollview);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(rootView, scrollView));
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(rootView, scrollView));
        final Button cancelButton = (Button)rootView.findViewById(R.id.btn_cancel);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(this::cancelSort);
        return rootView;
    }

    /**
     * Maps sort key and direction to a tracking action; for example, PRICE becomes PRICE_DOWN when
     * reversed and PRICE_UP otherwise. With no sort key, or an unlisted one, the action is null.
     * The request is returned only when a target fragment is set, and the dialog is cancelled
     * either way.
     */
    private void applySort(final View view) {
        EventAction eventAction;
        if (this.searchRequest.getSortBy() != null) {
            eventAction = null;
            switch (this.searchRequest.getSortBy()) {
                case PRICE: {
                    eventAction = this.searchRequest.isReverse() ? EventAction.PRICE_DOWN : EventAction.PRICE_UP;
                    break;
                }
                case TOTAL_PRICE: {
                    eventAction = this.searchRequest.isReverse() ? EventAction.TOTALPRICE_DOWN : EventAction.TOTALPRICE_UP;
                    break;
                }
                case TESTS: {
                    eventAction = this.searchRequest.isReverse() ? EventAction.TESTS_DOWN : EventAction.TESTS_UP;
                    break;
                }
                case RATING: {
                    eventAction = this.searchRequest.isReverse() ? EventAction.OPINIONS_DOWN : EventAction.OPINIONS_UP;
                    break;
                }
                case RELEVANCE: {
                    eventAction = this.searchRequest.isReverse() ? EventAction.RELEVANCE_DOWN : EventAction.RELEVANCE_UP;
                    break;
                }
            }
        }
        else {
            eventAction = null;
        }
        IPCApplication.getInstance().getTracker().track(new TrackingEvent(EventType.EVT_SORT_RESULTS, eventAction));
        if (this.getTargetFragment() != null) {
            final Intent intent = new Intent();
            intent.putExtra("search_request", ParcelUtils.wrap(this.searchRequest));
            this.getTargetFragment().onActivityResult(this.getTargetRequestCode(), -1, intent);
        }
        this.getDialog().cancel();
    }

    private void cancelSort(final View view) {
        IPCApplication.getInstance().getTracker().track(new TrackingEvent(EventType.EVT_SORT_CANCEL));
        this.getDialog().cancel();
    }

    /**
     * Picks the descending or ascending label array by isReverse. When the query is non-empty,
     * label 0 of both arrays is first replaced by a query-specific relevance label.
     */
    public static String[] getSortLabels(final Context context, final SearchRequest searchRequest) {
        final String[] stringArray = context.getResources().getStringArray(R.array.sort_labels_asc);
        final String[] stringArray2 = context.getResources().getStringArray(R.array.sort_labels_desc);
        if (!StringUtils.isEmpty(searchRequest.getQuery())) {
            stringArray[0] = context.getResources().getString(R.string.sort_relevance_query_asc);
            stringArray2[0] = context.getResources().getString(R.string.sort_relevance_query_desc);
        }
        if (searchRequest.isReverse()) {
            return stringArray2;
        } else {
            return stringArray;
        }
    }

    /**
     * The checked id is the index set in onCreateView. The key at that index must exactly equal a
     * SortBy constant name, since valueOf is case-sensitive while onCreateView compares ignoring
     * case.
     */
    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, int sortBy) {
        if (this.searchRequest != null && this.listener != null && radioGroup.getId() == R.id.rg_sort) {
            Logger2.info("sort-type");
            final RadioButton radioButton = (RadioButton)radioGroup.findViewById(sortBy);
            sortBy = radioButton.getId();
            this.searchRequest.setSortBy(SortBy.valueOf(this.listener.getResources().getStringArray(R.array.sort_keys)[sortBy]));
        }
    }

    @Override
    public final void onClick(final View view) {
        if (view.getId() == R.id.sort_direction) {
            // Flips the direction and relabels the existing buttons in place, which relies on
            // child i of the group being the button for key i.
            this.searchRequest.setReverse(!this.searchRequest.isReverse());
            final RadioGroup radioGroup = (RadioGroup)this.getView().findViewById(R.id.rg_sort);
            final String[] stringArray = this.listener.getResources().getStringArray(R.array.sort_keys);
            final String[] sortLabels = getSortLabels(this.getActivity(), this.searchRequest);
            if (stringArray != null && sortLabels != null && stringArray.length == sortLabels.length) {
                for (int i = 0; i < stringArray.length; ++i) {
                    ((RadioButton)radioGroup.getChildAt(i)).setText(sortLabels[i]);
                }
            }
        }
    }
}
