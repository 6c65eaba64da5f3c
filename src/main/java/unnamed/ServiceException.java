package unnamed;

/**
 * Wraps a failure raised by a service.
 */
public class ServiceException extends BaseException {

	public ServiceException(final Throwable ex) {
		super(ex);
	}
}
