package unnamed;

/**
 * The check ended: the loading indicator is hidden.
 */
public final class HideLoadingState extends State {
}
