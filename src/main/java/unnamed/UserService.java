/*
 * A thin facade over IPCApplication that reports the sign-in state and gives user details only
 * while someone is signed in.
 */
package unnamed;

import de.zalmebex.android.IPCApplication;

/**
 * The signed-in user as the checkout needs it: whether one is signed in, the e-mail address and
 * the account id.
 */
public final class UserService {
    private final IPCApplication application;

    public UserService(IPCApplication application) {
        this.application = application;
    }

    public boolean isLoggedIn() {
        return application.isLoggedIn();
    }

    /**
     * The signed-in user's e-mail address, or null for a guest.
     */
    public String getEmail() {
        // Checks isLoggedIn first, so a guest gets null whatever getEmailAddress would return.
        return application.isLoggedIn() ? application.getEmailAddress() : null;
    }

    /**
     * The account id, or null for a guest.
     */
    public String getUserId() {
        // String.valueOf turns the current account id into text; a guest gets null before the id
        // is read.
        return application.isLoggedIn() ? String.valueOf(application.getCurrentAccountId()) : null;
    }
}
