package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * The application component: the bindings of {@link AppModule}, for the feature components that
 * depend on it and for field injection ({@link DiComponent#inject(Object)}).
 */
public interface AppComponent extends DiComponent {

    Context context();

    MultiUserTracker getTracker();

    EventBus eventBus();

    /**
     * The navigation of the activity in the foreground; null while there is none.
     */
    @Nullable
    NavigationController navigationController();

    RemoteConfig remoteConfig();

    FirebaseRemoteConfig firebaseRemoteConfig();

    Analytics analytics();

    FavoriteRepository favoriteRepository();

    /** Price watcher tasks. */
    PriceWatcherRepository priceWatcherRepository();

    // ---- category browser, bargains

    IPCSearch search();

    CategoryRepository categoryRepository();

    /**
     * The repository of the search, home and bargain loads.
     */
    HomeRepository searchRepository();

    EmailSubscriptionRepository emailRepository();

    // ---- search, history and product pages

    /**
     * The local search and product history (one instance).
     */
    HistoryDataSource getHistoryDataSource();

    SuggestSource getSuggestSource();

    RecommendedModuleSource getRecommendedModuleSource();

    /**
     * Similar products.
     */
    DataRepository dataRepository();

    DataSheetUseCase dataSheetUseCase();

    // ---- orders, checkout

    com.apollographql.apollo.ApolloClient apolloClient();

    OrdersRepository ordersRepository();

    /** The order repository, for support tickets. */
    OrdersRepository orderSupportRepository();

    SsoRepository ssoRepository();

    ItemSummaryRepository itemSummaryRepository();

    SchedulerProvider schedulerProvider();

    // The native checkout's services
    CartService cartService();

    CheckoutService checkoutService();

    SettingsService settingsService();

    UserService userService();

    WorkScheduler workScheduler();

    /** The app backend's GraphQL client (one, built by ApolloClientProvider). */
    ApolloClientHolder apolloClientHolder();
}
