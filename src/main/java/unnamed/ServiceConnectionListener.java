/*
 * Callbacks that receive the Custom Tabs client on connect and a notice on disconnect.
 */
package unnamed;

import android.support.customtabs.CustomTabsClient;

public interface ServiceConnectionListener {

    void onConnected(CustomTabsClient service);

    void onDisconnected();
}
