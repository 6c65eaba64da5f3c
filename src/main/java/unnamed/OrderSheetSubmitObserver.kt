package unnamed

import com.apollographql.apollo.api.Response
import unnamed.BaseView
import de.zalmebex.android.util.DefaultMvpObserver
import unnamed.OrderSheetSubmitMutation

class OrderSheetSubmitObserver(
    view: BaseView<*>,
    private val presenter: CheckoutPresenter,
    private val navigateOnSuccess: Boolean
) : DefaultMvpObserver<Response<OrderSheetSubmitMutation.Data?>>(view) {
    override fun onSuccess(result: Response<OrderSheetSubmitMutation.Data?>) {
        // A response without data or without singleStepOrderSheetSubmit is handled as a failure:
        // progress is hidden and a generic error is shown.
        result.data()?.singleStepOrderSheetSubmit?.let {
            presenter.handleOrderSheetSubmit(it, navigateOnSuccess)
        } ?: run {
            presenter.view.hideProgress()
            presenter.view.showError(null)
        }
    }

    /**
     * The progress is hidden, a generic error is shown and the error is passed on to the base
     * handling.
     */
    override fun onError(throwable: Throwable) {
        presenter.view.hideProgress()
        presenter.view.showError(null)
        super.onError(throwable)
    }
}
