/*
 * Extends the confirm dialog with a second message line. It uses its own layout and reuses
 * setupButtons for the two buttons and their callbacks.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class ExtraTextDialogFragment extends ConfirmDialogFragment {
    private String message2;

    /**
     * No allowBack or banner values are stored, so back is not handled and no banner is used. The
     * null right text makes setupButtons use the default string.
     */
    public static ExtraTextDialogFragment newInstance2(String title, String message1,
            String message2, String leftButtonText) {
        final Bundle b = new Bundle();
        b.putString("cdf_title", title);
        b.putString("cdf_text", message1);
        b.putString("cdf_rightbuttontext", null);
        b.putString("cdf_leftbuttontext", leftButtonText);
        b.putString("cdf_text_2", message2);

        final ExtraTextDialogFragment f = new ExtraTextDialogFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String title = null, message1 = null;
        if (getArguments() != null) {
            title = getArguments().getString("cdf_title");
            message1 = getArguments().getString("cdf_text");
            // Also kept in the field. With null arguments, all three texts stay null.
            message2 = getArguments().getString("cdf_text_2");
        }

        final View view = inflater.inflate(R.layout.dialog_confirm_2, container, false);

        TextView titleTV = (TextView) view.findViewById(R.id.dialog_title2);
        titleTV.setText(title);

        TextView msgTV = (TextView) view.findViewById(R.id.dialog_text2);
        msgTV.setText(message1);

        TextView msg2TV = (TextView) view.findViewById(R.id.dialog_text3);
        msg2TV.setText(message2);

        // The layout must contain the same two button ids that the parent looks up.
        setupButtons(view);

        return view;
    }
}
