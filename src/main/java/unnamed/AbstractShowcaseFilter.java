package unnamed;

/**
 * Base for conditions that only read state; clear and markShown do nothing unless overridden.
 */
abstract class AbstractShowcaseFilter implements ShowcaseCondition {
    @Override
    public void clear(BaseActivity activity, long showcaseId) {
        //nothing to do.
    }

    @Override
    public void markShown(BaseActivity activity, long showcaseId) {
        //nothing to do.
    }
}
