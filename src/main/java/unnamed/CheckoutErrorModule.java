/*
 * Holds the error screen's view for injection, and its constructor rejects a null view.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CheckoutErrorModule {
    final CheckoutErrorContract.CheckoutErrorView view;

    public CheckoutErrorModule(CheckoutErrorContract.CheckoutErrorView mView) {
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        this.view = mView;
    }
}
