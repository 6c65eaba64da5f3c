package unnamed;

/**
 * Posted on the event bus when the user has been signed out.
 */
public final class LogoutEvent {
}
