/*
 * Abstract fragment that loads a result of type T with doInBackground and switches the layout
 * between progress, error and result states. onViewCreated starts the first load through
 * updateViewVisibility, which runs waitForRemoteConfig on Dispatchers.IO and passes the outcome to
 * onLoadFinished and then showResult. A null result, unless acceptNullResult allows it, and any
 * IOException go through handleError, where the ReCaptchaController may take over and later call
 * onReCaptchaSuccess or onReCaptchaError. In synchronous mode onActivityCreated loads directly
 * instead and updateViewVisibility does nothing. Views looked up by id are cached until
 * onDestroyView clears the cache.
 */
package unnamed

import android.accounts.NetworkErrorException
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import de.zalmebex.android.IPCApplication
import de.zalmebex.android.R
import de.zalmebex.android.util.Logger2
import java.io.IOException
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AsyncDataFragment<T> : BaseSearchFragment(), ReCaptchaController.ReCaptchaListener {
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Set in onCreate, so handleError must not run before onCreate.
     */
    private lateinit var reCaptchaController: ReCaptchaController
    /**
     * Created on the first findCachedView call and emptied, not dropped, by clearViewCache.
     */
    private var viewCache2: HashMap<Int, View?>? = null
    protected abstract val layoutResourceId: Int
    @Throws(IOException::class)
    protected abstract fun doInBackground(): T?
    protected open fun acceptNullResult(): Boolean {
        return false
    }

    /**
     * Default false, so the load does not wait for remote config.
     */
    protected open fun shouldShowProgress(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // In this mode the data is loaded synchronously instead of in a coroutine
        if (IPCApplication.isSynchronousMode()) {
            try {
                // showResult returns at once if the view or activity is null. On IOException the
                // layouts stay as they are.
                showResult(view, doInBackground())
            } catch (e: IOException) {
                Logger2.d(e, "error in background operation")
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reCaptchaController = ReCaptchaController(this, this, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // false resets the layouts to the progress state before the first load starts.
        updateViewVisibility(view, false)
    }

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        Logger2.b("%s doCreateView", javaClass.simpleName)
        val rootView = inflater.inflate(layoutResourceId, container, false)
        swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh)
        if (swipeRefreshLayout != null) {
            // The spread operator passes the colour array as the vararg.
            swipeRefreshLayout!!.setColorSchemeResources(*IPCApplication.getRefreshColors())
            swipeRefreshLayout!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // true leaves the layouts as they are while the swipe indicator shows
                    // progress, and still reloads.
                    refresh(true)
                }
            })
        }
        return rootView
    }

    override fun attachButterKnife(): Boolean {
        return true
    }

    /**
     * awaitResult false shows the progress state: errorrafview and progressview visible, errorview
     * and resultlayout hidden. Both values start a new load.
     */
    protected open fun updateViewVisibility(view: View, awaitResult: Boolean) {
        if (IPCApplication.isSynchronousMode()) return

        if (!awaitResult) {
            val errorRafLayout = view.findViewById<View>(R.id.errorrafview)
            if (errorRafLayout != null) errorRafLayout.visibility = View.VISIBLE

            val progressBar = view.findViewById<View>(R.id.progressview)
            if (progressBar != null) progressBar.visibility = View.VISIBLE

            val errorLayout = view.findViewById<View>(R.id.errorview)
            if (errorLayout != null) errorLayout.visibility = View.GONE

            val resultLayout = view.findViewById<View>(R.id.resultlayout)
            if (resultLayout != null) resultLayout.visibility = View.GONE
        }

        // Load the data off the main thread and hand the result to onLoadFinished
        launch {
            try {
                // shouldShowProgress() is evaluated on the IO dispatcher here, so overrides must
                // not touch views; when it returns true, waitForRemoteConfig calls
                // AppUtils.waitForRemoteConfig before loading.
                val result = withContext(Dispatchers.IO) { waitForRemoteConfig(shouldShowProgress()) }
                // The NetworkErrorException gives the ReCaptchaController the same chance to
                // handle a null result as a real network failure.
                if (result == null && !acceptNullResult()) {
                    handleError(NetworkErrorException(), "result was null")
                } else {
                    onLoadFinished(result)
                }
            } catch (e: IOException) {
               // Only IOException is caught. Any other exception is not handled here.
               handleError(e, "got an exception, " + e.javaClass)
            }
        }
    }


    // The ReCaptcha controller gets the first chance to handle the error; otherwise the error state is shown
    private fun handleError(e: Exception, message: String) {
        Logger2.d(e, message)
        // If onNetworkError returns true, onLoadFinished is not called here; the listener
        // callbacks finish the load later.
        if (!reCaptchaController.onNetworkError(e)) {
            onLoadFinished(null)
        }
    }

    protected open fun refresh(showProgressbar: Boolean) {
        val view = view
        if (view != null) {
            updateViewVisibility(view, showProgressbar)
        }
    }

    /**
     * Runs on the IO dispatcher, so the remote-config wait blocks that thread before
     * doInBackground runs.
     */
    fun waitForRemoteConfig(awaitResult: Boolean): T? {
        if (awaitResult) {
            AppUtils.waitForRemoteConfig(baseActivity)
        }

        return doInBackground()
    }

    protected open fun onLoadFinished(result: T?) {
        Logger2.b("* onLoadFinished, class=%s", javaClass.simpleName)
        if (swipeRefreshLayout != null) {
            // Cleared on both success and error so the swipe spinner always stops.
            swipeRefreshLayout!!.isRefreshing = false
        }
        val view = view
        if (view != null) {
            showResult(view, result)
        } else {
            Logger2.b("view == NULL!")
        }
    }

    fun showResult(view: View?, result: T?) {
        // A null activity means the fragment is detached, so the views are left as they are.
        if (view == null || activity == null) {
            Logger2.b("* %s, doOnLoadFinished, view == NULL", javaClass.simpleName)
            return
        }

        val resultLayout = view.findViewById<View>(R.id.resultlayout)

        val errorRafLayout = view.findViewById<View>(R.id.errorrafview)
        // Unlike updateViewVisibility, these views are searched only inside errorrafview, so they
        // are null when errorrafview is missing.
        val errorLayout = errorRafLayout?.findViewById<View>(R.id.errorview) ?: null
        val errorProgressBar = errorRafLayout?.findViewById<View>(R.id.progressview) ?: null

        if (result == null && !acceptNullResult()) {
            applyVisibility(resultLayout, View.GONE)

            if (errorRafLayout != null) {
                applyVisibility(errorRafLayout, View.VISIBLE)
                applyVisibility(errorLayout, View.VISIBLE)
                applyVisibility(errorProgressBar, View.GONE)

                val errorHeaderView = errorRafLayout.findViewById<TextView>(R.id.error_header)!!

                // When isContextAvailable is false the connect-to-network text is shown; otherwise
                // the try-a-different-search text.
                if (!isContextAvailable) {
                    errorHeaderView.setText(R.string.error_please_connect_to_rth_network)
                } else {
                    errorHeaderView.setText(R.string.error_please_try_a_different_search)
                }

                val reloadButton = errorRafLayout.findViewById<Button>(R.id.retry_button)!!
                // Enabled again on each error display, because a click disables it until the next
                // one.
                reloadButton.isEnabled = true
                reloadButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        reloadButton.isEnabled = false
                        applyVisibility(errorLayout, View.GONE)
                        applyVisibility(errorProgressBar, View.VISIBLE)

                        // false resets the layouts and starts a new load through the coroutine
                        // path.
                        updateViewVisibility(view, false)
                    }
                })
            }
        } else {
            // A null result only gets here when acceptNullResult is true, and then populateView is
            // skipped.
            result?.let { populateView(view, it) }

            if (errorRafLayout != null) applyVisibility(errorRafLayout, View.GONE)
            if (errorLayout != null) applyVisibility(errorLayout, View.GONE)
            if(resultLayout != null) applyVisibility(resultLayout, View.VISIBLE)
        }
    }

    protected abstract fun populateView(view: View, result: T)

    override fun onReCaptchaSuccess() {
        // After a passed captcha the layouts go back to the progress state and the data is loaded
        // again.
        refresh(false)
    }

    override fun onReCaptchaError() {
        onLoadFinished(null)
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed view, so keeping them would hand out detached
        // views.
        clearViewCache()
    }

    override fun findCachedView(pResId: Int): View? {
        if (viewCache2 == null) {
            viewCache2 = HashMap()
        }
        // A missing id is stored as null, so the next call searches again. For example, id X
        // absent gives null and then a fresh findViewById on the next call.
        var v: View? = viewCache2!![pResId]
        if (v == null) {
            val view = view
            if (view == null) {
                // With no view, nothing is cached and null is returned.
                return null
            }
            v = view.findViewById(pResId)
            viewCache2!![pResId] = v
        }
        return v
    }

    override fun clearViewCache() {
        if (viewCache2 != null) {
            viewCache2!!.clear()
        }
    }

    companion object {

        private fun applyVisibility(view: View?, visibility: Int) {
            // A null view is ignored, so callers can pass views that may be missing from the
            // layout.
            view?.let { it.visibility = visibility }
        }
    }

}
