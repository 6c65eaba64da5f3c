package unnamed;

/**
 * Base of the trackers that track timings too; enabled, with no session handling of its own.
 */
public abstract class BaseTracker implements EventTracker, Analytics {

    @Override
    public void startSession() {
    }

    @Override
    public void stopSession() {
    }

    @Override
    public void trackTiming(String category, long millis, String group, String name) {
    }
}
