/*
 * Holds the support form's view as it was given, for OrderSupportModule_ProvideViewFactory to hand
 * out.
 */
package unnamed;

/**
 * Provides the support form's view to its component.
 */
public final class OrderSupportModule {
    final OrderSupportContract.View view;

    public OrderSupportModule(OrderSupportContract.View view) {
        this.view = view;
    }
}
