/*
 * Shows the Google Play services error dialog for an error code. newInstance stores the code and a
 * fixed request code of 10 in the arguments, onCreate reads both back, and onCreateDialog asks
 * GoogleApiAvailability to build the dialog. When the dialog is dismissed, the fragment reports
 * the request code with result 0 through its own onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.GoogleApiAvailability;

public final class ErrorDialogFragment extends BaseDialogFragment2 {

    private int errorCode;
    private int requestCode;

    public static ErrorDialogFragment newInstance(int errorCode) {
        ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialog_error", errorCode);
        args.putInt("dialog_target_requestcode", 10);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.errorCode = this.getArguments().getInt("dialog_error");
        this.requestCode = this.getArguments().getInt("dialog_target_requestcode");
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final GoogleApiAvailability factory = GoogleApiAvailability.getInstance();
        // No cancel listener is given, so the only reaction to closing the dialog is in onDismiss.
        return factory.getErrorDialog((Activity) this.getActivity(), this.errorCode, this.requestCode, (DialogInterface.OnCancelListener) null);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Result code 0 equals Activity.RESULT_CANCELED.
        this.onActivityResult(this.requestCode, 0, null);
    }

}
