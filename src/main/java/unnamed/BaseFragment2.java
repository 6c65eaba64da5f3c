package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.IPCApplication;

public abstract class BaseFragment2 extends gw {

    private long sessionId;
    protected LayoutInflater inflater;

    protected abstract View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState);

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        if (this.q != null) {
            final Bundle extras = this.q;
            // The site id is the default only on the first creation; an "sid" argument overrides
            // it.
            if (sessionId == 0L) {
                sessionId = AppUtils.getSiteId(p().getBaseContext());
            }
            sessionId = extras.getLong("sid", sessionId);
        }
        c();
    }

    @Override
    public void e(Bundle outState) {
        outState.putLong("sid", sessionId);
        super.e(outState);
    }

    @Override
    public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Logger2.debug("* onCreateView");
        this.inflater = inflater;
        if (savedInstanceState != null) {
            // A saved session id replaces the one derived from arguments in a().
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
        final Context context = p();
        return context != null && DimenUtils.isNetworkAvailable(context.getApplicationContext());
    }

    @Override
    public void q_() {
        Logger2.debug("* onPause");
        super.q_();
    }

    @Override
    public void o_() {
        Logger2.debug("* onResume");
        super.o_();
    }

    @Override
    public final void aO_() {
        super.aO_();

        Logger2.debug("* onStart");

        if (usesEventBus()) {
            final hkf eventBus = hkf.a();
            // Registration is skipped when already registered, since registering the same
            // subscriber twice throws in EventBus.
            if (! eventBus.b(this)) {
                eventBus.a(this);
            }
        }
    }

    @Override
    public final void aN_() {
        Logger2.debug("* onStop");

        if (usesEventBus()) {
            hkf.a().c(this);
        }

        super.aN_();
    }

    @Override
    public final void c(final boolean isHidden) {
        Logger2.debug("* onHiddenChanged: %s", isHidden);

        super.c(isHidden);
    }

    @Override
    public Dialog c(final Bundle savedInstanceState) {
        Logger2.debug("* onCreateDialog: %s", savedInstanceState);
        return super.c(savedInstanceState);
    }

    protected boolean usesEventBus() {
        return false;
    }
}
