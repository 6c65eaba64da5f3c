/*
 * Configures the checkbox dialog of PrefCheckFragment for one of three Actions. It supplies
 * resource ids, button text and a preference key for each action, and notifies the target fragment
 * on confirm. The action is held in a field set by newInstance and is kept across recreation
 * through onSaveInstanceState and onCreate.
 */
package unnamed;

import de.zalmebex.android.util.Logger2;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

public final class RemoveDialogFragment extends PrefCheckFragment {

    /**
     * Each triple holds two string ids and a drawable id, and getTextResIds returns the one
     * matching the action.
     */
    private static final int[] categoryButtonIds = {R.string.remove_slogan_restriction, R.string.remove_all_page_remove_all, R.drawable.alert_icon};

    private static final int[] noQueryButtonIds = {R.string.resetquery_no_query_infotext, R.string.remove_all_page_keep_some, R.drawable.alert_icon};

    private static final int[] confirmButtonIds = {R.string.confirm_slogan_restriction, R.string.confirm_all_page_keep_all, R.drawable.alert_icon};

    public enum Action {
        CATEGORY, CONFIRM, NOQUERY
    }

    private Action action;

    public static RemoveDialogFragment newInstance(Action action) {

        final RemoveDialogFragment f = new RemoveDialogFragment();
        // Stored in a field, not in the arguments, so it survives recreation only through the
        // saved instance state.
        f.action = action;

        return f;
    }

    @Override
    protected final int[] getTextResIds() {
        if (action != null) {
            switch (action) {
                case CATEGORY:
                    return categoryButtonIds;
                case NOQUERY:
                    return noQueryButtonIds;
                case CONFIRM:
                    return confirmButtonIds;
            }
        }
        // Null when no action is set, for example before onCreate restores it.
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            action = (Action) savedInstanceState.getSerializable("action");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = super.onCreateView(inflater, container, savedInstanceState);

        bindButton(view).setOnClickListener(v -> onConfirmClicked(v));

        Button cancel = (Button) view.findViewById(R.id.leftbuttondialog_left);
        cancel.setText(R.string.confirmdialog_ok_left);
        cancel.setOnClickListener(v -> onCancelClicked(v));

        CheckBox dontAskAgain = bindCheckBox(view);

        // CATEGORY shows both the cancel button and the checkbox, CONFIRM hides the checkbox, and
        // NOQUERY hides both, leaving one button. action must be non-null here, or equals throws.
        if (action.equals(Action.NOQUERY)) {
            cancel.setVisibility(View.GONE);
        }

        if (action.equals(Action.NOQUERY) || action.equals(Action.CONFIRM)) {
            dontAskAgain.setVisibility(View.GONE);
        }

        return view;
    }

    private void onConfirmClicked(View v) {
        if (getTargetFragment() != null) {
            // The target gets RESULT_OK with an empty Intent. The checkbox choice is saved before
            // the dialog is cancelled.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent());
        }
        saveCheckedPreference();
        getDialog().cancel();
    }

    private void onCancelClicked(View v) {
        Logger2.c("catRemoveDialog:cancel");

        // Cancel also saves the checkbox state, but sends no result.
        saveCheckedPreference();
        dismissAllowingStateLoss();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("action", action);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected final int getButtonTextRes() {
        // Only NOQUERY replaces the base button text.
        return action.equals(Action.NOQUERY) ? R.string.remove_all_page_remove_all_b : super.getButtonTextRes();
    }

    @Override
    protected final String getPrefsKey() {
        // Only CATEGORY has a key, and it is also the only action that shows the checkbox.
        return action.equals(Action.CATEGORY) ? "categoryRemoveDialog_suppressed" : null;
    }
}
