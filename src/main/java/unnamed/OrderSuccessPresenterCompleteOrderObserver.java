package unnamed;

import de.zalmebex.android.util.DefaultMvpObserver;

import com.apollographql.apollo.api.Response;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;
import timber.log.Timber;

@Metadata(mv = {1, 1, 13}, d1 = "\0!\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0003\n\u0002\b\u0003*\u0001\0\b\n\u0018\u00002\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00030\u00020\u0001J\u0010\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H\u0016J\u0016\u0010\b\u001a\u00020\u00052\f\u0010\t\u001a\b\u0012\u0004\u0012\u00020\u00030\u0002H\u0014\u00a8\u0006\n", d2 = {"de/zalmebex/android/feature/orders/success/OrderSuccessPresenter$completeOrder$1", "Lde/zalmebex/android/util/DefaultMvpObserver;", "Lcom/apollographql/apollo/api/Response;", "Lde/zalmebex/graphql/appbackend/OrderSheetCompleteMutation$Data;", "onError", "", "throwable", "", "onSuccess", "result", "app_prodRelease"})
public final class OrderSuccessPresenterCompleteOrderObserver extends DefaultMvpObserver<Response<OrderSheetCompleteMutation.Data>> {
    final CheckoutOrder $order;

    OrderSuccessPresenterCompleteOrderObserver(CheckoutOrder order) {
        super(null);
        this.$order = order;
    }

    @Override
    public final void onSuccess(Response<OrderSheetCompleteMutation.Data> result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        OrderSheetCompleteMutation.Data data = (OrderSheetCompleteMutation.Data)result.data();
        OrderSheetCompleteMutation.OrderSheetComplete orderSheetComplete;
        Timber.d("OM-response: %s", data != null && (orderSheetComplete = data.getOrderSheetComplete()) != null ? orderSheetComplete.getOrderManagerResponse() : null);
        EventBus.getDefault().post(new CompleteOrderSuccessEvent(result, this.$order));
    }

    @Override
    public final void onError(Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
        super.onError(throwable);
        EventBus.getDefault().post(new OrderSuccessErrorEvent(throwable));
    }
}
