/*
 * Applies a map of defaults to a FirebaseRemoteConfig and activates fetched values, then releases
 * a one-shot latch so waiting readers can go on. The volatile loading flag lets any thread check
 * whether a load is under way.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Loads the remote configuration once. Readers that need the loaded values wait on
 * {@link #getLatch()} while {@link #isLoading()}.
 */
public final class RemoteConfigRepository {

    private final FirebaseRemoteConfig config;
    /**
     * Count of one: the first load releases all waiters, and later countDown calls leave it at
     * zero.
     */
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile boolean loading;

    public RemoteConfigRepository(FirebaseRemoteConfig config) {
        this.config = config;
    }

    /**
     * Sets the defaults and activates what was fetched; there is no remote backend, so the
     * defaults stay in force.
     */
    public void load(Map<String, Object> defaults) {
        loading = true;
        try {
            config.setDefaults(defaults);
            config.activateFetched();
        } finally {
            // Runs in finally so waiters are released and the flag cleared even when setDefaults
            // or activateFetched throws.
            loading = false;
            latch.countDown();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Counted down once the first load has finished.
     */
    public CountDownLatch getLatch() {
        return latch;
    }
}
