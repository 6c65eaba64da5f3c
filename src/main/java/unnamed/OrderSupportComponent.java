/*
 * One method, given the fragment, fills that fragment's injected members.
 */
package unnamed;

import de.zalmebex.android.feature.orders.support.OrderSupportFragment;

/**
 * Wires the support form's presenter into its fragment.
 */
public interface OrderSupportComponent {
    void inject(OrderSupportFragment fragment);
}
