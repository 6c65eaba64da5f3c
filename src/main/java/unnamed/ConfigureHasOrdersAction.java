package unnamed;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

@Metadata(
   mv = {1, 1, 13},
   d1 = {"\0\n\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0010\0\u001a\u00020\u0001\u00a2\u0006\u0002\b\u0002\u00a8\u0006\u0003"},
   d2 = {"<anonymous>", "", "invoke", "de/zalmebex/android/feature/orders/history/OrderHistoryPresenter$state$2$2"}
)
final class ConfigureHasOrdersAction extends FunctionReference implements Function0 {
   @Override
   public final Object invoke() {
      ((OrderHistoryContract.View)this.receiver).configureHasOrders();
      return Unit.INSTANCE;
   }

   ConfigureHasOrdersAction(OrderHistoryContract.View view) {
      super(0, view);
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(OrderHistoryContract.View.class);
   }

   @Override
   public final String getName() {
      return "configureHasOrders";
   }

   @Override
   public final String getSignature() {
      return "configureHasOrders()V";
   }
}
