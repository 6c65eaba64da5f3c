package unnamed;

/**
 * Not signed in: the list is hidden and sign-in is offered.
 */
public final class NotLoggedInState extends State {
}
