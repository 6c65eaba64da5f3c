package unnamed

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import de.zalmebex.android.util.Logger2

/**
 * This class is responsible for tracking the page views of [PageViewTrackable]s with page specific parameters
 */
class PageViewTrackingController {

    /**
     * Minimum interval we use for tracking pageviews twice for same page
     */
    private val DURATION_FOR_TAKING_A_FRESH_TRACK = 3 * 60 * 1000 // 3 minutes

    /**
     * For identifying the initial page view and all subsequent page views
     */
    var uniqueId: Int? = null
        private set
    /**
     * Last known screen orientation, used to detect orientation changes between page views
     */
    private var lastScreenOrientationPortrait: Boolean? = null

    fun onCreate(context: Context?, savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // The stored value is the last orientation. Restoring it lets a rotation that
            // recreated the page show up as an orientation change, so the repeated view is
            // skipped.
            lastScreenOrientationPortrait = savedInstanceState.getBoolean("page_orientation_changed")
            // Keeping the id makes the recreated page count as the same page. A missing key reads
            // as 0.
            uniqueId = savedInstanceState.getInt("page_unique_id")
        }
        else {
            uniqueId = DimenUtils.generateUniqueId()
        }
        if (lastScreenOrientationPortrait == null) {
            lastScreenOrientationPortrait = DimenUtils.isPortrait(context)
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        lastScreenOrientationPortrait?.let {
            outState.putBoolean("page_orientation_changed", it)
        }
        uniqueId?.let {
            outState.putInt("page_unique_id", it)
        }
    }

    fun onPageVisible(owner: PageViewTrackable) {
        trackPageView(owner)
    }

    /**
     * Track a page view to [PageViewTrackable.pageTracker]
     * Adds the page tracking properties of the trackable and the [uniqueId] to the [TrackingEvent] before sending it
     */
    private fun trackPageView(trackable: PageViewTrackable) {
        // Without a tracking id nothing is tracked, and the stored orientation is not updated.
        val event = TrackingEvent(trackable.pageTrackingId ?: return, trackable.pageTrackingScope)
        if (shouldTrackPageView(trackable, event.eventType)) {
            event.setProperties(trackable.pageTrackingProperties)
            // This check runs after shouldTrackPageView, which has already updated the stored
            // orientation.
            event.pageUniqueId = (uniqueId ?: return).toLong()
            trackable.pageTracker?.track(event)
        }
    }

    /**
     * Skips a page view of the same event as the last tracked one after an orientation change,
     * or when it was already tracked within [DURATION_FOR_TAKING_A_FRESH_TRACK] with the same [uniqueId]
     */
    private fun shouldTrackPageView(trackable: PageViewTrackable, trackId: EventType): Boolean {
        var lastWrapper = trackable.pageTracker?.latestWrapper()
        val isOrientationChanged = lastScreenOrientationPortrait != DimenUtils.isPortrait(trackable.context)
        // Updated on every check, so only the first view after a rotation counts as an orientation
        // change.
        lastScreenOrientationPortrait = DimenUtils.isPortrait(trackable.context)
        // For the same event, skip after a rotation. Otherwise track once 3 minutes have passed,
        // or when the page id differs or is unset.
        return if (lastWrapper != null && lastWrapper.item is TrackingEvent) {
            val lastItem = lastWrapper.item as TrackingEvent
            // True while the last track is less than 3 minutes old. For example, last at 100000 ms
            // and now 250000 ms: 100000 + 180000 > 250000.
            val isEnough = lastWrapper.timestamp + DURATION_FOR_TAKING_A_FRESH_TRACK > SystemClock.elapsedRealtime()
            // A different event is always tracked, even right after a rotation.
            if (lastItem.eventType.event != trackId.event) {
                return true
            }
            (!isOrientationChanged && (!isEnough || uniqueId?.run { lastItem.pageUniqueId != toLong() } ?: true)).also {
                if (!it) {
                    Logger2.log("%s[%d] skip trackPageView, isOC=%s, timeLimit=%s", javaClass.simpleName, uniqueId, isOrientationChanged, isEnough)
                }
            }
        }
        else {
            // With no earlier item of this type, always track.
            true
        }
    }
}
