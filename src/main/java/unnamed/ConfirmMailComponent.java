/*
 * Interface with a single method that takes a ConfirmMailFragment to be injected.
 */
package unnamed;

import de.zalmebex.android.feature.account.confirm.ConfirmMailFragment;

public interface ConfirmMailComponent {
	void inject(ConfirmMailFragment fragment);
}
