package unnamed;

/**
 * A check runs: the loading indicator is shown.
 */
public final class ShowLoadingState extends State {
}
