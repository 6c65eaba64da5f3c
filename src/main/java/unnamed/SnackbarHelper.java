/*
 * Static helpers that build every snackbar the same way: format colours the message white, style
 * raises its line limit, and show creates a long snackbar from those two, adds an optional action
 * and callbacks, and displays it. The class has no instances and keeps no state between calls.
 */
package unnamed;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shows messages as snackbars in the app's style: white text of up to five lines.
 */
public final class SnackbarHelper {

    /** Lines of message text a snackbar shows before it cuts the text. */
    private static final int MAX_LINES = 5;

    /** Told when a snackbar has appeared. */
    public interface AttachCallback {
        void onAttached();
    }

    /** Told when a snackbar has gone; gets the view the snackbar was shown for. */
    public interface DetachCallback {
        void onDetached(View view);
    }

    private SnackbarHelper() {
    }

    /** The text in white, for a snackbar's dark background; null gives null. */
    public static CharSequence format(final CharSequence text) {
        if (text == null) {
            return null;
        }
        final SpannableString spannable = new SpannableString(text);
        // The white span covers the whole text, from 0 to its length; exclusive-exclusive means
        // the span does not grow when text is inserted at either end.
        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** Gives the snackbar the app's style: message text on up to five lines. */
    public static void style(final Snackbar snackbar) {
        // The message TextView is looked up by the design library's snackbar_text id; if it is not
        // found, the snackbar keeps its default line limit.
        final TextView textView = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        if (textView != null) {
            textView.setMaxLines(MAX_LINES);
        }
    }

    /** Shows {@code text} in a long snackbar for {@code view}. */
    public static void showSnackbar(final View view, final CharSequence text) {
        // The created snackbar is not returned, so callers of this shortcut cannot dismiss it
        // early.
        show(view, text, null, null, null, null);
    }

    /**
     * Shows {@code text} in a long snackbar for {@code view}, with an action button when
     * {@code actionText} and {@code actionListener} are given; the callbacks (may be null) are told when
     * it appears and when it has gone.
     */
    public static Snackbar show(final View view, final CharSequence text, final CharSequence actionText,
                                final View.OnClickListener actionListener, final DetachCallback detachCallback,
                                final AttachCallback attachCallback) {
        final Snackbar snackbar = Snackbar.make(view, format(text), Snackbar.LENGTH_LONG);
        // An action needs both its label and its listener; if either is null, the snackbar shows
        // no button.
        if (actionText != null && actionListener != null) {
            snackbar.setAction(actionText, actionListener);
        }
        style(snackbar);
        // A listener is registered only when at least one callback is given; each callback is then
        // null-checked separately.
        if (detachCallback != null || attachCallback != null) {
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onShown(final Snackbar sb) {
                    if (attachCallback != null) {
                        attachCallback.onAttached();
                    }
                }

                @Override
                public void onDismissed(final Snackbar sb, final int event) {
                    if (detachCallback != null) {
                        // Passes the view the snackbar was made for, not the snackbar, so the
                        // callback can act on that view.
                        detachCallback.onDetached(view);
                    }
                }
            });
        }
        snackbar.show();
        // Returned already showing, so callers can dismiss it or check its state.
        return snackbar;
    }
}
