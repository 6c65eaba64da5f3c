/*
 * Builds the app's object graph from one AppModule: each accessor forwards to a provide method of
 * the module and null-checks the result, except for the navigation controller. The history and
 * user details repositories go through cached providers, so there is one instance of each per
 * component. The constructor stores the module, wraps those two providers and then registers a
 * provider per injectable type in a class-keyed map. inject walks a target's class hierarchy and
 * fills each @Inject field from that map by its exact declared type. Instances come only from
 * Builder, which insists on a module.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.apollographql.apollo.ApolloClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.salesforce.marketingcloud.MarketingCloudSdk;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Inject;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The application component, written by hand in the form Dagger generates. Field injection looks
 * the {@code @Inject} fields up at run time and sets each from the binding of its type.
 */
public final class DaggerAppComponent implements AppComponent {

    /**
     * Set once by the constructor; every accessor and bound provider calls into it when an
     * instance is asked for, not when the component is built.
     */
    private final AppModule appModule;

    /**
     * Exact class to provider, filled once by initialize and read by inject. A field typed
     * HistoryRepository finds nothing here, although getHistoryDataSource returns that very
     * object. Registering a class twice keeps only the last provider.
     */
    private final Map<Class<?>, Provider<?>> bindings = new HashMap<>();

    /**
     * Wrapped in DoubleCheck, so provideHistoryRepository runs on the first get only, and every
     * later get, from any thread, returns that same instance.
     */
    private final Provider<HistoryRepository> historyRepositoryProvider;

    /** One user details repository (and GraphQL client) per application */
    private final Provider<UserDetailsRepository> userDetailsRepositoryProvider;

