/*
 * Declares a final checked IOException subtype that adds no members.
 */
package unnamed;

import java.io.IOException;

public final class NotificationIoException extends IOException {
}
