package unnamed;

/**
 * What the user asks support for about an order.
 */
public enum ActionType {
    QUESTION,
    CANCEL,
    RETURN
}
