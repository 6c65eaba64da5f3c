/*
 * Bound to an activity's lifecycle, this controller keeps one saved account name in the default
 * shared preferences. It reports a connection to registered callbacks once the activity is
 * created. Callers register callbacks before that point and use the Client to load, save or delete
 * the name.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Smart Lock credentials connection: the saved credential is the account name
 * the app stored in its preferences at the last sign-in. No Google service is contacted.
 */
public final class CredentialController extends BaseActivityController {

    /**
     * A preference key shared with the rest of the app's default preferences, so no other code may
     * use it for other data.
     */
    static final String PREF_SAVED_ACCOUNT = "smartlock_saved_account";

    /**
     * Stored as given and only returned by getApis; nothing here reads it.
     */
    private final List<?> apis;
    private final List<CredentialsCallbacks> callbacks = new ArrayList<>();
    private final Client client;

    public CredentialController(BaseActivity activity, List<?> apis) {
        super(activity);
        this.apis = apis;
        // Built from the application context, so the client never holds the activity.
        this.client = new Client(activity.getApplicationContext());
    }

    /**
     * The credential APIs the activity asked for.
     */
    public List<?> getApis() {
        return apis;
    }

    public Client getClient() {
        return client;
    }

    public void addCallback(CredentialsCallbacks callback) {
        // Callbacks added after onActivityCreated never receive onConnected.
        callbacks.add(callback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        // The local store is always reachable, so the connection is reported right away.
        for (CredentialsCallbacks callback : callbacks) {
            // Called in the order the callbacks were added.
            callback.onConnected();
        }
    }

    /**
     * The credential store: one saved account name.
     */
    public static final class Client {

        private final SharedPreferences preferences;

        public Client(Context context) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        public String loadAccountName() {
            // Null when nothing was saved or the name was deleted.
            return preferences.getString(PREF_SAVED_ACCOUNT, null);
        }

        public void saveAccountName(String accountName) {
            // apply writes to disk in the background, but the new value can be read at once from
            // the same preferences.
            preferences.edit().putString(PREF_SAVED_ACCOUNT, accountName).apply();
        }

        public void deleteAccountName() {
            preferences.edit().remove(PREF_SAVED_ACCOUNT).apply();
        }
    }
}
