/*
 * Declares the callbacks an activity controller receives. They combine the platform's activity
 * lifecycle callbacks with hooks for request and activity results, saved state, back presses,
 * incoming intents, post-create and menu selections. Each hook is given the IPCAppCompatActivity
 * that raised it.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

public interface ActivityController extends Application.ActivityLifecycleCallbacks {

	void onRequestResult(final IPCAppCompatActivity activity, final int requestCode, final int resultCode);

	void onActivityResult(final IPCAppCompatActivity activity, final int requestCode, final int resultCode, final Intent data);

	void onSaveState(final IPCAppCompatActivity activity, final Bundle state);

	/**
	 * BaseActivityController returns false from this and the other boolean hooks by default.
	 */
	boolean onActivityBackPressed(final IPCAppCompatActivity activity);

	boolean onActivityHandleIntent(final IPCAppCompatActivity activity, final Intent intent, final boolean initialize);

	void onActivityPostCreate(final IPCAppCompatActivity activity, final Bundle savedInstanceState);

	boolean onOptionsItemSelected(final IPCAppCompatActivity activity, final MenuItem item);
}
