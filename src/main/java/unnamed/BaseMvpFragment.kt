package unnamed

import android.os.Bundle
import de.zalmebex.android.IPCApplication
import de.zalmebex.android.util.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * BaseFragment extension that runs logic of the Model-View-Presenter design pattern.
 */
abstract class BaseMvpFragment<T : BasePresenter> : BaseFragment(), MvpBaseView<T> {

    private lateinit var mvpPresenter: T

    override fun getPresenter(): T = mvpPresenter

    override fun setPresenter(t: T) {
        mvpPresenter = t
    }

    // -------------------------
    // View's logic functions
    // -------------------------

    /**
     * All components that view needs should be initialised to the `presenter` property in this method.
     *
     * Keep this method clean - create new components in `onCreate()`, don't do its call backs etc.
     */
    protected abstract fun onCreatePresenter(savedInstanceState: Bundle?)

    /**
     * View should check if this condition is `true` to make further ui operations if needed.
     */
    override fun isViewActive(): Boolean = isAdded

    /**
     * Default value is false!
     *
     * Set this to true to load pages only when remote config was fetched
     */
    protected open fun waitForRemoteConfig(): Boolean {
        return false
    }

    // -------------------------
    // Android lifecycle Callback logic functions
    // -------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created right after the base onCreate, so it exists before any later
        // lifecycle callback reads the lateinit property.
        onCreatePresenter(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (waitForRemoteConfig() && !IPCApplication.isSynchronousMode()) {
            // When waiting is required, the session starts only after the remote config step
            // finishes on the IO dispatcher, so the presenter never starts with an unfetched
            // config.
            launch {
                withContext(Dispatchers.IO) {
                    Logger2.b("wait for remote config")
                    AppUtils.waitForRemoteConfig(baseActivity)
                }
                presenter.onSessionStart()
            }
        } else {
            // Without waiting, or with config already available, the session starts synchronously
            // on every resume.
            presenter.onSessionStart()
        }
    }

    override fun onDestroy() {
        // The presenter is told to stop before the base teardown runs, while the fragment is still
        // intact.
        presenter.onSessionStop()
        super.onDestroy()
    }

    override fun attachButterKnife(): Boolean {
        return true
    }
}
