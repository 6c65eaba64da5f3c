package unnamed;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0007\u0018\u00002\u00020\u0001B\u000f\b\0\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\r\u0010\u0005\u001a\u00020\u0003H\u0001\u00a2\u0006\u0002\b\u0006R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0007", d2 = {"Lde/zalmebex/android/feature/address/form/AddressFormModule;",
        "", "mView", "Lde/zalmebex/android/feature/address/form/AddressFormContract$View;",
        "(Lde/zalmebex/android/feature/address/form/AddressFormContract$View;)V", "provideContractView",
        "provideContractView$app_prodRelease", "app_prodRelease"})
public final class AddressFormModule {
    final AddressFormContract.View mView;

    public AddressFormModule(AddressFormContract.View mView) {
        Intrinsics.checkParameterIsNotNull(mView, "mView");
        this.mView = mView;
    }
}
