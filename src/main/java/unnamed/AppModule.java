/*
 * Dagger bindings for the whole app. Objects the application already holds are handed out as they
 * are: the context, preferences, tracker, search client and favourites. Repositories and services
 * are built fresh on each provision, around either the application's REST search client or the
 * GraphQL client. Only the GraphQL client holder and the start page cache are built once per
 * module, lazily and under the module's lock, so every GraphQL user shares one client. The
 * navigation controller is looked up each time it is provided and may be null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.Module;
import dagger.Provides;

import de.zalmebex.android.IPCApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * The application's bindings; the services themselves are created by the application.
 */
@Module
public final class AppModule {

    private final IPCApplication application;

    public AppModule(IPCApplication application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
        // The application object itself serves as the Context.
        return application;
    }

    @Provides
    SharedPreferences providePreferences() {
        return application.getPreferences();
    }

    @Provides
    MultiUserTracker provideTracker() {
        return application.getTracker();
    }

    @Provides
    EventBus provideEventBus() {
        // The process-wide default bus, so posters and subscribers anywhere in the app use one
        // instance.
        return EventBus.getDefault();
    }

    @Provides
    @Nullable
    NavigationController provideNavigationController() {
        // Read when provided, so the value is the controller of the activity current at that
        // moment, or null when there is none. Whatever stores it keeps that controller even after
        // the activity changes.
        BaseActivity activity = application.getCurrentActivity();
        return activity != null ? activity.getNavigationController() : null;
    }

    @Provides
    RemoteConfig provideRemoteConfig() {
        return application.getRemoteConfig();
    }

    @Provides
    FirebaseRemoteConfig provideFirebaseRemoteConfig() {
        return application.getRemoteConfig().getFirebaseRemoteConfig();
    }

    @Provides
    Analytics provideAnalytics() {
        return application.getAnalytics();
    }

    @Provides
    FavoriteRepository provideFavoriteRepository() {
        return application.favoriteRepository;
    }

    /** Price watcher tasks. */
    @Provides
    PriceWatcherRepository providePriceWatcherRepository() {
        // A new repository each time, but each one wraps the application's single
        // favoriteRepository object.
        return new PriceWatcherRepository(application.favoriteRepository);
    }

    // ---- category browser, bargains: the REST client and the repositories on it

    @Provides
    IPCSearch provideSearch() {
        return application.getSearch();
    }

    @Provides
    CategoryRepository provideCategoryRepository() {
        // These call provideSearch directly rather than through Dagger, so each new repository
        // wraps the application's search client.
        return new CategoryRepository(provideSearch());
    }

    @Provides
    HomeRepository provideSearchRepository() {
        return new HomeRepository(provideSearch());
    }

    @Provides
    EmailSubscriptionRepository provideEmailRepository() {
        return new EmailSubscriptionRepository(provideSearch());
    }

    // ---- search, history and product pages

    @Provides
    HistoryRepository provideHistoryRepository() {
        return new HistoryRepository(provideSearch(), application.favoriteRepository);
    }

    @Provides
    SuggestRepository provideSuggestRepository() {
        return new SuggestRepository(provideSearch());
    }

    @Provides
    RecommendedModuleRepository provideRecommendedModuleRepository() {
        return new RecommendedModuleRepository(provideSearch());
    }

    // ---- orders, checkout: the app backend (GraphQL) client of the order and checkout repositories
    @Provides
    com.apollographql.apollo.ApolloClient provideApolloClient() {
        // Taken from the cached holder, so the orders repository and the cart and checkout
        // services all get the same client.
        return provideApolloClientHolder().getClient();
    }

    @Provides
    OrdersRepository provideOrdersRepository() {
        return new OrdersRepository(provideApolloClient());
    }

    @Provides
    SsoRepository provideSsoRepository() {
        // The SSO and user details repositories wrap the holder itself, not the client taken from
        // it.
        return new SsoRepository(new AppBackendClientWrapper(provideApolloClientHolder()));
    }

    @Provides
    ItemSummaryRepository provideItemSummaryRepository() {
        return new ItemSummaryRepository(provideSearch());
    }

    @Provides
    SchedulerProvider provideSchedulerProvider() {
        return new SchedulerProvider();
    }

    // The native checkout's services, on the app backend's client
    @Provides
    CartService provideCartService() {
        return new CartService(provideApolloClient());
    }

    @Provides
    CheckoutService provideCheckoutService() {
        return new CheckoutService(provideApolloClient());
    }

    @Provides
    SettingsService provideSettingsService() {
        return new SettingsService(application);
    }

    @Provides
    UserService provideUserService() {
        return new UserService(application);
    }

    @Provides
    WorkScheduler provideWorkScheduler() {
        // Gets its own new SchedulerProvider, not the one handed out by another provision.
        return new WorkScheduler(provideSchedulerProvider());
    }
    // ---- end of orders, checkout

    @Provides
    DataRepository provideDataRepository() {
        return new DataRepository(provideSearch());
    }

    @Provides
    DataSheetUseCase provideDataSheetUseCase() {
        // Goes straight over the application's HTTP client, not the search client.
        return new DataSheetUseCase(application.getHttpClient(), ApiEndpoint.ZALMEBEX);
    }

    // ---- account: the signed-in user's details at the app backend (GraphQL)
    @Provides
    UserDetailsRepository provideUserDetailsRepository() {
        return new UserDetailsRepository(new AppBackendClientWrapper(provideApolloClientHolder()));
    }

    // ---- GraphQL: the app backend's client, built once by ApolloClientProvider
    private ApolloClientHolder apolloClientHolder;

    /**
     * synchronized, so two threads calling this for the first time at once build only one holder.
     * The HTTP client and preferences are passed as suppliers, so ApolloClientProvider reads them
     * only when it calls them.
     */
    @Provides
    synchronized ApolloClientHolder provideApolloClientHolder() {
        if (apolloClientHolder == null) {
            apolloClientHolder = new ApolloClientProvider(new ApolloServiceModule(), application::getHttpClient, this::providePreferences).get();
        }
        return apolloClientHolder;
    }

    // ---- start page: the start page's GraphQL cache, one for the app
    private HomeCache homeCache;

    @Provides
    synchronized HomeCache provideHomeCache() {
        // Runs under this module's lock and calls provideApolloClientHolder, which takes the same
        // lock; Java monitors are reentrant, so this does not block.
        if (homeCache == null) {
            homeCache = new HomeCache(provideApolloClientHolder().getClient());
        }
        return homeCache;
    }
}
