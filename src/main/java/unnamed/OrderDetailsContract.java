/*
 * The presenter starts the screen, reacts to each tappable part of the order page through its own
 * method, handles sign-out and supplies tracking properties. The view shows every part of the
 * order through single show, hide or visibility calls, and carries out navigation, phone calls and
 * tracking when the presenter asks.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

/**
 * The details of one order: product, dates, prices, payment, addresses, shipment
 * tracking with its timeline, the shop and the ways to support.
 */
public interface OrderDetailsContract {

    interface Presenter extends BasePresenter {

        void start();

        void onProductClick();

        void showDetails();

        void onShopElektroGClick();

        void onShopImprintClick();

        void onShopPrivacyClick();

        void onShopRevocationClick();

        void onShopTermsClick();

        void onOrderHistoryClick();

        void onTrackingNumberClick();

        void onSupportClick();

        void onRateProductClick();

        void onReturnOrCancelOrderClick();

        void onSupportPhoneClick();

        void onLogout(LogoutEvent event);

        Map<String, Object> getPageTrackingProperties();

        Map<String, Object> getShippingServiceTrackingProperties();
    }

    interface View extends BaseView {

        SimpleDateFormat getDateFormat();

        void showContent();

        void showError(String message);

        void close();

        void showProductName(String name);

        void showProductImage(String url);

        /**
         * The price and quantity are boxed, so a missing value can be passed through as null.
         */
        void showProductPrice(Double price, Long quantity);

        void showOrderNumber(String orderHashId);

        void showOrderDate(String date);

        void showTicket(TicketFields ticket);

        void showTrackingNumber(String trackingNumber);

        void showTransportLogo(String logoName);

        void showTrackingLink();

        /**
         * The tracking link, support phone, status and billing address each have their own hide
         * call next to their show call.
         */
        void hideTrackingLink();

        void showDeliveryDate(String date);

        void showOrderAction(OrderAction action);

        void showRating();

        void showCustomerEmail(String email);

        /**
         * Collapsing the timeline and showing its details are separate calls, each with its own
         * flag.
         */
        void setTimelineCollapsed(boolean collapsed);

        void showTimelineDetails(boolean visible);

        void showTimeline(List<OrderDetailsQuery.TimelineCheckpoint> timeline);

        void showRevocationDate(String date);

        void showSupportPhone(String phone);

        void showSupportPhoneConditions(String conditions);

        void hideSupportPhone();

        /**
         * The logo name comes with the payment info, so the presenter picks the logo and the view
         * only shows it.
         */
        void showPaymentInfo(OrderDetailsQuery.PaymentInfo paymentInfo, String logoName);

        void showPaymentMethod(PaymentMethodType method);

        void showStatus(String statusKey);

        void hideStatus();

        /**
         * These amounts are boxed, like the product price, and may be null.
         */
        void showLineItemPriceValue(Double value);

        void showShippingCostsValue(Double value);

        void showTotalPriceValue(Double value);

        void showShippingAddress(String text);

        void showBillingAddress(String text);

        void hideBillingAddress();

        void showShopName(String name);

        void showShopAddress(String text);

        void setShopTermsVisible(boolean visible);

        void showShopContactInfo(String contactInfo);

        /**
         * From here on, the calls leave the page: product, link, order history, support form,
         * rating, phone dialer, and the tracking hook.
         */
        void openProduct(long productId);

        void openUrl(String url);

        void openOrderHistory(String orderHashId);

        /**
         * The support form gets the mode, an OrderBundle describing the order, and an event type.
         */
        void openSupport(OrderSupportMode type, OrderBundle order, EventType eventType);

        void openRateProduct(String productName, long productId);

        void callSupportPhone(String phone);

        void track(TrackingItem item);
    }
}
