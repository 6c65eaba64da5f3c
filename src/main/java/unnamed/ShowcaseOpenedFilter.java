/*
 * Blocks every showcase while one is open: markShown sets the flag, clear resets it, and isShown
 * returns it whatever the id.
 */
package unnamed;

public final class ShowcaseOpenedFilter extends AbstractShowcaseFilter {

    private boolean mOpen;

    @Override
    public final boolean isShown(BaseActivity activity, long showcaseId) {
        return mOpen;
    }

    @Override
    public final void clear(BaseActivity activity, long showcaseId) {
        mOpen = false;
    }

    @Override
    public final void markShown(BaseActivity activity, long showcaseId) {
        mOpen = true;
    }
}
