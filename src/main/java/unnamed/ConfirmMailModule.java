/*
 * Holds the view instance that the provider factory later returns for injection.
 */
package unnamed;

public final class ConfirmMailModule {

	final ConfirmMailContract.View mView;

	public ConfirmMailModule(ConfirmMailContract.View mView) {
		this.mView = mView;
	}
}
