/*
 * Holds the bargains view for BargainsViewFactory to provide.
 */
package unnamed;

public class BargainsModule {
	final BargainsContract.View view;

	public BargainsModule(BargainsContract.View view) {
		this.view = view;
	}
}
