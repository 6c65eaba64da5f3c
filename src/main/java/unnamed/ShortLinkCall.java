/*
 * Holds the options Bundle for one short-link request; the constructor keeps the reference it is
 * given.
 */
package unnamed;

import android.os.Bundle;

/**
 * One call of the dynamic-links stand-in: make a short link from these options.
 */
public final class ShortLinkCall {
    final Bundle options;

    public ShortLinkCall(final Bundle options) {
        this.options = options;
    }
}
