/*
 * Wraps a cause throwable in a BaseException subtype named for network errors.
 */
package unnamed;

public class NetworkException extends BaseException {

	public NetworkException(Throwable ex) {
		super(ex);
	}
}
