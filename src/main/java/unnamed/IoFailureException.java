/*
 * An IOException subtype, with or without a message, that callers can catch separately from other
 * I/O errors.
 */
package unnamed;

import java.io.IOException;

public final class IoFailureException extends IOException {

	public IoFailureException() {
		super();
	}

	public IoFailureException(String detailMessage) {
		super(detailMessage);
	}
}
