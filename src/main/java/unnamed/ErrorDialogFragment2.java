/*
 * Shows a non-cancelable error dialog in the shared confirm layout, with a fixed error title, the
 * message and a single OK button that dismisses it; the left button is hidden.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public final class ErrorDialogFragment2 extends BaseDialogFragment2 {

    /**
     * The int is a string resource id, resolved at view creation rather than here.
     */
    public static ErrorDialogFragment2 newInstance(int errorMessage) {
        final ErrorDialogFragment2 f = new ErrorDialogFragment2();
        f.setCancelable(false);
        Bundle b = new Bundle();
        b.putInt("errormsg_id", errorMessage);
        f.setArguments(b);
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        configure();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        String errormsg;
        int resid = getArguments().getInt("errormsg_id");
        // An id of 0 falls back to the "errormsg" string argument. That includes a missing key,
        // since getInt defaults to 0. If that string is null, the text view stays empty.
        if (resid > 0) {
            errormsg = getString(resid);
        } else {
            errormsg = getArguments().getString("errormsg");
        }

        final View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        TextView titleTV = (TextView) view.findViewById(R.id.dialog_title);
        titleTV.setText(R.string.error);

        TextView msgTV = (TextView) view.findViewById(R.id.dialog_text);
        msgTV.setText(errormsg);

        Button okButton = (Button) view.findViewById(R.id.leftbuttondialog_right);
        okButton.setText(android.R.string.ok);
        // Dismissal allows state loss, so a click after state is saved does not throw.
        okButton.setOnClickListener(v -> onOkClicked(v));

        Button cancelButton = (Button) view.findViewById(R.id.leftbuttondialog_left);
        cancelButton.setVisibility(View.GONE);
        // Requested during view creation, because a window feature must be requested before the
        // window gets its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    private void onOkClicked(final View v) {
        dismissAllowingStateLoss();
    }

}
