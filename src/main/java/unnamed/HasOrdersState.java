package unnamed;

/**
 * Not signed in, the last checkout e-mail belongs to an account with orders.
 */
public final class HasOrdersState extends State {
}
