/*
 * Keeps a reference to the IPCApplication that classes in this package read directly.
 */
package unnamed;

import de.zalmebex.android.IPCApplication;

/**
 * Holder of the application.
 */

public final class ApplicationHolder {
    final IPCApplication application;

    public ApplicationHolder(IPCApplication application) {
        this.application = application;
    }
}
