package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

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

    /**
     * The REST client, created on first use (issue 9).
     */
    private IPCSearch search;

    public AppModule(IPCApplication application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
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
        return EventBus.getDefault();
    }

    @Provides
    NavigationController provideNavigationController() {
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

    /** Price watcher tasks (issue 14, p14). */
    @Provides
    PriceWatcherRepository providePriceWatcherRepository() {
        return new PriceWatcherRepository(application.favoriteRepository);
    }

    // ---- issue 9 (category browser, bargains): the REST client and the repositories on it

    @Provides
    synchronized IPCSearch provideSearch() {
        if (search == null) {
            search = new IPCSearch(application, application.getHttpClient());
        }
        return search;
    }

    @Provides
    CategoryRepository provideCategoryRepository() {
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
}
