package unnamed;

public final class MyZalmebexViewFactory implements ejc<MyZalmebexContract.View> {
    private MyZalmebexModule module;

    // Hands out the module's view and fails with the given message when it is null.
    public static MyZalmebexContract.View provideContractView(MyZalmebexModule instance) {
        return eje.a(instance.view, "Cannot return null from a non-@Nullable @Provides method");

    }

    @Override
    public final Object a() {
        return provideContractView(module);
    }
}
