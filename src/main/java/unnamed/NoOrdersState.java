package unnamed;

/**
 * Not signed in and no checkout e-mail is known: nothing was ordered on this device.
 */
public final class NoOrdersState extends State {
}
