/*
 * Decides whether to show a reCAPTCHA challenge after a network error, runs the challenge through
 * the SafetyNet client, then checks the returned token with search.verifyReCaptcha and reports the
 * outcome to the optional listener. A companion timestamp shared by all instances throttles how
 * often the challenge appears. Nothing is shown unless remote config enables it and the fragment
 * is attached to an activity. Callers enter through onNetworkError, whose result tells them
 * whether a challenge was started.
 */
package unnamed

import android.accounts.NetworkErrorException
import android.support.v4.app.Fragment
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.zalmebex.android.model.ReCaptchaResult
import de.zalmebex.android.util.Logger2
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

class ReCaptchaController : InjectionHelper.Injectable {
    private val coroutineScope: CoroutineScope

    @Inject
    lateinit var remoteConfig: FirebaseRemoteConfig
    @Inject
    lateinit var search: IPCSearch
    @Inject
    lateinit var tracker: MultiUserTracker

    private val context: Fragment
    private val listener: ReCaptchaListener?

    interface ReCaptchaListener {
        fun onReCaptchaSuccess()
        fun onReCaptchaError()
    }

    /**
     * Injection runs last, after the fields are assigned, so the lateinit members are set before
     * any method can use them.
     */
    constructor(context: Fragment, coroutineScope: CoroutineScope, listener: ReCaptchaListener?) {
        this.context = context
        this.coroutineScope = coroutineScope
        this.listener = listener
        InjectionHelper.inject(this)
    }

    /**
     * Without a listener the challenge is still shown, tracked and verified, but the outcome is
     * reported to no one.
     */
    constructor(context: Fragment, coroutineScope: CoroutineScope) {
        this.context = context
        this.coroutineScope = coroutineScope
        listener = null
        InjectionHelper.inject(this)
    }

    override fun inject(component: DiComponent) {
        component.inject(this)
    }

    /**
     * True only for a NotificationIoException that actually launched a challenge; because of the
     * short-circuit, other errors never read remote config or touch the shared timestamp.
     */
    fun onNetworkError(throwable: Throwable) =
            throwable is NotificationIoException && showReCaptchaOnce()

    // Shows the captcha at most once per RECAPTCHA_MIN_DELAY across all instances.
    private fun showReCaptchaOnce(): Boolean {
        if (!remoteConfig.getBoolean(RemoteConfigKeys.RECAPTCHA_ENABLED)) {
            return false
        }
        context.activity?.also {
            // The lock is the companion's single Duration instance, so the read, compare and write
            // of LAST_RECAPTCHA_TIME happen as one step across all instances.
            synchronized(RECAPTCHA_MIN_DELAY) {
                val now: ZonedDateTime = ZonedDateTime.now()
                val diffToLast: Duration? = LAST_RECAPTCHA_TIME?.run { Duration.between(LAST_RECAPTCHA_TIME!!, now) }
                // The gap must be strictly longer than 900 seconds: last at 10:00:00 and now at
                // 10:15:00 gives compareTo 0 and skips, while 10:15:01 shows. The first call in a
                // process sees null and always shows.
                if (diffToLast == null || diffToLast.compareTo(RECAPTCHA_MIN_DELAY) > 0) {
                    // Stamped before the asynchronous result arrives, so a failed or abandoned
                    // challenge still starts the waiting period.
                    LAST_RECAPTCHA_TIME = now
                    tracker.track(TrackingEvent(EventType.EVT_RECAPTCHA_SHOW))
                    SafetyNet.getClient(it)
                            .verifyWithRecaptcha(it.getString(R.string.gRecaptchaWebKey))
                            .addOnSuccessListener(OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse> {
                                // A null or blank token ends the flow here without any listener
                                // callback.
                                it.tokenResult
                                        ?.takeIf(String::isNotBlank)
                                        ?.also {
                                            tracker.track(TrackingEvent(EventType.EVT_RECAPTCHA_RESULT, EventAction.OK))
                                            verifyCaptchaToken(it)
                                        }
                            })
                            .addOnFailureListener(OnFailureListener {
                                Logger2.error(it, "error during verifyWithRecaptcha")
                                tracker.track(TrackingEvent(EventType.EVT_RECAPTCHA_RESULT, EventAction.ERROR))
                                listener?.onReCaptchaError()
                            })
                    // True means the challenge was requested, not that the user passed it.
                    return true
                } else {
                    Logger2.debug("skipping...")
                }
            }
        }

        return false
    }

    private fun verifyCaptchaToken(resultToken: String) {
        // Runs in the caller's scope, so cancelling that scope stops the verification and its
        // callbacks; only the network call is moved to the IO dispatcher.
        coroutineScope.launch {
            try {
                val result: ReCaptchaResult? = withContext(Dispatchers.IO) {
                    search.verifyReCaptcha(resultToken)
                }
                // A null result and a thrown exception both end in onReCaptchaError.
                if (result != null) {
                    listener?.also {
                        if (result.isSuccess()) {
                            it.onReCaptchaSuccess()
                        } else {
                            it.onReCaptchaError()
                        }
                    }
                } else {
                    Logger2.error(NetworkErrorException(), "error verifying captcha, result was null")
                    listener?.onReCaptchaError()
                }
            } catch (e: Throwable) {
                Logger2.error(e, "error verifying captcha")
                listener?.onReCaptchaError()
            }
        }
    }

    companion object {
        /**
         * Kept only in memory for the process, so the throttle resets when the app restarts.
         */
        private var LAST_RECAPTCHA_TIME: ZonedDateTime? = null
        private val RECAPTCHA_MIN_DELAY: Duration = Duration.ofSeconds(900L)
    }
}
