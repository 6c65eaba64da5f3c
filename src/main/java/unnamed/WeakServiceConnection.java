/*
 * Custom Tabs service connection that passes connect and disconnect events to a listener it holds
 * only weakly, so the connection does not keep the listener reachable.
 */
package unnamed;

import android.content.ComponentName;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public final class WeakServiceConnection extends CustomTabsServiceConnection {

    /**
     * Once the listener has been garbage collected, both callbacks do nothing.
     */
    private final WeakReference<ServiceConnectionListener> listenerRef;

    public WeakServiceConnection(ServiceConnectionListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient iterableService) {
        ServiceConnectionListener listener = listenerRef.get();
        if (listener != null) {
            listener.onConnected(iterableService);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ServiceConnectionListener listener = listenerRef.get();
        if (listener != null) {
            listener.onDisconnected();
        }
    }
}
