/*
 * Dagger-style factory that returns the view stored in a BargainsModule. It throws when that view
 * is null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BargainsViewFactory implements Factory<BargainsContract.View> {
	private BargainsModule module;

	public BargainsViewFactory(BargainsModule module) {
		this.module = module;
	}

	public static BargainsContract.View provideView(BargainsModule instance) {
		return Preconditions.checkNotNull(instance.view, "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public BargainsContract.View get() {
		return provideView(module);
	}
}
