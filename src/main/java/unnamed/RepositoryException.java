/*
 * Wraps a cause throwable in a BaseException subtype for repository errors.
 */
package unnamed;

public class RepositoryException extends BaseException {

	public RepositoryException(final Throwable ex) {
		super(ex);
	}
}
