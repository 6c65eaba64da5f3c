package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Metadata;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlin.sequences.SequencesKt;
import com.apollographql.apollo.api.Response;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import de.zalmebex.android.util.Logger2;

@Metadata(mv = {1, 1, 13}, d1 = {"\0\u008c\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\0\u0018\u00002\u00020\u00012\u00020\u0002B\u001f\b\u0007\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\u0006\u0010\u0007\u001a\u00020\b\u00a2\u0006\u0002\u0010\tJ\u0010\u0010\u001b\u001a\u00020\u001c2\u0006\u0010\u001d\u001a\u00020\u001eH\u0016J\u001e\u0010\u001f\u001a\u00020\u001c2\u0006\u0010 \u001a\u00020!2\f\u0010\"\u001a\b\u0012\u0004\u0012\u00020\u001c0#H\u0002J\u0010\u0010$\u001a\u00020\u001c2\u0006\u0010%\u001a\u00020&H\u0016J\u001e\u0010'\u001a\u00020(2\f\u0010)\u001a\b\u0012\u0004\u0012\u00020+0*2\u0006\u0010,\u001a\u00020-H\u0002J\b\u0010.\u001a\u00020\u001cH\u0002J\b\u0010/\u001a\u00020\u001cH\u0002J\b\u00100\u001a\u00020\u001cH\u0002J\u0010\u00101\u001a\u00020\u001c2\u0006\u00102\u001a\u00020\u000bH\u0016J\u0010\u00103\u001a\u00020\u001c2\u0006\u00104\u001a\u000205H\u0016J\u0010\u00106\u001a\u00020\u001c2\u0006\u00104\u001a\u000207H\u0016J\u001e\u00108\u001a\u00020\u001c2\f\u00109\u001a\b\u0012\u0004\u0012\u00020;0:2\u0006\u00102\u001a\u00020\u000bH\u0002J\b\u0010<\u001a\u00020\u001cH\u0016J\u0010\u0010=\u001a\u00020\u001c2\u0006\u0010>\u001a\u00020?H\u0002R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\u000bX\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\r\u001a\u00020\u000bX\u0096\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R+\u0010\u0014\u001a\u00020\u00132\u0006\u0010\u0012\u001a\u00020\u00138F@BX\u0086\u008e\u0002\u00a2\u0006\u0012\n\u0004\b\u0019\u0010\u001a\u001a\u0004\b\u0015\u0010\u0016\"\u0004\b\u0017\u0010\u0018R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006@"}, d2 = {"Lde/zalmebex/android/feature/orders/history/OrderHistoryPresenter;",
        "Lde/zalmebex/android/feature/orders/AbstractOrderPresenter;",
        "Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$Presenter;", "view",
        "Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;", "ordersRepository",
        "Lde/zalmebex/android/data/OrdersRepository;", "ssoRepository", "Lde/zalmebex/android/data/SsoRepository;",
        "(Lde/zalmebex/android/feature/orders/history/OrderHistoryContract$View;Lde/zalmebex/android/data/OrdersRepository;Lde/zalmebex/android/data/SsoRepository;)V",
        "lastOffset", "", "lastOffsetInitial", "pageSize", "getPageSize", "()J", "setPageSize", "(J)V", "<set-?>",
        "Lde/zalmebex/android/feature/orders/State;", "state", "getState", "()Lde/zalmebex/android/feature/orders/State;",
        "setState", "(Lde/zalmebex/android/feature/orders/State;)V", "state$delegate",
        "Lkotlin/properties/ReadWriteProperty;", "checkEmail", "", "email", "", "configureView", "trackingStatus",
        "Lde/zalmebex/android/feature/orders/history/TrackingStatus;", "applyConfiguration", "Lkotlin/Function0;",
        "consumeAction", "action", "Lde/zalmebex/android/feature/orders/Action;", "countWithOrderStatus", "", "items", "",
        "Lde/zalmebex/graphql/appbackend/OrderHistoryQuery$Item;", "orderStatus",
        "Lde/zalmebex/graphql/appbackend/type/OrderStatus;", "handleEmptyListState", "handleLoggedInState",
        "handleNotLoggedInState", "load", "offset", "onLogin", "event", "Lde/zalmebex/android/events/LoginEvent;",
        "onLogout", "Lde/zalmebex/android/events/LogoutEvent;", "processResult", "response",
        "Lcom/apollographql/apollo/api/Response;", "Lde/zalmebex/graphql/appbackend/OrderHistoryQuery$Data;", "start",
        "updateViewState", "reset", "", "app_prodRelease"})
