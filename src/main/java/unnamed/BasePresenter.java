package unnamed;

/**
 * A presenter whose work runs while its view's session runs.
 */
public interface BasePresenter extends SessionListener {
}
