/*
 * Supplies the module's stored view through the Factory interface: get delegates to the static
 * provideContractView, which reads mView on every call and throws through checkNotNull if the
 * module was built with a null view.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfirmMailModule_ProvideContractViewFactory implements Factory<ConfirmMailContract.View> {
	private ConfirmMailModule module;

	public ConfirmMailModule_ProvideContractViewFactory(ConfirmMailModule module) {
		this.module = module;
	}

	@Override
	public ConfirmMailContract.View get() {
		return provideContractView(module);
	}

	public static ConfirmMailContract.View provideContractView(ConfirmMailModule instance) {
		return Preconditions.checkNotNull(instance.mView, "Cannot return null from a non-@Nullable @Provides method");
	}
}
