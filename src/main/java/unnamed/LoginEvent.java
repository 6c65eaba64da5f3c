/*
 * Immutable event carrying the Android Account involved in a login.
 */
package unnamed;

import android.accounts.Account;

public final class LoginEvent {

	public final Account account;

	public LoginEvent(Account account) {

		this.account = account;
	}
}
