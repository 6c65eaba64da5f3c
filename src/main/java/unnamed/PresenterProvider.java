/*
 * Dagger factory that hands out the View2 stored in a PriceWatcherModule, failing fast with a
 * NullPointerException if that view is null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterProvider implements Factory<PriceWatcherContract.View2> {
	private PriceWatcherModule module;

	public PresenterProvider(PriceWatcherModule module) {
		this.module = module;
	}

	/**
	 * Static so the component can call it directly, without building a factory instance.
	 */
	public static PriceWatcherContract.View2 provideView(PriceWatcherModule instance) {
		return Preconditions.checkNotNull(instance.presenterView, "Cannot return null from a non-@Nullable @Provides method");
	}

	@Override
	public final PriceWatcherContract.View2 get() {
		return provideView(module);
	}
}