public final class OrderHistoryPresenter extends AbstractOrderPresenter implements OrderHistoryContract.Presenter {
    static final KProperty[] stateProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OrderHistoryPresenter.class), "state", "getState()Lde/zalmebex/android/feature/orders/State;"))};
    private OrderHistoryContract.View view;
    private OrdersRepository ordersRepository;
    private SsoRepository ssoRepository;
    public long pageSize;
    private final long lastOffsetInitial;
    private long lastOffset;
    private final ReadWriteProperty state;

    @Override
    public final void start() {
        this.setState((State)(new StartState()));
    }

    private final void updateViewState(final boolean reset) {
        boolean loggedIn = this.view.isLoggedIn();
        State state;
        if (!loggedIn) {
            state = (State)(new NotLoggedInState());
        } else {
            boolean listEmpty = this.view.isListEmpty();
            if (listEmpty && !reset) {
                state = (State)(new EmptyListState());
            } else {
                state = (State)(new LoggedInState());
            }
        }

        this.setState(state);
    }

    public final void load(final long offset) {
        if (this.lastOffset != offset) {
            boolean loggedIn = this.view.isLoggedIn();
            if (!loggedIn) {
                this.setState((State)(new NotLoggedInState()));
            } else {
                this.setState((State)(new EmptyListState()));
                this.lastOffset = offset;
                OrdersRepository repository = this.ordersRepository;
                long pageSizeValue = this.pageSize;
                Observable observable = Observable.create((ObservableOnSubscribe)(new OrderHistoryOnSubscribe(repository, offset, pageSizeValue, new Pair<>(Long.valueOf(offset), Long.valueOf(pageSizeValue)))));
                Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create<Respon\u2026()).blockingFirst()\n\t\t\t})");
                ViewObserver disposable = (ViewObserver)(new ViewObserver(this.view) {
                    @Override
                    public final void onResult(Object o) {
                        Response result = (Response) o;
                        Intrinsics.checkParameterIsNotNull(result, "result");
                        OrderHistoryPresenter.processResult(OrderHistoryPresenter.this, result, offset);
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        Intrinsics.checkParameterIsNotNull(throwable, "throwable");
                        super.onError(throwable);
                        OrderHistoryPresenter.this.lastOffset = OrderHistoryPresenter.this.lastOffsetInitial;
                    }
                });
                disposable = (ViewObserver)observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith((Observer)disposable);
                Intrinsics.checkExpressionValueIsNotNull(disposable, "disposable");
                this.addDisposable((Disposable)disposable);
            }

        }
    }

    private static int countWithOrderStatus(List<? extends OrderHistoryQuery.Item> items, final TransactionStatus orderStatus) {
        // matches the items whose status equals orderStatus
        final class StatusFilter extends Lambda implements Function1 {
            StatusFilter() {
                super(1);
            }

            @Override
            public final Object invoke(Object o) {
                OrderHistoryQuery.Item it = (OrderHistoryQuery.Item) o;
                Intrinsics.checkParameterIsNotNull(it, "it");
                return it.getStatus() == orderStatus;
            }
        }
        return SequencesKt.count(SequencesKt.filter(CollectionsKt.asSequence((Iterable)items), (Function1)(new StatusFilter())));
    }

    @Override
    public final void consumeAction(Action action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        Logger2.log("consume [" + action + "] on [" + this.getState() + "]");
        this.setState(this.getState().handle(action, this));
    }

    @Override
    public final void onLogin(LoginEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        super.onLogin(event);
        this.view.clearOrders();
        this.updateViewState(true);
    }

    @Override
    public final void onLogout(LogoutEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        super.onLogout(event);
        this.view.clearOrders();
        this.lastOffset = this.lastOffsetInitial;
        this.updateViewState(true);
    }

    public final void checkEmail(String email) {
        Intrinsics.checkParameterIsNotNull(email, "email");
        Logger2.log("checkEmail: " + email);
        Observable observable = this.ssoRepository.checkUserName(email);
        DisposableObserver disposable = (DisposableObserver)observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith((Observer)(new DisposableObserver() {
            @Override
            public final void onNext(Object o) {
                Response response = (Response) o;
                Intrinsics.checkParameterIsNotNull(response, "response");
                CheckUserNameQuery.Data data = (CheckUserNameQuery.Data)response.data();

                DiscountCodeStatus status;
                Object state;
                label23: {
                    if(data != null) {
                        status = data.getCheckUserName();
                        if(status != null) {
                            switch(status){
                                case USED:
                                    state = (State)(new HasOrdersState());
                                    break label23;
                                default:
                                    break;
                            }
                        }
                    }

                    state = (State)(new NoAccountState());
                }

                OrderHistoryPresenter.this.setState((State)state);
            }

            @Override
            public final void onComplete() {
            }

            @Override
            public final void onError(Throwable e) {
                Intrinsics.checkParameterIsNotNull(e, "e");
                OrderHistoryPresenter.this.setState((State)(new NoAccountState()));
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(disposable, "disposable");
        this.addDisposable((Disposable)disposable);
    }

    public static final void processResult(OrderHistoryPresenter presenter, Response response, long offset) {
        presenter.lastOffset = -1L;
        if (!handleErrors(response)) {
            long total = 0L;
            ArrayList<OrderHistoryQuery.Item> orders = new ArrayList<>();
            OrderHistoryQuery.Data data = (OrderHistoryQuery.Data) response.data();
            if (data != null) {
                OrderHistoryQuery.OrderHistory orderHistory = data.getOrderHistory();
                if (orderHistory != null) {
                    Intrinsics.checkExpressionValueIsNotNull(orderHistory, "this");
                    List<OrderHistoryQuery.Item> items = orderHistory.getItems();
                    if (items != null) {
                        orders.addAll(items);
                        Intrinsics.checkExpressionValueIsNotNull(items, "it");
                        int completed = countWithOrderStatus(items, TransactionStatus.COMPLETED);
                        int processing = countWithOrderStatus(items, TransactionStatus.PROCESSING);
                        int revoked = countWithOrderStatus(items, TransactionStatus.REVOKED);
                        int submitted = countWithOrderStatus(items, TransactionStatus.SUBMITTED);
                        long page = offset / presenter.pageSize;
                        OrderHistoryStats orderCounts = new OrderHistoryStats(completed, processing, revoked, submitted, page);
                        if (items.size() > 0) {
                            presenter.view.showOrderCounts(orderCounts);
                        }
                    }
                    Long totalValue = orderHistory.getCount();
                    if (totalValue != null) {
                        Intrinsics.checkExpressionValueIsNotNull(totalValue, "it");
                        total = totalValue;
                    }
                }
            }
            OrderHistoryContract.View view = presenter.view;
            view.showOrders(orders, total, view.shouldAppend());
            return;
        }
        presenter.view.showOrderCounts(null);
        presenter.view.showError(null);
    }

    public static final void handleLoggedInState(OrderHistoryPresenter presenter) {
        ArrayList items = presenter.view.getOrders();
        long offset = presenter.view.getOffset();
        if (items != null && items.size() > 0) {
            presenter.view.setProgressVisible(false);
            presenter.view.showOrders((List)items, offset, true);
        } else if (presenter.lastOffset != 0L) {
            presenter.view.setProgressVisible(true);
            presenter.load(0L);
        }

    }

    public static final void handleEmptyListState(OrderHistoryPresenter presenter) {
        presenter.view.resetView();
        presenter.view.setOrdersVisible(true);
    }

    public static final void configureView(OrderHistoryPresenter presenter, TrackingStatus trackingStatus, Function0 applyConfiguration) {
        presenter.view.showAccountState(trackingStatus);
        applyConfiguration.invoke();
        presenter.view.setProgressVisible(false);
    }

    public static final void handleNotLoggedInState(OrderHistoryPresenter presenter) {
        presenter.view.setOrdersVisible(false);
        presenter.view.showLoginPrompt();
    }

    private State getState() {
        return (State)this.state.getValue(this, stateProperties[0]);
    }

    private void setState(State newState) {
        this.state.setValue(this, stateProperties[0], newState);
    }

    public OrderHistoryPresenter(OrderHistoryContract.View view, OrdersRepository ordersRepository, SsoRepository ssoRepository) {
        super();
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(ordersRepository, "ordersRepository");
        Intrinsics.checkParameterIsNotNull(ssoRepository, "ssoRepository");
        this.view = view;
        this.ordersRepository = ordersRepository;
        this.ssoRepository = ssoRepository;
        this.pageSize = 10L;
        this.lastOffsetInitial = -1L;
        this.lastOffset = this.lastOffsetInitial;
        Delegates delegates = Delegates.INSTANCE;
        State initialState = (State)(new StartState());
        this.state = (ReadWriteProperty)(new StateObserver(initialState, initialState, this));
    }

    public static final long getLastOffsetInitial(OrderHistoryPresenter presenter) {
        return presenter.lastOffsetInitial;
    }

    public static final void setLastOffset(OrderHistoryPresenter presenter, long lastOffset) {
        presenter.lastOffset = lastOffset;
    }

    public static final void setPresenterState(OrderHistoryPresenter presenter, State state) {
        presenter.setState(state);
    }

    public static final void refreshViewState(OrderHistoryPresenter presenter) {
        presenter.updateViewState(false);
    }

    public static final OrderHistoryContract.View getView(OrderHistoryPresenter presenter) {
        return presenter.view;
    }
}
