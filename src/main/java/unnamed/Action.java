package unnamed;

import de.zalmebex.android.model.search.Offer;

import java.lang.ref.WeakReference;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(mv = {1, 1, 13}, d1 = {"\0D\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\t\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\b\r\u000e\u000f\u0010\u0011\u0012\u0013\u0014B\u000f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\f\u001a\u0004\u0018\u00010\u0003R\u001a\u0010\u0005\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u0014\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00030\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0\u0082\u0001\b\u0015\u0016\u0017\u0018\u0019\u001a\u001b\u001c\u00a8\u0006\u001d"}, d2 = {"Lde/zalmebex/android/feature/orders/Action;", "", "view", "Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;", "(Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;)V", "consumed", "", "getConsumed", "()Z", "setConsumed", "(Z)V", "Ljava/lang/ref/WeakReference;", "getView", "AuthButtonClicked", "AuthSubClicked", "BuyAgainClick", "LastUsedEmailResult", "Load", "OrderDetailsClick", "PageSize", "ProductClick", "Lde/zalmebex/android/feature/orders/Action$AuthSubClicked;", "Lde/zalmebex/android/feature/orders/Action$AuthButtonClicked;", "Lde/zalmebex/android/feature/orders/Action$OrderDetailsClick;", "Lde/zalmebex/android/feature/orders/Action$ProductClick;", "Lde/zalmebex/android/feature/orders/Action$BuyAgainClick;", "Lde/zalmebex/android/feature/orders/Action$LastUsedEmailResult;", "Lde/zalmebex/android/feature/orders/Action$PageSize;", "Lde/zalmebex/android/feature/orders/Action$Load;", "app_prodRelease"})
public abstract class Action {
   private final WeakReference<OrderHistoryContract.View> view;
   boolean consumed;

   private Action(OrderHistoryContract.View view) {
      this.view = new WeakReference<>(view);
   }

   // Constructor used by the subclasses
   public Action(OrderHistoryContract.View view, byte marker) {
      this(view);
   }

   public final OrderHistoryContract.View getView() {
      return this.view.get();
   }

