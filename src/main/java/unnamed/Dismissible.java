/*
 * Declares a single callback, onDismiss, for types that can be dismissed.
 */
package unnamed;

public interface Dismissible {
    void onDismiss();
}
