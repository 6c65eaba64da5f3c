/*
 * Follows the same builder and injection flow as the order success component, for the support
 * screen. Module and AppComponent must both be set before build(), and each inject call creates
 * one presenter from the module's view and the AppComponent's order support repository.
 */
package unnamed;

import de.zalmebex.android.feature.orders.support.OrderSupportFragment;
import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;

public final class DaggerOrderSupportComponent implements OrderSupportComponent {
    private final OrderSupportModule module;
    private final AppComponent dependencies;

    DaggerOrderSupportComponent(OrderSupportModule module, AppComponent dependencies, byte unused) {
        this(module, dependencies);
    }

    private DaggerOrderSupportComponent(OrderSupportModule module, AppComponent dependencies) {
        this.module = module;
        this.dependencies = dependencies;
    }

    public static Builder builder() {
        return new Builder((byte) 0);
    }

    public static final class Builder {
        private Builder() {
        }

        Builder(byte b) {
            this();
        }

        private OrderSupportModule module;
        private AppComponent dependencies;

        /**
         * Null is rejected when the setter is called, not deferred to build().
         */
        public final Builder setModule(OrderSupportModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public final Builder setDependencies(AppComponent component) {
            this.dependencies = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Fails if setModule or setDependencies was never called; calling a setter twice just
         * keeps the later value.
         */
        public final OrderSupportComponent build() {
            Preconditions.checkBuilderRequirement(this.module, OrderSupportModule.class);
            Preconditions.checkBuilderRequirement(this.dependencies, AppComponent.class);
            return new DaggerOrderSupportComponent(this.module, this.dependencies, (byte) 0);
        }
    }

    @Override
    public final void inject(OrderSupportFragment fragment) {
        OrderSupportPresenter presenter = new OrderSupportPresenter(OrderSupportModule_ProvideViewFactory.provideView(this.module), Preconditions.checkNotNull(this.dependencies.orderSupportRepository(), "Cannot return null from a non-@Nullable component method"));
        Intrinsics.checkParameterIsNotNull(presenter, "presenter");
        // The presenter reaches the fragment as a SessionListener, and every inject call passes a
        // different new instance.
        fragment.setPresenter((SessionListener)((SessionListener)presenter));
    }
}
