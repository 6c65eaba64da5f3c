/*
 * The presenter adds nothing to BasePresenter. The view supplies the order hash id as input and
 * takes four outputs: progress, the placed order, the product image and a checkout error.
 */
package unnamed;

/**
 * The order success screen: the payment came back, the order is completed at the
 * backend and shown with the product's picture; a failure leads to the checkout error screen.
 */
public interface OrderSuccessContract {

    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView {

        /**
         * The order the screen completes (its hash id from the payment's return link).
         */
        String getOrderHashId();

        void setProgressVisible(boolean visible);

        void showOrderPlaced(CheckoutOrder order);

        void showImage(String url);

        void showCheckoutError(CartErrorCode error);
    }
}
