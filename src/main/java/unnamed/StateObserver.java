package unnamed;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;
import org.greenrobot.eventbus.EventBus;
import de.zalmebex.android.util.Logger2;

@Metadata(
   mv = {1, 1, 13},
   d1 = {"\0%\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\b\u0004\n\u0002\b\u0004\n\u0002\b\u0004*\u0001\0\b\n\u0018\u00002\b\u0012\u0004\u0012\u00028\u00000\u0001J)\u0010\u0002\u001a\u00020\u00032\n\u0010\u0004\u001a\u0006\u0012\u0002\b\u00030\u00052\u0006\u0010\u0006\u001a\u00028\u00002\u0006\u0010\u0007\u001a\u00028\0H\u0014\u00a2\u0006\u0002\u0010\b\u00a8\u0006\t\u00b8\u0006\0"},
   d2 = {"kotlin/properties/Delegates$observable$1", "Lkotlin/properties/ObservableProperty;", "afterChange", "", "property", "Lkotlin/reflect/KProperty;", "oldValue", "newValue", "(Lkotlin/reflect/KProperty;Ljava/lang/Object;Ljava/lang/Object;)V", "kotlin-stdlib"}
)
public final class StateObserver extends ObservableProperty {
   final Object initialState;
   final OrderHistoryPresenter presenter;

   public StateObserver(Object initialState, Object initialValue, OrderHistoryPresenter presenter) {
      super(initialValue);
      this.initialState = initialState;
      this.presenter = presenter;
   }

   @Override
   public final void afterChange(KProperty property, Object oldValue, Object newValue) {
      Intrinsics.checkParameterIsNotNull(property, "property");
      State newState = (State)newValue;
      State oldState = (State)oldValue;
      Logger2.log("state: " + oldState.getClass().getSimpleName() + " -> " + newState.getClass().getSimpleName());
      if(!Intrinsics.areEqual(oldState, newState)) {
         if(newState instanceof StartState) {
            OrderHistoryPresenter.refreshViewState(this.presenter);
         } else if(newState instanceof LoggedInState) {
            OrderHistoryPresenter.handleLoggedInState(this.presenter);
         } else if(newState instanceof EmptyListState) {
            OrderHistoryPresenter.handleEmptyListState(this.presenter);
         } else if(newState instanceof NoAccountState) {
            OrderHistoryPresenter.configureView(this.presenter, TrackingStatus.NO_ACCOUNT, (Function0)(new ConfigureNoAccountAction(OrderHistoryPresenter.getView(this.presenter))));
         } else if(newState instanceof HasOrdersState) {
            OrderHistoryPresenter.configureView(this.presenter, TrackingStatus.HAS_ORDERS, (Function0)(new ConfigureHasOrdersAction(OrderHistoryPresenter.getView(this.presenter))));
         } else if(newState instanceof NoOrdersState) {
            OrderHistoryPresenter.configureView(this.presenter, TrackingStatus.NO_ORDERS, (Function0)(new ConfigureNoOrdersAction(OrderHistoryPresenter.getView(this.presenter))));
         } else if(newState instanceof NotLoggedInState) {
            OrderHistoryPresenter.handleNotLoggedInState(this.presenter);
         } else if(newState instanceof ShowLoadingState) {
            OrderHistoryPresenter.getView(this.presenter).showLoadingIndicator();
         } else if(newState instanceof HideLoadingState) {
            OrderHistoryPresenter.getView(this.presenter).hideLoadingIndicator();
         } else if(newState instanceof PostEventState) {
            EventBus.getDefault().post(new PostedEvent());
         } else if(newState instanceof CallbackState) {
            Function0<Unit> it = ((CallbackState)newState).callback;
            if(it != null) {
               it.invoke();
            }
         }

      }
   }
}
