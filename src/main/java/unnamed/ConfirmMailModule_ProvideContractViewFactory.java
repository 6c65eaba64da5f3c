package unnamed;

public final class ConfirmMailModule_ProvideContractViewFactory implements ejc<ConfirmMailContract.View> {
	private ConfirmMailModule module;

	@Override
	public ConfirmMailContract.View a() {
		return provideContractView(module);
	}

	public static ConfirmMailContract.View provideContractView(ConfirmMailModule instance) {
		// A null view causes a failure here with this message instead of being provided.
		return eje.a(instance.mView, "Cannot return null from a non-@Nullable @Provides method");
	}
}
