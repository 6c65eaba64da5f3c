/*
 * Pairs the presenter of the checkout error screen, which is given a CartErrorCode and handles the
 * back key and the main button, with a view. The view shows one of four error texts, a progress
 * state and the buttons for the way on: close, retry, back to the cart or back to the payment
 * choice.
 */
package unnamed;

/**
 * The checkout error screen: one failure's message and the way on (close, retry,
 * back to the cart or to the payment choice).
 */
public interface CheckoutErrorContract {

    interface Presenter extends BasePresenter {

        void init(CartErrorCode error);

        void start();

        void onBackPressed();

        void onButtonClick();
    }

    interface View extends BaseView {

        void reset();

        void setProgressVisible(boolean visible);

        void showOfferReservationError();

        void showPaymentProviderError();

        void showSystemError();

        void showGenericError();

        void showCloseButton();

        void showRetryButton();

        void showPrimaryAction();

        void showSecondaryAction();

        /**
         * Back to the cart (the checkout starts again).
         */
        void showCartRedirect();

        /**
         * Back to the checkout to choose another payment.
         */
        void showPaymentRetry();
    }

    /**
     * The view the screen's module provides.
     */
    interface CheckoutErrorView extends View {
    }
}
