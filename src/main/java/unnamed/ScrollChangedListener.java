/*
 * Registered on a ViewTreeObserver, it is called on every scroll change and each time passes the
 * dialog root and the scrolling view to DialogButtons.updateDivider, which does the work.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import de.zalmebex.android.view.DialogButtons;

/**
 * Keeps the divider of a dialog's button bar in step with the scroll position of the dialog's content:
 * shown while there is more content below.
 */
public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    private final View root;
    private final View scrollView;

    /**
     * @param root       the dialog's view, holding the {@link DialogButtons}
     * @param scrollView the scrolling content
     */
    public ScrollChangedListener(final View root, final View scrollView) {
        this.root = root;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChanged() {
        DialogButtons.updateDivider(root, scrollView);
    }
}
