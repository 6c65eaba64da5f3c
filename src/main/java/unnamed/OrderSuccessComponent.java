package unnamed;

import de.zalmebex.android.feature.orders.success.OrderSuccessFragment;
import kotlin.Metadata;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\ba\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&\u00a8\u0006\u0006", d2 = {"Lde/zalmebex/android/feature/orders/success/OrderSuccessComponent;", "", "inject", "", "fragment", "Lde/zalmebex/android/feature/orders/success/OrderSuccessFragment;", "app_prodRelease"})
public interface OrderSuccessComponent {
    void inject(OrderSuccessFragment fragment);
}
