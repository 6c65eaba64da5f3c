package unnamed;

/**
 * Not signed in, the last checkout e-mail has no account.
 */
public final class NoAccountState extends State {
}
