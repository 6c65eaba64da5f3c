package unnamed;

/**
 * Signed in: the orders are shown, the first page is loaded when none are.
 */
public final class LoggedInState extends State {
}
