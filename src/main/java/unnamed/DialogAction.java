/*
 * Lists the three outcomes a dialog button can trigger.
 */
package unnamed;

/**
 * What a dialog's button does: cancel it, go back, or ask a further question.
 */
public enum DialogAction {
    CANCEL,
    RETURN,
    QUESTION
}
