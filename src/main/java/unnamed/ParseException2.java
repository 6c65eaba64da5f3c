/*
 * Wraps a cause throwable in a BaseException subtype for parse errors.
 */
package unnamed;

public class ParseException2 extends BaseException {

	public ParseException2(final Throwable ex) {
		super(ex);
	}
}
