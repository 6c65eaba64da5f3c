/*
 * Wraps a cause throwable in a BaseException subtype for data errors.
 */
package unnamed;

public class DataException extends BaseException {

	public DataException(final Throwable ex) {
		super(ex);
	}
}
