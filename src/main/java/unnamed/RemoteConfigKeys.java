/*
 * Holds the names of two remote configuration switches and a component that pairs one lock with
 * the remote configuration repository. Callers take the lock from here to guard waiting for the
 * configuration to load.
 */
package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keys of the remote configuration switches, and the application-wide component that guards
 * waiting for the configuration to load ({@code AppUtils.waitForRemoteConfig(BaseActivity)}).
 */
public final class RemoteConfigKeys {

    public static final String NEW_TERMS_ENABLED = "AMA_new_terms_enabled";

    public static final String RECAPTCHA_ENABLED = "AMA_recaptcha_enabled";

    /**
     * One lock per instance, created up front and never replaced. Being reentrant, it lets a
     * thread that already holds it lock it again.
     */
    private final Lock lock = new ReentrantLock();

    private final RemoteConfigRepository remoteConfigRepository;

    public RemoteConfigKeys(RemoteConfigRepository remoteConfigRepository) {
        this.remoteConfigRepository = remoteConfigRepository;
    }

    public Lock getLock() {
        return lock;
    }

    public RemoteConfigRepository getRemoteConfigRepository() {
        return remoteConfigRepository;
    }
}
