/*
 * Shows a title and a message in the confirm layout with one OK button that dismisses the dialog;
 * the left button is hidden.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public final class MessageDialogFragment extends BaseDialogFragment2 {

    public static MessageDialogFragment newInstance(String title, String message) {
        MessageDialogFragment f = new MessageDialogFragment();
        f.setCancelable(false);
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("message", message);
        f.setArguments(b);
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the factory's setCancelable(false), so the dialog as shown can be cancelled
        // by back or an outside tap.
        setCancelable(true);
        configure();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String title;
        // A positive "title_id" resource wins over the plain "title" string. newInstance stores
        // only the strings, so getInt returns 0 and the strings are used. The message below
        // follows the same rule.
        int resid = getArguments().getInt("title_id");
        if (resid > 0) {
            title = getString(resid);
        } else {
            title = getArguments().getString("title");
        }
        String message;
        resid = getArguments().getInt("message_id");
        if (resid > 0) {
            message = getString(resid);
        } else {
            message = getArguments().getString("message");
        }

        final View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        TextView titleTV = (TextView) view.findViewById(R.id.dialog_title);
        titleTV.setText(title);

        TextView msgTV = (TextView) view.findViewById(R.id.dialog_text);
        msgTV.setText(message);

        Button okButton = (Button) view.findViewById(R.id.leftbuttondialog_right);
        okButton.setText(android.R.string.ok);
        // Dismissal allows state loss, so a click after state is saved does not throw.
        okButton.setOnClickListener(v -> onOkClicked(v));

        Button cancelButton = (Button) view.findViewById(R.id.leftbuttondialog_left);
        cancelButton.setVisibility(View.GONE);
        // Requested during view creation, before the window receives its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    private void onOkClicked(final View v) {
        dismissAllowingStateLoss();
    }

}
