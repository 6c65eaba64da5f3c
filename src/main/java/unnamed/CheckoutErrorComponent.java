/*
 * Declares the injection entry point for a CheckoutErrorFragment.
 */
package unnamed;

import de.zalmebex.android.feature.checkout.error.CheckoutErrorFragment;

public interface CheckoutErrorComponent {
    void inject(CheckoutErrorFragment fragment);
}