    /**
     * Private: instances come from Builder.build, which has already rejected a missing module.
     */
    private DaggerAppComponent(AppModule appModule) {
        this.appModule = appModule;
        this.historyRepositoryProvider = DoubleCheck.provider(appModule::provideHistoryRepository);
        this.userDetailsRepositoryProvider = DoubleCheck.provider(appModule::provideUserDetailsRepository);
        // Runs last. The registered method references only capture this and reach the module when
        // called, so nothing is created here.
        initialize();
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Maps each injectable type to the accessor that provides it. A type with an accessor but no
     * entry here, such as SsoRepository, can still be fetched through the accessor but cannot be
     * injected.
     */
    private void initialize() {
        bind(Context.class, this::context);
        bind(SharedPreferences.class, this::preferences);
        bind(MultiUserTracker.class, this::tracker);
        bind(EventBus.class, this::eventBus);
        bind(NavigationController.class, this::navigationController);
        bind(RemoteConfig.class, this::remoteConfig);
        bind(FirebaseRemoteConfig.class, this::firebaseRemoteConfig);
        bind(Analytics.class, this::analytics);
        bind(FavoriteRepository.class, this::favoriteRepository);
        bind(IPCSearch.class, this::search);
        bind(CategoryRepository.class, this::categoryRepository);
        // Fields of type HomeRepository receive what searchRepository returns, that is
        // provideSearchRepository.
        bind(HomeRepository.class, this::searchRepository);
        bind(EmailSubscriptionRepository.class, this::emailRepository);
        // Goes through the accessor, so injected HistoryDataSource fields share the single cached
        // history repository.
        bind(HistoryDataSource.class, this::getHistoryDataSource);
        bind(SuggestSource.class, this::getSuggestSource);
        bind(RecommendedModuleSource.class, this::getRecommendedModuleSource);
        bind(DataRepository.class, this::dataRepository);
        bind(DataSheetUseCase.class, this::dataSheetUseCase);
        // The Marketing Cloud SDK (stand-in) of the settings screens
        bind(MarketingCloudSdk.class, MarketingCloudSdk::getInstance);
        // The order details presenter's repository
        bind(OrdersRepository.class, this::ordersRepository);
        // Account, terms and address book
        bind(UserDetailsRepository.class, this::userDetailsRepository);
        // The app backend's GraphQL client, built once by ApolloClientProvider
        bind(ApolloClientHolder.class, this::apolloClientHolder);
        // Resolved through the holder at each injection, so an injected ApolloClient is whatever
        // client the holder returns at that moment; this binding does not go through
        // apolloClient().
        bind(ApolloClient.class, () -> apolloClientHolder().getClient());
        // Every injected wrapper is a new object around the holder the module returns at that
        // moment.
        bind(AppBackendClientWrapper.class, () -> new AppBackendClientWrapper(apolloClientHolder()));
        // The start page's cache
        bind(HomeCache.class, appModule::provideHomeCache);
    }

    /**
     * Class<T> and Provider<T> share T, so each entry pairs a type with a provider of that type
     * even though the map is wildcard-typed; that is why field.set in inject accepts the value.
     */
    private <T> void bind(Class<T> type, Provider<T> provider) {
        bindings.put(type, provider);
    }

    @Override
    public Context context() {
        // Preconditions.checkNotNull throws NullPointerException with this message when the module
        // returns null, so callers never receive null; the accessors that follow use the same
        // guard.
        return Preconditions.checkNotNull(appModule.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SharedPreferences preferences() {
        return Preconditions.checkNotNull(appModule.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MultiUserTracker tracker() {
        return Preconditions.checkNotNull(appModule.provideTracker(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MultiUserTracker getTracker() {
        // Alias of tracker(): both return what provideTracker returns.
        return tracker();
    }

    @Override
    public EventBus eventBus() {
        return Preconditions.checkNotNull(appModule.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Null while no activity with a navigation is in the foreground.
     */
    @Override
    public NavigationController navigationController() {
        // No null check, unlike the other accessors, so inject can set a NavigationController
        // field to null.
        return appModule.provideNavigationController();
    }

    @Override
    public RemoteConfig remoteConfig() {
        return Preconditions.checkNotNull(appModule.provideRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FirebaseRemoteConfig firebaseRemoteConfig() {
        return Preconditions.checkNotNull(appModule.provideFirebaseRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Analytics analytics() {
        return Preconditions.checkNotNull(appModule.provideAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FavoriteRepository favoriteRepository() {
        return Preconditions.checkNotNull(appModule.provideFavoriteRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /** Price watcher tasks. */
    @Override
    public PriceWatcherRepository priceWatcherRepository() {
        return Preconditions.checkNotNull(appModule.providePriceWatcherRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IPCSearch search() {
        return Preconditions.checkNotNull(appModule.provideSearch(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CategoryRepository categoryRepository() {
        return Preconditions.checkNotNull(appModule.provideCategoryRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HomeRepository searchRepository() {
        return Preconditions.checkNotNull(appModule.provideSearchRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EmailSubscriptionRepository emailRepository() {
        return Preconditions.checkNotNull(appModule.provideEmailRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public HistoryDataSource getHistoryDataSource() {
        // Cached: the first call creates the repository, and later calls and injected fields get
        // the same one.
        return historyRepositoryProvider.get();
    }

    @Override
    public SuggestSource getSuggestSource() {
        return Preconditions.checkNotNull(appModule.provideSuggestRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RecommendedModuleSource getRecommendedModuleSource() {
        return Preconditions.checkNotNull(appModule.provideRecommendedModuleRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    // ---- orders, checkout
    @Override
    public com.apollographql.apollo.ApolloClient apolloClient() {
        return Preconditions.checkNotNull(appModule.provideApolloClient(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrdersRepository ordersRepository() {
        return Preconditions.checkNotNull(appModule.provideOrdersRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OrdersRepository orderSupportRepository() {
        // Returns what ordersRepository returns; there is no separate module method behind it.
        return ordersRepository();
    }

    @Override
    public SsoRepository ssoRepository() {
        return Preconditions.checkNotNull(appModule.provideSsoRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ItemSummaryRepository itemSummaryRepository() {
        return Preconditions.checkNotNull(appModule.provideItemSummaryRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SchedulerProvider schedulerProvider() {
        return Preconditions.checkNotNull(appModule.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    // The native checkout's services
    @Override
    public CartService cartService() {
        return Preconditions.checkNotNull(appModule.provideCartService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CheckoutService checkoutService() {
        return Preconditions.checkNotNull(appModule.provideCheckoutService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SettingsService settingsService() {
        return Preconditions.checkNotNull(appModule.provideSettingsService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UserService userService() {
        return Preconditions.checkNotNull(appModule.provideUserService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WorkScheduler workScheduler() {
        return Preconditions.checkNotNull(appModule.provideWorkScheduler(), "Cannot return null from a non-@Nullable @Provides method");
    }
    // ---- end of orders, checkout

    @Override
    public DataRepository dataRepository() {
        return Preconditions.checkNotNull(appModule.provideDataRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DataSheetUseCase dataSheetUseCase() {
        return Preconditions.checkNotNull(appModule.provideDataSheetUseCase(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ApolloClientHolder apolloClientHolder() {
        return Preconditions.checkNotNull(appModule.provideApolloClientHolder(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public UserDetailsRepository userDetailsRepository() {
        // Goes through the DoubleCheck provider, so this accessor and injected fields always share
        // one instance per component.
        return userDetailsRepositoryProvider.get();
    }

    @Override
    public void inject(Object target) {
        // A null target fails at once with NullPointerException.
        Preconditions.checkNotNull(target, "target");
        // Walks from the runtime class up to, but not including, Object, so fields a superclass
        // declares are filled too; the subclass's own fields are set before those of its
        // superclasses.
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Static fields are never injected even when annotated; only instance fields
                // carrying javax.inject.Inject count.
                if (!field.isAnnotationPresent(Inject.class) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Exact match on the erased declared type: a field typed DebugTracker finds no
                // entry even if analytics() returns one, and a field's generic parameters are
                // ignored.
                Provider<?> provider = bindings.get(field.getType());
                // Fails at the first unbound field; fields already set before it stay set.
                if (provider == null) {
                    throw new IllegalStateException("no binding for " + field.getType().getName() + " (field "
                            + type.getSimpleName() + "." + field.getName() + ")");
                }
                try {
                    // Needed for private fields. provider.get() runs here, so each field makes its
                    // own call into the module.
                    field.setAccessible(true);
                    field.set(target, provider.get());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot inject " + type.getSimpleName() + "." + field.getName(), e);
                }
            }
        }
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // Rejects null at once with NullPointerException, so build never sees a module passed
            // as null.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Throws IllegalStateException when appModule(...) was never called.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new DaggerAppComponent(appModule);
        }
    }
}
