package unnamed;

/**
 * Posted on the event bus by the order history when it enters PostEventState.
 */
public final class PostedEvent {
}
