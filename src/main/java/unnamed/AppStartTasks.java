package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.salesforce.marketingcloud.MarketingCloudSdk;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.AppConfiguration;
import de.zalmebex.android.model.AppConfigurationRequest;
import de.zalmebex.android.util.Logger2;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import timber.log.Timber;

/**
 * The background work the application starts with: the REST client asks the
 * {@link UidLoader} for the install UID before each request, warnings and errors go to crash
 * logging ({@link CrashFilteringLogger}), the {@link LastUsageTracker} records app usage for the
 * marketing SDK, and the app configuration of the site is fetched (its request brings the install
 * UID along).
 */
public final class AppStartTasks {

    private static volatile AppConfiguration configuration;

    private AppStartTasks() {
    }

    /**
     * Called once by the application when it is created.
     */
    public static void run(final IPCApplication application) {
        final IPCSearch search = application.getSearch();
        search.setRequestCallback(new UidLoader(search.getApiClient()));

        boolean planted = false;
        for (Timber.Tree tree : Timber.forest()) {
            planted |= tree instanceof CrashFilteringLogger;
        }
        if (!planted) {
            Timber.plant(new CrashFilteringLogger(Log.WARN));
        }
        CrashlyticsLogger.setEnabled(true);

        application.registerActivityLifecycleCallbacks(new LastUsageTracker(MarketingCloudSdk.getInstance()));

        final AppConfigurationRequest request = new AppConfigurationRequest(application.getSiteId(), versionName(application));
        if (IPCApplication.isSynchronousMode()) {
            loadConfiguration(search, request);
        } else {
            Completable.fromAction(() -> loadConfiguration(search, request))
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> { }, e -> Logger2.warn(e, "loading the app configuration failed"));
        }
    }

    static void loadConfiguration(final IPCSearch search, final AppConfigurationRequest request) {
        try {
            configuration = search.getApiClient().getAppConfiguration(request);
            Logger2.debug("app configuration: %s", configuration != null ? configuration.getSettings() : null);
        } catch (IOException e) {
            Logger2.warn(e, "no app configuration");
        }
    }

    /**
     * The configuration fetched at start, or null while there is none.
     */
    public static AppConfiguration getConfiguration() {
        return configuration;
    }

    private static String versionName(final IPCApplication application) {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
