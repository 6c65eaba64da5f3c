package unnamed;

/**
 * Posts a PostedEvent on the event bus (the screen's state changed for other listeners).
 */
public final class PostEventState extends State {
}
