package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyZalmebexViewFactory implements Factory<MyZalmebexContract.View> {
    private MyZalmebexModule module;

    public MyZalmebexViewFactory(MyZalmebexModule module) {
        this.module = module;
    }

    // Hands out the module's view and fails with the given message when it is null.
    public static MyZalmebexContract.View provideContractView(MyZalmebexModule instance) {
        return Preconditions.checkNotNull(instance.view, "Cannot return null from a non-@Nullable @Provides method");

    }

    @Override
    public final MyZalmebexContract.View get() {
        return provideContractView(module);
    }
}
