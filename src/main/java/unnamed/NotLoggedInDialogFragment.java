/*
 * Shows a dialog to a user who is not logged in, with a confirm button and a cancel button. Both
 * buttons go through finishWithResult, passing true or false for "continue_with_login". That
 * method sends the choice to the target fragment through onActivityResult and then dismisses. The
 * caller must set a target fragment before showing the dialog, or the choice is dropped.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.zalmebex.android.view.DialogButtons;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class NotLoggedInDialogFragment extends BaseDialogFragment {
    private HashMap viewCache;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.not_logged_in_dialog, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026dialog, container, false)");
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // getDialog is null when the fragment is shown embedded rather than as a dialog, so the
        // window call is skipped then.
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Feature id 1 is Window.FEATURE_NO_TITLE, which hides the dialog's title area.
            dialog.requestWindowFeature(1);
        }

        DialogButtons buttons = (DialogButtons)view.findViewById(R.id.action_buttons);
        if (buttons != null) {
            buttons.setUp();
        }

        // Unlike the secondary button, this lookup is not null-checked, so the layout must contain
        // action_primary.
        Button button = (Button)view.findViewById(R.id.action_primary);
        button.setText(R.string.not_logged_in_btn_confirm);
        button.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                NotLoggedInDialogFragment.finishWithResult(NotLoggedInDialogFragment.this, true);
            }
        }));
        button = (Button)view.findViewById(R.id.action_secondary);
        // Without a secondary button the dialog has only the confirm button.
        if (button != null) {
            button.setText(R.string.not_logged_in_btn_cancel);
            button.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    NotLoggedInDialogFragment.finishWithResult(NotLoggedInDialogFragment.this, false);
                }
            }));
        }

    }

    public static final void finishWithResult(NotLoggedInDialogFragment fragment, boolean continueWithLogin) {
        Fragment targetFragment = fragment.getTargetFragment();
        if (targetFragment != null) {
            Intent data = new Intent();
            data.putExtra("continue_with_login", continueWithLogin);
            // -1 is Activity.RESULT_OK. Both buttons send it, and only the boolean extra tells the
            // choices apart.
            targetFragment.onActivityResult(fragment.getTargetRequestCode(), -1, data);
        }

        // Dismisses even when there is no target fragment.
        fragment.dismiss();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
