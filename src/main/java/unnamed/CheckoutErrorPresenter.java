/*
 * Turns a cart error code into what the checkout error screen shows and into where closing the
 * screen leads. init stores the code, which stays UNDEFINED until then. start draws the message,
 * the button and the primary or secondary action for that code. Back press and the button both go
 * through handleClose, which picks payment retry or cart redirect from the same code.
 */
package unnamed;

public final class CheckoutErrorPresenter extends AbstractBasePresenter implements CheckoutErrorContract.Presenter {
    private final CheckoutErrorContract.View view;
    private CartErrorCode error;

    /**
     * Must be called before start to take effect. A null code makes start and handleClose throw
     * NullPointerException, since switching on a null enum does.
     */
    @Override
    public void init(CartErrorCode status) {
        this.error = status;
    }

    @Override
    public void start() {
        CheckoutErrorContract.View view = this.view;
        // The reset and the hidden progress come first, so the error-specific calls below are
        // applied to a reset view.
        view.reset();
        view.setProgressVisible(false);
        CartErrorCode error = this.error;
        // Only the payment provider failure clears this flag; every other code, including
        // UNDEFINED through default, ends with the primary action. Example: SYSTEM_FAILED gives
        // the system error, a retry button and the primary action.
        boolean primaryAction = true;
        switch (error) {
            case COMPLETE_STATUS_OFFER_RESERVATION_FAILED:
                view.showOfferReservationError();
                view.showCloseButton();
                break;
            case COMPLETE_STATUS_PAYMENT_PROVIDER_FAILED:
                view.showPaymentProviderError();
                view.showCloseButton();
                primaryAction = false;
                break;
            case COMPLETE_STATUS_SYSTEM_FAILED:
                view.showSystemError();
                view.showCloseButton();
                break;
            case CART_CALCULATION_STATUS_NOT_FOUND:
            case CART_INFO_STATUS_OFFER_NOT_FOUND:
                view.showOfferReservationError();
                view.showRetryButton();
                break;
            case SYSTEM_FAILED:
                view.showSystemError();
                view.showRetryButton();
                break;
            default:
                view.showGenericError();
                view.showRetryButton();
                break;
        }

        if (primaryAction) {
            view.showPrimaryAction();
        } else {
            view.showSecondaryAction();
        }
    }

    @Override
    public void onBackPressed() {
        this.handleClose();
    }

    @Override
    public void onButtonClick() {
        this.handleClose();
    }

    private final void handleClose() {
        CartErrorCode error = this.error;
        // A payment provider failure sends the user back to payment; every other code, including
        // UNDEFINED, redirects to the cart.
        switch (error) {
            case COMPLETE_STATUS_PAYMENT_PROVIDER_FAILED:
                this.view.showPaymentRetry();
                return;
            default:
                this.view.showCartRedirect();
        }
    }

    public CheckoutErrorPresenter(CheckoutErrorContract.View view) {
        this.view = view;
        this.error = CartErrorCode.UNDEFINED;
    }
}
