/*
 * Declares the single injection hook for a bargains fragment, implemented by
 * BargainsFragmentComponent.
 */
package unnamed;

import de.zalmebex.android.feature.bargains.BargainsFragment;

public interface BargainsComponent {
	void inject(BargainsFragment fragment);
}
