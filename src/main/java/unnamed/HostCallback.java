/*
 * Implemented by the host activity and called by its fragments.
 */
package unnamed;

import android.os.Bundle;

/**
 * An activity that takes results from the fragments it hosts as a bundle.
 */
public interface HostCallback {

    void handleBundle(Bundle arguments);
}
