package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialogs (and of the fragments that can show as one): a DialogFragment whose
 * subclasses call {@link #configure()} while they are created.
 */
public abstract class BaseDialogFragment2 extends DialogFragment {

    /**
     * Sets up the dialog before it is created: the app's dialogs draw their own title, so the
     * window has none.
     */
    protected void configure() {
        setStyle(STYLE_NO_TITLE, getTheme());
    }
}
