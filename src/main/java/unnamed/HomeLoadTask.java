/*
 * Holds the fragment only weakly, so once the fragment is gone each step ends quietly.
 * onPreExecute turns the refresh indicator on, and doInBackground builds the request if needed and
 * fetches the result off the main thread. onPostExecute or onCancelled then reset isRequestRunning
 * and the indicator; onPostExecute also shows a non-null result.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import de.zalmebex.android.fragments.HomeFragment;
import de.zalmebex.android.model.phonestart.HomeRequest;
import de.zalmebex.android.util.Logger2;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Reloads the start page in the background (after a sync of the favourites, a logout or an
 * expired result) and shows the new result. Without a request, one is built from the current
 * favourites and history. When it ends, the fragment may start the next load.
 */
public final class HomeLoadTask extends AsyncTask<Void, Void, Object> {

    private final WeakReference<HomeFragment> fragmentRef;

    private final HomeRequest request;

    private final Context context;

    public HomeLoadTask(HomeFragment fragment, HomeRequest request) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.request = request;
        // Taken at construction while the fragment may still be attached; it is null if the
        // fragment had no context then.
        this.context = fragment.getContext() != null ? fragment.getContext().getApplicationContext() : null;
    }

    @Override
    protected void onPreExecute() {
        HomeFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.setRefreshing(true);
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        HomeFragment fragment = fragmentRef.get();
        if (fragment == null) {
            // A null result makes onPostExecute show nothing.
            return null;
        }
        try {
            // Building the request here keeps reading the favourites and history off the main
            // thread.
            HomeRequest homeRequest = request != null ? request : HomeFragment.buildHomeRequest(context, fragment.remoteConfig);
            return fragment.fetchHomeResult(homeRequest);
        } catch (RuntimeException | IOException e) {
            Logger2.warn(e, "start page reload failed");
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        HomeFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        // Cleared before the result is shown, so the fragment can start the next load even when
        // this result is not displayed.
        fragment.isRequestRunning.set(false);
        fragment.setRefreshing(false);
        // A failed reload keeps what the page shows.
        if (result != null && fragment.isAdded() && fragment.getView() != null) {
            // Shown only while the fragment is attached and has a view, since either may be gone
            // by the time the load ends.
            fragment.showResult(fragment.getView(), result);
        }
    }

    @Override
    protected void onCancelled(Object result) {
        // A cancelled task skips onPostExecute, so the flag and the indicator are reset here
        // instead.
        HomeFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.isRequestRunning.set(false);
            fragment.setRefreshing(false);
        }
    }
}
