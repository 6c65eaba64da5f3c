package unnamed;

public final class CheckoutModuleViewFactory implements ejc<CheckoutContract.View> {
    private CheckoutModule module;

    /**
     * Throws if the module was built with a null view.
     */
    public static CheckoutContract.View provideView(CheckoutModule checkoutModule) {
        return eje.a(checkoutModule.mView, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public final Object a() {
        return provideView(this.module);
    }
}
