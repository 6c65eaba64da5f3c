package unnamed;

/**
 * The view side of a screen: what presenters and observers ask of it.
 *
 * @param <T> the presenter of the view
 */
public interface BaseView<T> {

    /**
     * Sign-in is offered in this build.
     */
    boolean isLoginEnabled();

    boolean isLoggedIn();

    /**
     * Hands the view its presenter; views that keep none ignore it.
     */
    default void setPresenter(T presenter) {
    }
}