   @Metadata(mv = {1, 1, 13}, d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004\u00a8\u0006\u0005"}, d2 = {"Lde/zalmebex/android/feature/orders/Action$AuthSubClicked;", "Lde/zalmebex/android/feature/orders/Action;", "view", "Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;", "(Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;)V", "app_prodRelease"})
   public static final class AuthSubClicked extends Action {
      public AuthSubClicked(@NotNull OrderHistoryContract.View view) {
         super(view, (byte)0);
      }
   }

   @Metadata(mv = {1, 1, 13}, d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004\u00a8\u0006\u0005"}, d2 = {"Lde/zalmebex/android/feature/orders/Action$AuthButtonClicked;", "Lde/zalmebex/android/feature/orders/Action;", "view", "Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;", "(Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;)V", "app_prodRelease"})
   public static final class AuthButtonClicked extends Action {
      public AuthButtonClicked(@NotNull OrderHistoryContract.View view) {
         super(view, (byte)0);
      }
   }

   @Metadata(mv = {1, 1, 13}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\b\u00a8\u0006\t"}, d2 = {"Lde/zalmebex/android/feature/orders/Action$OrderDetailsClick;", "Lde/zalmebex/android/feature/orders/Action;", "view", "Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;", "clickedOrder", "Lde/zalmebex/graphql/appbackend/OrderHistoryQuery$Item;", "(Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;Lde/zalmebex/graphql/appbackend/OrderHistoryQuery$Item;)V", "getClickedOrder", "()Lde/zalmebex/graphql/appbackend/OrderHistoryQuery$Item;", "app_prodRelease"})
   public static final class OrderDetailsClick extends Action {
      @NotNull
      final OrderHistoryQuery.Item clickedOrder;

      public OrderDetailsClick(@NotNull OrderHistoryContract.View view, @NotNull OrderHistoryQuery.Item clickedOrder) {
         super(view, (byte)0);
         this.clickedOrder = clickedOrder;
      }
   }

   @Metadata(mv = {1, 1, 13}, d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0006\u0018\u00002\u00020\u0001B\u001d\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bR\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u0011\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\b\n\0\u001a\u0004\b\u000b\u0010\f\u00a8\u0006\r"}, d2 = {"Lde/zalmebex/android/feature/orders/Action$ProductClick;", "Lde/zalmebex/android/feature/orders/Action;", "view", "Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;", "clickedOrder", "Lde/zalmebex/graphql/appbackend/OrderHistoryQuery$Item;", "position", "", "(Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;Lde/zalmebex/graphql/appbackend/OrderHistoryQuery$Item;I)V", "getClickedOrder", "()Lde/zalmebex/graphql/appbackend/OrderHistoryQuery$Item;", "getPosition", "()I", "app_prodRelease"})
   public static final class ProductClick extends Action {
      @NotNull
      final OrderHistoryQuery.Item clickedOrder;
      final int position;

      public ProductClick(@NotNull OrderHistoryContract.View view, @NotNull OrderHistoryQuery.Item clickedOrder, int position) {
         super(view, (byte)0);
         this.clickedOrder = clickedOrder;
         this.position = position;
      }
   }

   @Metadata(mv = {1, 1, 13}, d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0006\u0018\u00002\u00020\u0001B\u001d\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bR\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u0011\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\b\n\0\u001a\u0004\b\u000b\u0010\f\u00a8\u0006\r"}, d2 = {"Lde/zalmebex/android/feature/orders/Action$BuyAgainClick;", "Lde/zalmebex/android/feature/orders/Action;", "view", "Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;", "offer", "Lde/zalmebex/android/model/search/Offer;", "orderHashId", "", "(Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;Lde/zalmebex/android/model/search/Offer;Ljava/lang/String;)V", "getOffer", "()Lde/zalmebex/android/model/search/Offer;", "getOrderHashId", "()Ljava/lang/String;", "app_prodRelease"})
   public static final class BuyAgainClick extends Action {
      @NotNull
      final Offer offer;
      @NotNull
      final String orderHashId;

      public BuyAgainClick(@NotNull OrderHistoryContract.View view, @NotNull Offer offer, @NotNull String orderHashId) {
         super(view, (byte)0);
         this.offer = offer;
         this.orderHashId = orderHashId;
      }
   }

   @Metadata(mv = {1, 1, 13}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0017\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006R\u0013\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\b\u00a8\u0006\t"}, d2 = {"Lde/zalmebex/android/feature/orders/Action$LastUsedEmailResult;", "Lde/zalmebex/android/feature/orders/Action;", "view", "Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;", "email", "", "(Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;Ljava/lang/String;)V", "getEmail", "()Ljava/lang/String;", "app_prodRelease"})
   public static final class LastUsedEmailResult extends Action {
      @Nullable
      final String email;

      public LastUsedEmailResult(@NotNull OrderHistoryContract.View view, @Nullable String email) {
         super(view, (byte)0);
         this.email = email;
      }
   }

   @Metadata(mv = {1, 1, 13}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\b\u00a8\u0006\t"}, d2 = {"Lde/zalmebex/android/feature/orders/Action$PageSize;", "Lde/zalmebex/android/feature/orders/Action;", "view", "Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;", "value", "", "(Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;J)V", "getValue", "()J", "app_prodRelease"})
   public static final class PageSize extends Action {
      final long value;

      public PageSize(@NotNull OrderHistoryContract.View view, long value) {
         super(view, (byte)0);
         this.value = value;
      }
   }

   @Metadata(mv = {1, 1, 13}, d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\b\u00a8\u0006\t"}, d2 = {"Lde/zalmebex/android/feature/orders/Action$Load;", "Lde/zalmebex/android/feature/orders/Action;", "view", "Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;", "offset", "", "(Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;J)V", "getOffset", "()J", "app_prodRelease"})
   public static final class Load extends Action {
      final long offset;

      public Load(@NotNull OrderHistoryContract.View view, long offset) {
         super(view, (byte)0);
         this.offset = offset;
      }
   }
}
