package unnamed;

/**
 * The screen was opened: the view state follows from sign-in and the list.
 */
public final class StartState extends State {
}
