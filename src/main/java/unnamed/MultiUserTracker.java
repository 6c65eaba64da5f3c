/*
 * Fans each tracked item out over a thread-safe list of backends. trackForScope filters each
 * backend by enabled state, by the item's allowed names and by scope, then calls onScreen or
 * onEvent and catches runtime failures per backend. It also remembers the latest item with its
 * time. The excluded-category set is fixed at construction and is only consulted through the
 * helper methods; tracking itself never checks it. Session calls and release reach every backend,
 * enabled or not.
 */
package unnamed;

import de.zalmebex.android.util.Logger2;

import android.os.SystemClock;

import de.zalmebex.android.model.Category;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's tracker: hands each tracked item to every enabled backend ({@link EventTracker})
 * that the item allows. Page views (items of a {@code SCR_*} {@link EventType}) reach the backends
 * as screens, all other items as events. An item of scope {@link TrackingScope#FIREBASE} goes only
 * to the analytics service ({@link Analytics}). Items in excluded categories are not tracked by
 * callers that check {@link #isExcludedCategory(long)}.
 */
public class MultiUserTracker implements EventTracker {

    /**
     * Copy-on-write, so loops in track see a snapshot, and adding or releasing backends from
     * another thread never breaks a running loop.
     */
    private final List<EventTracker> trackers = new CopyOnWriteArrayList<>();

    /**
     * Copied at construction, so later changes to the passed collection have no effect; a null
     * collection throws.
     */
    private final Set<Long> excludedCategories;

    /**
     * Volatile, so latestWrapper on another thread sees the newest Wrapper.
     */
    private volatile Wrapper latest;

    public MultiUserTracker(Collection<Long> excludedCategories) {
        this.excludedCategories = Collections.unmodifiableSet(new HashSet<>(excludedCategories));
    }

    /**
     * Adds a backend and initializes it.
     */
    public final void addTracker(EventTracker tracker) {
        // Initialized before it is added, so no item reaches an uninitialized backend.
        tracker.init();
        trackers.add(tracker);
    }

    public final List<EventTracker> getTrackers() {
        // A read-only view of the live list, not a copy.
        return Collections.unmodifiableList(trackers);
    }

    /**
     * @return the first backend of the given type, or null
     */
    public final <T> T findTracker(Class<T> type) {
        for (EventTracker tracker : trackers) {
            if (type.isInstance(tracker)) {
                return type.cast(tracker);
            }
        }
        return null;
    }

    public final <T> T getTracker(Class<T> type) {
        return findTracker(type);
    }

    /**
     * The last item tracked, with the time it was tracked.
     */
    public final Wrapper latestWrapper() {
        return latest;
    }

    /**
     * Tracks a page view or an event.
     *
     * @return true when at least one backend took the item
     */
    @Override
    public boolean track(TrackingItem item) {
        // Only a TrackingEvent carries a scope; any other item goes to all backends.
        return trackForScope(item, item instanceof TrackingEvent ? ((TrackingEvent) item).scope : null);
    }

    /**
     * Tracks the item with the backends of the scope (all for null or {@link TrackingScope#ALL}).
     */
    public boolean trackForScope(TrackingItem item, TrackingScope scope) {
        if (item == null) {
            return false;
        }
        // Recorded even when no backend takes the item.
        latest = new Wrapper(item, SystemClock.elapsedRealtime());
        Logger2.debug("track %s, scope=%s", item, scope);
        boolean pageView = isPageView(item);
        boolean tracked = false;
        for (EventTracker tracker : trackers) {
            // A backend is skipped when it is disabled, when the item does not name it, or, for
            // FIREBASE scope, when it is not an Analytics.
            if (!tracker.isEnabled() || !isAllowed(tracker, item)
                    || (scope == TrackingScope.FIREBASE && !(tracker instanceof Analytics))) {
                continue;
            }
            try {
                // |= still calls every backend; the result is true if any of them returned true.
                tracked |= pageView ? tracker.onScreen(item) : tracker.onEvent(item);
            } catch (RuntimeException e) {
                // One failing backend must not keep the item from the others.
                Logger2.error(e, "tracker %s failed", tracker.getClass().getSimpleName());
            }
        }
        return tracked;
    }

    @Override
    public boolean trackEvent(TrackingItem item) {
        // Both entry points go through track, so the item's type decides the kind: trackPageView
        // with a non-SCR_ event still sends an event.
        return track(item);
    }

    @Override
    public boolean trackPageView(TrackingItem item) {
        return track(item);
    }

    /**
     * Tracks an event of the given type with one parameter.
     */
    public boolean trackEvent(EventType type, String key, String value) {
        TrackingEvent event = new TrackingEvent(type);
        event.put(key, value);
        return track(event);
    }

    @Override
    public void startSession() {
        // Unlike track, session calls skip no backend.
        for (EventTracker tracker : trackers) {
            tracker.startSession();
        }
    }

    @Override
    public void stopSession() {
        for (EventTracker tracker : trackers) {
            tracker.stopSession();
        }
    }

    @Override
    public void release() {
        for (EventTracker tracker : trackers) {
            tracker.release();
        }
        // Cleared after release, so later items reach no backend and track returns false until
        // addTracker runs again.
        trackers.clear();
    }

    public final boolean isExcludedCategory(long categoryId) {
        return excludedCategories.contains(categoryId);
    }

    /**
     * True when any of the ids is excluded; a null list excludes nothing.
     */
    public final boolean isExcludedCategories(Collection<Long> categoryIds) {
        if (categoryIds != null) {
            for (Long categoryId : categoryIds) {
                // Null ids are skipped; the first excluded id ends the loop.
                if (categoryId != null && isExcludedCategory(categoryId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The id to track for an item in these categories: the first one that is not excluded, or 0.
     */
    public final long resolveCategoryId(Collection<Category> categories) {
        if (categories != null) {
            for (Category category : categories) {
                // Ids of 0 or below and excluded ids are passed over. For example, ids 5
                // (excluded), 0 and 12 give 12, and a list with no fitting id gives 0.
                if (category != null && category.getId() > 0 && !isExcludedCategory(category.getId())) {
                    return category.getId();
                }
            }
        }
        return 0L;
    }

    /**
     * Page views are the items of a screen type ({@code SCR_*}).
     */
    static boolean isPageView(TrackingItem item) {
        // Any type whose name starts with SCR_ makes a page view; an item that is not a
        // TrackingEvent, or has no type, is always an event.
        return item instanceof TrackingEvent && ((TrackingEvent) item).type != null
                && ((TrackingEvent) item).type.name().startsWith("SCR_");
    }

    /**
     * An item limited to some backends names them by simple class name.
     */
    private static boolean isAllowed(EventTracker tracker, TrackingItem item) {
        // A null or empty list allows every backend.
        String[] allowed = item.getAllowedTrackers();
        if (allowed == null || allowed.length == 0) {
            return true;
        }
        // Names are compared by exact, case-sensitive simple class name, so a subclass of a named
        // backend is not allowed.
        String name = tracker.getClass().getSimpleName();
        for (String allowedName : allowed) {
            if (name.equals(allowedName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A tracked item and the {@link SystemClock#elapsedRealtime()} at which it was tracked.
     */
    public static final class Wrapper {

        public final TrackingItem item;

        /**
         * Milliseconds since boot, so it keeps counting through sleep and ignores wall-clock
         * changes.
         */
        public final long timestamp;

        Wrapper(TrackingItem item, long timestamp) {
            this.item = item;
            this.timestamp = timestamp;
        }
    }
}
