/*
 * Base fragment that holds a session id and hands view creation to the subclass's createView. The
 * id is taken from the arguments, falling back to the site id, and is kept across recreation
 * through saved state under the key "sid". Between onStart and onStop the fragment is registered
 * with the default EventBus when usesEventBus returns true. onCreate calls configure once the
 * session id is settled.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.util.Logger2;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment2 extends BaseDialogFragment2 {

    /**
     * Read under "sid" from the arguments in onCreate and from saved state in onCreateView, and
     * written under the same key in onSaveInstanceState.
     */
    private long sessionId;
    protected LayoutInflater inflater;

    protected abstract View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getArguments() != null) {
            final Bundle extras = this.getArguments();
            // The site id is looked up only while no id is held, and it serves as the default when
            // the arguments lack "sid".
            if (sessionId == 0L) {
                sessionId = AppUtils.getSiteId(getActivity().getBaseContext());
            }
            sessionId = extras.getLong("sid", sessionId);
        }
        // Runs even when there are no arguments, after any session id has been settled.
        configure();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("sid", sessionId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Logger2.debug("* onCreateView");
        // Kept so subclasses can inflate extra views later; SearchFilterBaseFragment inflates its
        // header with it.
        this.inflater = inflater;
        if (savedInstanceState != null) {
            // Saved state overrides the argument value; a bundle without the key yields 0.
            sessionId = savedInstanceState.getLong("sid");
        }
        return createView(inflater, container, savedInstanceState);
    }
    /**
     *
     * @return EventTracker
     */
    protected static EventTracker getTracker3() {
        return IPCApplication.getInstance().getTracker();
    }

    /**
     * Is Network available
     *
     * @return boolean
     */
    protected final boolean hasNetwork() {
        final Context context = getActivity();
        // Returns false while the fragment is detached, because no context is available then.
        return context != null && DimenUtils.isNetworkAvailable(context.getApplicationContext());
    }

    @Override
    public void onPause() {
        Logger2.debug("* onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Logger2.debug("* onResume");
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();

        Logger2.debug("* onStart");

        if (usesEventBus()) {
            final EventBus eventBus = EventBus.getDefault();
            // EventBus.register throws if the subscriber is already registered, so the call is
            // guarded.
            if (! eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        }
    }

    @Override
    public final void onStop() {
        Logger2.debug("* onStop");

        if (usesEventBus()) {
            // Pairs with the registration in onStart, so events stop before the fragment is
            // stopped.
            EventBus.getDefault().unregister(this);
        }

        super.onStop();
    }

    @Override
    public final void onHiddenChanged(final boolean isHidden) {
        Logger2.debug("* onHiddenChanged: %s", isHidden);

        super.onHiddenChanged(isHidden);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Logger2.debug("* onCreateDialog: %s", savedInstanceState);
        return super.onCreateDialog(savedInstanceState);
    }

    protected boolean usesEventBus() {
        return false;
    }
}
