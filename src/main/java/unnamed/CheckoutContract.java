/*
 * Declares the calls that the checkout presenter and its helpers make on the screen, grouped by
 * area: cart state and progress, product and shop, quantity, prices, fulfilment options, payment,
 * customer data, and the links that leave the screen. The view is also a CoroutineScope, so the
 * presenter can launch work on it, such as storing a placed order. That work then ends when the
 * view's scope ends.
 */
package unnamed;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import org.joda.money.Money;

/**
 * The native checkout screen: what {@link CheckoutPresenter} and its observers
 * ({@link CartObserver}, {@link OrderSheetSubmitObserver}, the link click listeners) ask of it.
 */
public interface CheckoutContract {

    /**
     * The checkout screen as the presenter drives it.
     */
    @SuppressWarnings("rawtypes")
    interface CheckoutView extends BaseView, CoroutineScope {

        // ---- cart
        void showCartContent();

        /**
         * For an order sheet answer with no status, or one that converts to UNDEFINED, the
         * presenter passes SYSTEM_FAILED, so handleOrderSheetSubmit always hands over a concrete
         * code.
         */
        void showCartError(CartErrorCode error);

        /**
         * A failure without a cart error code; {@code message} may be null (a generic text).
         */
        void showError(String message);

        /**
         * The presenter calls this for the first cart load and for a submit, never for a refresh.
         */
        void showProgress();

        /**
         * Called whenever a cart load ends and for each outcome of a submit, so it can arrive
         * without a matching showProgress, as after a refresh.
         */
        void hideProgress();

        void hideRefreshing();

        void showCheckoutReady();

        /**
         * The listener receives the tag of the link clicked in the message. The presenter's
         * CalculationErrorAction opens the shop page for "[leadout]" and calculates the cart again
         * for any other tag.
         */
        void showCalculationError(CalculateStatus status, List<String> extras, LinkClickListener action);

        /**
         * The notice is the one hasCalculationNotice tests for: the calculation marks a phone
         * number as mandatory.
         */
        void showCalculationNotice();

        void hideCalculationNotice();

        void highlightCalculationNotice();

        /**
         * By the presenter file's editable property, a calculation is editable when it offers more
         * than one payment option.
         */
        void showEditControls();

        void hideEditControls();

        void showMessages(String messages);

        void hideMessages();

        // ---- product, shop and offer details
        void showProductName(String name);

        void showProductImage(String url);

        void hideProductImage();

        void showShopName(String name);

        void showShopLogo(String url);

        void showDetailsStart();

        void hideDetails();

        void showDelivery(DeliveryStatus status, String text);

        void hideDelivery();

        void showFreeReturnDays(int days);

        void hideFreeReturnDays();

        // ---- quantity
        void showQuantity(int quantity, int available);

        void showQuantitySelection();

        void hideQuantitySelection();

        void showQuantityReduced();

        void showQuantityLimit(int limit);

        void showAvailable();

        void showUnavailable();

        // ---- prices
        void showSingleItemPrice(Money price);

        void showBasePrice(Money price, String unit);

        void hideBasePrice();

        void showShippingPrice(Money price);

        void showTotalPrice(Money price);

        void showPaymentCosts(Money costs);

        void hidePaymentCosts();

        // ---- fulfilment options (forwarding, two-man handling, disposal)
        void resetFulfillmentOptions();

        void hideFulfillmentCosts();

        void showMultipleFulfillmentOptions();

        void showFulfillmentIncluded();

        void showNoFulfillmentIncluded();

        void showForwardingStart();

        void showForwardingCost(Money cost);

        void showForwardingAlone();

        void showForwardingWithOthers();

        void showForwardingSummary();

        void showForwardingOnly();

        void showTwoManStart();

        void showTwoManCost(Money cost);

        void showTwoManAlone();

        void showTwoManWithDispose();

        void showTwoManSummary();

        void showTwoManOnly();

        void showDisposeStart();

        void showDisposeCost(Money cost);

        void showDisposeSummary();

        void showDisposeOnly();

        // ---- payment
        void showPaymentOptions(List<CheckoutCartQuery.PaymentOption> options, boolean separateFulfillment);

        void showPaymentMethodSelected();

        /**
         * The presenter keeps the chosen method in its Order, and selectPaymentMethod recalculates
         * only when the method actually changed.
         */
        void showPaymentMethod(PaymentMethod method);

        // ---- customer data
        void showEmail(String email);

        /**
         * The number can be null: the presenter passes the one the customer gave or, if there is
         * none, the cart's, and both may be absent.
         */
        void showPhoneNumber(String phoneNumber);

        /**
         * The phone number was refused (missing where the shop needs one, or not a phone number).
         */
        void showPhoneNumberError();

        void showAddressPlaceholder();

        /**
         * The order lacks this customer data (a guest's e-mail address, the billing address): it is
         * asked for.
         */
        void showCustomerDataMissing(CustomerDataType type);

        void hideAddressPlaceholder();

        void showBillingAddressContainer();

        void showBillingAddress(String address);

        /**
         * The text comes from formatAddress: up to four lines (name, street with supplement,
         * postal code with city, country), with blank lines left out.
         */
        void showDeliveryAddress(String address);

        /**
         * Called by the presenter's showDeliveryAddress when it is given no address.
         */
        void hideDeliveryAddress();

        // ---- links and results
        void openUrl(String url);

        /**
         * The offer's page in its shop, taken from the cart's offer.
         */
        void openLeadoutUrl(String url);

        void openZalmebexPrivacy();

        void openZalmebexTerms();

        /**
         * The order was submitted: continue at the payment provider's page (its return link leads to
         * the success screen).
         */
        void openPaymentProvider(String url);
    }

    /**
     * The view the checkout module provides.
     */
    interface View extends CheckoutView {
    }
}
