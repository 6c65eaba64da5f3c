/*
 * Shows a confirm dialog with a title, a message, an optional banner and up to two buttons, all
 * built from an arguments Bundle that the newInstance overloads fill. onCreate restores button
 * visibility and the request code, then onCreateView inflates the layout and calls setupButtons.
 * setupButtons wires the right button to a ButtonClickListener carrying RESULT_OK and the left
 * button to one carrying RESULT_CANCELED. A click reports to the target fragment if there is one,
 * else to the listener field, else to the activity if it implements OnButtonClickListener, and
 * then dismisses the dialog. The dialog is not cancelable, but with allowBack set, onResume makes
 * the root view take focus so onKey can dismiss it on back.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

public class ConfirmDialogFragment extends BaseDialogFragment2 implements
        View.OnKeyListener {

    /**
     * Second in line of the three callback targets in ButtonClickListener.onClick, used only when
     * no target fragment is set.
     */
    private OnButtonClickListener listener;
    /**
     * Read by setupButtons during view creation, so setButtonsVisible must be called before the
     * view is built. Saved and restored with the instance state.
     */
    private boolean leftButtonVisible = true;
    private boolean rightButtonVisible = true;
    /**
     * Captured by each ButtonClickListener when setupButtons runs, so a change made after the view
     * exists does not reach the buttons. A target fragment gets getTargetRequestCode instead of
     * this value.
     */
    public int requestCode;

    /**
     * Copied from the arguments in onCreate. When true, onResume installs the back-key handler.
     */
    private boolean allowBack = false;

    public static ConfirmDialogFragment newInstance(String title, String text,
            String rightButtonText, String leftButtonText) {
        // Back key is not handled, because allowBack is false.
        return newInstance(title, text, rightButtonText, leftButtonText, false);
    }

    public static ConfirmDialogFragment newInstance(String title, String text,
                                                    String rightButtonText,
                                                    String leftButtonText,
                                                    boolean allowBack) {
       // A banner id and color of 0 mean no banner is shown, since onCreateView skips the banner
       // when the id is 0.
       return newInstance(title, text, rightButtonText, leftButtonText, allowBack, 0 , 0);
    }

    public static ConfirmDialogFragment newInstance(String title, String text,
                                                    String rightButtonText,
                                                    String leftButtonText,
                                                    boolean allowBack,
                                                    int bannerResId,
                                                    int bannerBgColor) {
        Bundle b = new Bundle();
        b.putString("cdf_title", title);
        b.putString("cdf_text", text);
        b.putBoolean("cdf_allowBack", allowBack);
        // Null texts are left out of the Bundle, so setupButtons falls back to the default
        // resource strings.
        if (rightButtonText != null) {
            b.putString("cdf_rightbuttontext", rightButtonText);
        }
        if (leftButtonText != null) {
            b.putString("cdf_leftbuttontext", leftButtonText);
        }
        b.putInt("cdf_banner_resid", bannerResId);
        b.putInt("cdf_banner_bg", bannerBgColor);

        ConfirmDialogFragment cdf = new ConfirmDialogFragment();
        cdf.setArguments(b);
        return cdf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops back and outside taps from cancelling the dialog; the only back path is onKey when
        // allowBack is set.
        setCancelable(false);
        configure();

        // Restored values replace the defaults and must be in place before onCreateView runs
        // setupButtons.
        if (savedInstanceState != null) {
            leftButtonVisible = savedInstanceState.getBoolean(
                    "cdf_visibleBtnLeft", true);
            rightButtonVisible = savedInstanceState.getBoolean(
                    "cdf_visibleBtnRight", true);
            requestCode = savedInstanceState.getInt("cdf_request_code", 0);
        }
        // Read on every create rather than saved separately, since the arguments Bundle survives
        // recreation.
        allowBack = getArguments().getBoolean("cdf_allowBack", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        String title = null;
        String message = null;
        if (getArguments() != null) {
            title = getArguments().getString("cdf_title");
            message = getArguments().getString("cdf_text");
        }

        final View view = inflater.inflate(R.layout.dialog_confirm, container, false);

        final ScrollView sv = (ScrollView) view.findViewById(R.id.scrollview);
        sv.getViewTreeObserver().addOnScrollChangedListener(
                new ScrollChangedListener(view, sv));

        sv.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener(view, sv));

        // An id of 0 leaves the banner ImageView as the layout defines it. A background color of 0
        // leaves the banner background unchanged.
        int bannerViewId = getArguments().getInt("cdf_banner_resid");
        if(bannerViewId!=0) {
            ImageView iv = (ImageView) view.findViewById(R.id.dialog_bannertext);
            iv.setImageResource(bannerViewId);
            iv.setVisibility(View.VISIBLE);
            int bannerBgColor = getArguments().getInt("cdf_banner_bg");
            if(bannerBgColor!= 0){
                iv.setBackgroundColor(ColorUtils.c(getContext(), bannerBgColor));
            }
        }

        TextView titleTV = (TextView) view.findViewById(R.id.dialog_title);
        // When StringUtils.a(title) is true, the title view is set to GONE instead of being given
        // text.
        if (!StringUtils.a(title)) {
            titleTV.setText(title);
        } else {
            titleTV.setVisibility(View.GONE);
        }

        TextView msgTV = (TextView) view.findViewById(R.id.dialog_text);
        msgTV.setText(message);
        setupButtons(view);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // getView() is null while the fragment has no view. Focus in touch mode is needed so the
        // root view receives key events.
        if (allowBack && getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(this);
        }
    }

    protected final void setupButtons(View view) {
        Button rightButton = (Button) view
                .findViewById(R.id.leftbuttondialog_right);
        String rightButtonText = getArguments().getString("cdf_rightbuttontext");

        // The right button always reports RESULT_OK and the left button RESULT_CANCELED. Their
        // labels come from the arguments or from the default strings.
        rightButton.setText(rightButtonText != null ? rightButtonText : getResources()
                .getString(R.string.confirmdialog_ok_right));
        rightButton.setOnClickListener(new ButtonClickListener(requestCode,
                Activity.RESULT_OK));

        Button leftButton = (Button) view
                .findViewById(R.id.leftbuttondialog_left);
        final String leftButtonText = getArguments().getString("cdf_leftbuttontext");
        leftButton.setText(leftButtonText != null ? leftButtonText : getResources()
                .getString(R.string.confirmdialog_ok_left));

        leftButton.setOnClickListener(new ButtonClickListener(requestCode,
                Activity.RESULT_CANCELED));
        // Window features only take effect if requested before content is added to the window, so
        // this runs during view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // GONE is used so a hidden button takes no space.
        if (!leftButtonVisible) {
            leftButton.setVisibility(View.GONE);
        }

        if (!rightButtonVisible) {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Called when a button is clicked, resultCode can be Activity.RESULT_OK or
     * Activity.RESULT_CANCELED
     * 
     */
    public interface OnButtonClickListener {
        void onButtonClick(int requestCode, int resultCode);
    }

    /**
     * An inner class, so it can reach the fragment's target, listener, activity and dismiss
     * methods.
     */
    final class ButtonClickListener implements View.OnClickListener {
        final int requestCode;
        final int resultCode;

        ButtonClickListener(final int requestCode, final int resultCode) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
        }

        @Override
        public final void onClick(final View v) {

            // Fragment callback
            final Fragment callbackFragment = getTargetFragment();
            // Only the first matching target is notified. Example: with a target fragment set and
            // the activity implementing OnButtonClickListener, only the fragment is called,
            // through onActivityResult with the target request code and an Intent whose "args"
            // extra holds the dialog's arguments.
            if (callbackFragment != null) {
                final Intent resultIntent = new Intent();
                resultIntent.putExtra("args", getArguments());
                callbackFragment.onActivityResult(getTargetRequestCode(), resultCode, resultIntent);
            }
            // Listener
            else if (listener != null) {
                listener.onButtonClick(requestCode, resultCode);
            }
            // Activity callback
            else if (getActivity() instanceof OnButtonClickListener) {
                ((OnButtonClickListener) getActivity()).onButtonClick(requestCode,
                        resultCode);
            }
            // Dismisses even when no callback target exists. Allowing state loss keeps a click
            // after onSaveInstanceState from throwing.
            dismissAllowingStateLoss();
        }
    }

    final public void setButtonsVisible(boolean left, boolean right) {
        leftButtonVisible = left;
        rightButtonVisible = right;
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        outState.putBoolean("cdf_visibleBtnLeft", leftButtonVisible);
        outState.putBoolean("cdf_visibleBtnRight", rightButtonVisible);
        outState.putInt("cdf_request_code", requestCode);
        super.onSaveInstanceState(outState);
    }

    public final void setRequestCode(int request) {
        requestCode = request;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back dismisses without calling any button callback, so no result is reported. Returning
        // false lets other keys go on to normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissAllowingStateLoss();
            return true;
        } else {
            return false;
        }
    }

}
