/*
 * An Android service whose only job is to hand the sync adapter's binder to the system sync
 * framework. The adapter is created once per process in onCreate and kept in a static field, so
 * every later instance and bind reuses it.
 */
package de.zalmebex.android.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import de.zalmebex.android.IPCApplication;

import unnamed.FavoritesSyncAdapter;

/**
 * Binds the favourites sync adapter for the system's sync manager (authority
 * {@link FavoritesContentProvider#AUTHORITY}, the app's account type). One adapter serves all
 * binds.
 */
public class FavoritesSyncService extends Service {

    private static final Object LOCK = new Object();

    private static FavoritesSyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        // The lock makes the null check and the creation one step, so concurrent creations of the
        // service build only one adapter.
        synchronized (LOCK) {
            if (syncAdapter == null) {
                syncAdapter = new FavoritesSyncAdapter(IPCApplication.get());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Relies on onCreate having run, which Android does before calling onBind.
        return syncAdapter.getSyncAdapterBinder();
    }
}
