/*
 * Registered on a dialog's view tree, it calls DialogButtons.updateDivider with the same root and
 * scroll view after every layout pass, so the button bar's divider follows any change in content
 * size or scroll state.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import de.zalmebex.android.view.DialogButtons;

/**
 * Sets the divider of a dialog's button bar after each layout: shown when the dialog's content is taller
 * than its scroll view and not scrolled to the end.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View root;
    private final View scrollView;

    /**
     * @param root       the dialog's view, holding the {@link DialogButtons}
     * @param scrollView the scrolling content
     */
    public GlobalLayoutListener(final View root, final View scrollView) {
        this.root = root;
        this.scrollView = scrollView;
    }

    @Override
    public void onGlobalLayout() {
        // Runs once per layout pass of the observed tree; both views are held for as long as the
        // listener stays registered.
        DialogButtons.updateDivider(root, scrollView);
    }
}
