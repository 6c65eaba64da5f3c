/*
 * Runs a favorites sync for one account when the platform sync framework calls onPerformSync. It
 * broadcasts a start intent, reads the retry and force-update extras, finds the local user by
 * account name and hands the work to FavoritesSync.syncFavorites. A successful run stores its time
 * in the account's user data; a failed run reports the last stored time instead. In the finally
 * block it refreshes the user's favorite rows, broadcasts refresh and finish intents and sends the
 * elapsed time to analytics. If login UI is disabled, no sync runs and success is reported at
 * once.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import javax.inject.Inject;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.fragments.FavoritesFragment;
import de.zalmebex.android.model.User;
import de.zalmebex.android.model.auth.AuthTokenType;
import de.zalmebex.android.util.Logger2;

public final class FavoritesSyncAdapter extends AbstractThreadedSyncAdapter {

    /**
     * Filled by the component injection in the constructor; onPerformSync uses it at the end of
     * each run.
     */
    @Inject
    public Analytics analytics;

    public FavoritesSyncAdapter(final IPCApplication ipcApplication) {
        // The true argument turns on autoInitialize for AbstractThreadedSyncAdapter.
        super(ipcApplication, true);

        ipcApplication.component.inject(this);
    }

    @Override
    public final void onPerformSync(final Account account, final Bundle extra,
                                 final String token, final ContentProviderClient provider, final SyncResult result) {

        Logger2.info("onPerformSync, account != null : %s", Boolean.valueOf(account != null));
        Logger2.debug("onPerformSync for account[%s]", account != null ? account.name : null);

        final long startTime = System.currentTimeMillis();

        final Intent intent = new Intent("FavoritesFragment.ACTION_SYNC_STARTED");
        this.getContext().sendBroadcast(intent);

        // Used when no extras are passed: no default retries, and rows are updated after the sync.
        boolean useDefaultRetries = false;
        boolean didUpdateAfterSync = true;

        if (extra != null) {
            useDefaultRetries = extra.getBoolean("useDefaultRetries", false);
            didUpdateAfterSync = extra.getBoolean("forceUpdate", true);
        }

        final Intent endIntent = new Intent("FavoritesFragment.ACTION_SYNC_FINISHED");

        if (this.getContext().getResources().getBoolean(R.bool.enable_login_ui)) {

            final IPCApplication application = IPCApplication.getInstance();
            final FavoriteRepository dataStore = application.favoriteRepository;
            final long siteId = application.getSiteId();

            // Stays 0 if the user lookup fails, and 0 skips the row refresh in the finally block.
            long userId = 0;
            boolean success = false;

            try {
                // A null account throws here; the catch below logs it and userId stays 0.
                final User user = dataStore.findUser(account.name);
                if (user == null) {
                    throw new IllegalStateException("got no user data");
                }

                userId = user.getId();

                // Turns the useDefaultRetries extra into the retry-mode value that syncFavorites
                // takes.
                final int retryMode = useDefaultRetries ? 2 : 0;
                success = FavoritesSync.syncFavorites(token, siteId, userId, account, AuthTokenType.FULL_ACCESS, retryMode, null).success;

                endIntent.putExtra("FavoritesFragment.ACTION_SYNC_SUCCESS", success);

                final AccountManager accountManager = AccountManager.get(this.getContext());
                if (success) {
                    // Saved as epoch milliseconds in string form, which the failure branch reads
                    // back.
                    accountManager.setUserData(account, "FavoritesFragment.ACTION_SYNC_LAST_SUCCESS", String.valueOf(System.currentTimeMillis()));
                } else {
                    final String lastSyncSuccess = accountManager.getUserData(account, "FavoritesFragment.ACTION_SYNC_LAST_SUCCESS");
                    try {
                        // If no time is stored or it is not numeric, Long.valueOf throws
                        // NumberFormatException and the extra is left out.
                        endIntent.putExtra("FavoritesFragment.ACTION_SYNC_LAST_SUCCESS", Long.valueOf(lastSyncSuccess));
                    } catch (NumberFormatException e) {
                    }
                }

            } catch (Exception e) {
                Logger2.error(e, "error while syncing");

            } finally {

                // Rows are refreshed whenever a user was found, even if the sync failed or threw.
                if (userId > 0) {

                    final FavoriteUpdater updater = new FavoriteUpdater();
                    final boolean didUpdate = updater.updateFavoriteRows(dataStore.getFavorites(userId, siteId, true), didUpdateAfterSync);
                    Logger2.debug("didUpdateAfterSync=%s", didUpdate);

                    final Intent updateIntent = new Intent("FavoritesFragment.ACTION_REFRESH");
                    this.getContext().sendBroadcast(updateIntent);
                    FavoritesFragment.Companion.notifySyncFinished(this.getContext());
                }

                // Always sent. The success extra is present only if the sync call returned before
                // an exception.
                this.getContext().sendBroadcast(endIntent);

                final long endTime = System.currentTimeMillis();
                // The timing is in milliseconds; success is false whenever the sync threw.
                this.analytics.trackTiming("serviceRequest", endTime - startTime, "favoritesSync", success ? "success" : "failure");
            }

        } else {
            Logger2.debug("synchronizing only if R.bool.enable_login_ui is true");

            // Listeners get success even though no sync ran.
            endIntent.putExtra("FavoritesFragment.ACTION_SYNC_SUCCESS", true);
            this.getContext().sendBroadcast(endIntent);
        }
    }
}
