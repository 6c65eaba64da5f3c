/*
 * Single callback taking the account a sign-in produced.
 */
package unnamed;

import android.accounts.Account;

public interface Injectable {

	void onSignIn(Account account);

}
