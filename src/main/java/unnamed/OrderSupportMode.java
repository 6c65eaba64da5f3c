/*
 * Three kinds of order support request; the support screen is opened in exactly one of them.
 */
package unnamed;

/**
 * What the user asks support for about an order: a question, its cancellation or its return. Picks
 * the support screen's texts, its reasons (SupportReason) and its tracking.
 */
public enum OrderSupportMode {
    QUESTION,
    CANCEL,
    RETURN
}
