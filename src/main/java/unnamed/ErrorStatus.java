/*
 * BaseErrorStatus subclass that passes its integer error id upward unchanged.
 */
package unnamed;

public final class ErrorStatus extends BaseErrorStatus {
	public ErrorStatus(int errorId) {
		super(errorId);
	}
}
