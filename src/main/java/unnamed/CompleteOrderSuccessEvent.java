package unnamed;

import com.apollographql.apollo.api.Response;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\u00002\u00020\u0001B\u001b\u0012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007R\u0011\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\tR\u0017\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000b\u00a8\u0006\f", d2 = {"Lde/zalmebex/android/feature/orders/success/CompleteOrderSuccessEvent;", "", "result", "Lcom/apollographql/apollo/api/Response;", "Lde/zalmebex/graphql/appbackend/OrderSheetCompleteMutation$Data;", "order", "Lde/zalmebex/android/feature/checkout/CheckoutOrder;", "(Lcom/apollographql/apollo/api/Response;Lde/zalmebex/android/feature/checkout/CheckoutOrder;)V", "getOrder", "()Lde/zalmebex/android/feature/checkout/CheckoutOrder;", "getResult", "()Lcom/apollographql/apollo/api/Response;", "app_prodRelease"})
public final class CompleteOrderSuccessEvent {
    final Response<OrderSheetCompleteMutation.Data> result;
    final CheckoutOrder order;

    public CompleteOrderSuccessEvent(Response<OrderSheetCompleteMutation.Data> result, CheckoutOrder order) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        Intrinsics.checkParameterIsNotNull(order, "order");
        this.result = result;
        this.order = order;
    }
}
