/*
 * start reads the hash id, takes the stored checkout order or builds a new one for it, and runs
 * the complete mutation. When the order has a product, it also loads the product summary; both run
 * on the io scheduler and are observed on the ui one. The outcome comes back through two
 * main-thread @Subscribe handlers: one stores the returned status and shows the placed order or a
 * mapped error, the other shows a system failure. The completing flag keeps start from sending the
 * mutation twice.
 */
package unnamed;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.rx2.Rx2Apollo;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.util.Logger2;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Completes an order whose payment came back (OrderSheetCompleteMutation), keeps its new state in
 * the device's checkout orders and shows the result: the placed order with the product's picture,
 * or the checkout error that fits the backend's status.
 */
public final class OrderSuccessPresenter extends AbstractBasePresenter implements OrderSuccessContract.Presenter {
    final OrderSuccessContract.View view;
    private final ApolloClient apolloClient;
    private final ItemSummaryRepository itemSummaryRepository;
    private final SchedulerProvider schedulerProvider;
    private final MultiUserTracker tracker;
    private CheckoutOrder order;
    /**
     * Set before the mutation is sent and never cleared in this class, so a repeated start does
     * nothing.
     */
    private boolean completing;

    public OrderSuccessPresenter(OrderSuccessContract.View view, ApolloClient apolloClient, ItemSummaryRepository itemSummaryRepository,
                                 SchedulerProvider schedulerProvider, MultiUserTracker tracker) {
        this.view = view;
        this.apolloClient = apolloClient;
        this.itemSummaryRepository = itemSummaryRepository;
        this.schedulerProvider = schedulerProvider;
        this.tracker = tracker;
    }

    @Override
    public boolean registerToEventBus() {
        return true;
    }

    @Override
    public void start() {
        super.start();
        if (completing) {
            return;
        }
        String orderHashId = view.getOrderHashId();
        // A missing hash id shows the UNDEFINED error without a request. completing stays false,
        // so a later start checks again.
        if (orderHashId == null || orderHashId.isEmpty()) {
            view.showCheckoutError(CartErrorCode.UNDEFINED);
            return;
        }
        completing = true;
        order = orders().findOrderByHashId(orderHashId);
        if (order == null) {
            // placed on another device or the store was cleared: the order is still completed
            order = new CheckoutOrder(null, orderHashId, null, IPCApplication.getInstance().getSiteId(), 0L, 0L, null, false, false);
        }
        view.setProgressVisible(true);
        Observable<Response<OrderSheetCompleteMutation.Data>> complete = Rx2Apollo.from(apolloClient.mutate(new OrderSheetCompleteMutation(orderHashId)));
        addDisposable(complete.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribeWith(new OrderSuccessPresenterCompleteOrderObserver(order)));
        // The image is loaded only for a positive product id, alongside the completion rather than
        // after it.
        if (order.productId > 0L) {
            addDisposable(itemSummaryRepository.getProductSummary(order.siteId, order.productId)
                    .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                    .subscribeWith(new LoadImageObserver(this, view)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCompleted(CompleteOrderSuccessEvent event) {
        OrderSheetCompleteMutation.Data data = event.result.data();
        // A missing level anywhere in the response yields a null status.
        OrderStatus status = data != null && data.getOrderSheetComplete() != null && data.getOrderSheetComplete().getOrderManagerResponse() != null
                ? data.getOrderSheetComplete().getOrderManagerResponse().getStatus() : null;
        Logger2.log("order %s completed: %s", event.order.orderHashId, status);
        view.setProgressVisible(false);
        CheckoutOrder order = event.order;
        // A null status is stored as SYSTEM_FAILED's name, so the order's previous status is
        // always overwritten here.
        order.status = status != null ? status.name() : OrderStatus.SYSTEM_FAILED.name();
        // An order whose id is 0 is not written back to the store.
        if (order.id != 0L) {
            orders().updateOrder(order);
        }
        // Example: PLACED is tracked and shows the order; REVOKED shows the error that convert
        // maps it to; a null status shows COMPLETE_STATUS_SYSTEM_FAILED.
        if (status == OrderStatus.PLACED) {
            tracker.trackEvent(EventType.EVT_CHECKOUT_SUCCESS_COMPLETE, "order_hash_id", order.orderHashId);
            view.showOrderPlaced(order);
        } else {
            view.showCheckoutError(status != null ? CheckoutErrorConvertKt.convert(status) : CartErrorCode.COMPLETE_STATUS_SYSTEM_FAILED);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCompletionFailed(OrderSuccessErrorEvent event) {
        view.setProgressVisible(false);
        view.showCheckoutError(CartErrorCode.COMPLETE_STATUS_SYSTEM_FAILED);
    }

    /**
     * The DAO is looked up through the application instance on every call.
     */
    private static CheckoutOrderDao orders() {
        return CheckoutDatabase.get(IPCApplication.getInstance()).checkoutOrderDao();
    }
}
