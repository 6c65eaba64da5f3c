package unnamed;

/**
 * Signed in, the list is (re)started empty.
 */
public final class EmptyListState extends State {
}
