/*
 * Base presenter that logs GraphQL response errors and login and logout events; handleErrors logs
 * each error message as a warning before deciding whether the response failed.
 */
package unnamed;

import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.Response;
import de.zalmebex.android.util.Logger2;

public abstract class AbstractOrderPresenter extends AbstractBasePresenter {

    public static boolean handleErrors(Response<?> response) {
        Logger2.log("graphql-errors=%s, from-cache=%s", response.errors(), response.fromCache());
        for (Error error : response.errors()) {
            Logger2.logWarning(error.message());
        }
        // Errors alone are not a failure: one error with non-null data returns false, and only
        // errors with no data return true.
        return response.errors().size() > 0 && response.data() == null;
    }

    public void onLogin(LoginEvent event) {
        Logger2.log("login: %s", event);
    }

    public void onLogout(LogoutEvent event) {
        Logger2.log("logout: %s", event);
    }
}
