/*
 * Acts as the view side of the order details screen. It creates its presenter from the order hash
 * id in its arguments and from any saved timeline state. The presenter then pushes data through
 * the contract's show, hide and open methods. Most of these write into views under root through
 * the text and hide helpers, and they do nothing before the view exists. Taps are forwarded to the
 * presenter. Some contract calls are only logged. The timeline collapse state that the presenter
 * reports is kept in a field, saved with the instance state, and passed back to a new presenter
 * when the fragment is recreated.
 */
package de.zalmebex.android.feature.orders.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.util.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.OrderSupportMode;
import unnamed.BaseMvpFragment;
import unnamed.EventType;
import unnamed.ImageLoader;
import unnamed.LogoutEvent;
import unnamed.OrderAction;
import unnamed.OrderBundle;
import unnamed.OrderDetailsContract;
import unnamed.OrderDetailsPresenter;
import unnamed.OrderDetailsQuery;
import unnamed.PaymentMethodType;
import unnamed.TicketFields;
import unnamed.TrackingItem;

/**
 * The details of one order, opened from the order history: product, dates,
 * prices, payment, addresses, parcel tracking and timeline, the shop, and support.
 */
public class OrderDetailsFragment extends BaseMvpFragment<OrderDetailsContract.Presenter> implements OrderDetailsContract.View {
    /**
     * Written by newInstance and read back in onCreatePresenter. The presenter gets null when the
     * arguments are missing.
     */
    public static final String KEY_ORDER_HASH_ID = "orderHashId";
    private static final String KEY_TIMELINE_COLLAPSED = "timelineCollapsed";

    /**
     * Formats every price shown here as German currency; for example, 12.5 becomes "12,50 €".
     */
    private final NumberFormat priceFormat = NumberFormat.getCurrencyInstance(Locale.GERMANY);
    private View root;
    /**
     * Boxed so that null can mean the presenter has not reported a state yet. In that case nothing
     * is saved, and the next presenter also receives null.
     */
    private Boolean timelineCollapsed;

    public static OrderDetailsFragment newInstance(String orderHashId) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_ORDER_HASH_ID, orderHashId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onCreatePresenter(Bundle savedInstanceState) {
        // Gives null rather than false when there is no saved state or the key was never stored,
        // so "unknown" survives recreation.
        Boolean collapsed = savedInstanceState != null && savedInstanceState.containsKey(KEY_TIMELINE_COLLAPSED)
                ? savedInstanceState.getBoolean(KEY_TIMELINE_COLLAPSED) : null;
        setPresenter(new OrderDetailsPresenter(this, getArguments() != null ? getArguments().getString(KEY_ORDER_HASH_ID) : null, collapsed));
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (timelineCollapsed != null) {
            bundle.putBoolean(KEY_TIMELINE_COLLAPSED, timelineCollapsed);
        }
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        // Kept for all the show methods. Each one checks it, so calls that arrive before the view
        // is created are ignored.
        root = inflater.inflate(R.layout.fragment_order_details, container, false);
        root.findViewById(R.id.order_details_product).setOnClickListener(v -> getPresenter().onProductClick());
        root.findViewById(R.id.order_details_track).setOnClickListener(v -> getPresenter().onTrackingNumberClick());
        root.findViewById(R.id.order_details_support).setOnClickListener(v -> getPresenter().onSupportClick());
        root.findViewById(R.id.order_details_action).setOnClickListener(v -> getPresenter().onReturnOrCancelOrderClick());
        root.findViewById(R.id.order_details_timeline).setOnClickListener(v -> getPresenter().showDetails());
        // The shop name is the tap target for the shop terms. setShopTermsVisible only switches
        // its clickability; the listener set here stays in place.
        root.findViewById(R.id.order_details_shop_name).setOnClickListener(v -> getPresenter().onShopTermsClick());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(getString(R.string.order_details_title));
    }

    @Override
    protected boolean registerToEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        getPresenter().onLogout(event);
    }

    @Override
    public EventType getPageTrackingId() {
        return EventType.SCR_APP_ORDERHISTORY_OVERVIEW;
    }

    @Override
    public Map<String, Object> getPageTrackingProperties() {
        return getPresenter().getPageTrackingProperties();
    }

    /**
     * Sets the text, then shows the view only when the value is non-null and hides it for null.
     * Callers that pass a formatted getString result therefore always show their row. It returns
     * null when there is no root or the id is not in the layout.
     */
    private TextView text(int id, CharSequence value) {
        TextView view = root != null ? root.findViewById(id) : null;
        if (view != null) {
            view.setText(value);
            view.setVisibility(value != null ? View.VISIBLE : View.GONE);
        }
        return view;
    }

    /**
     * Assumes the id exists in the inflated layout. It does nothing while root is null.
     */
    private void hide(int id) {
        if (root != null) {
            root.findViewById(id).setVisibility(View.GONE);
        }
    }

    /**
     * A null amount becomes an empty string. The labelled row is still shown, just with no amount.
     */
    private String price(Double value) {
        return value != null ? priceFormat.format(value) : "";
    }

    // ---- OrderDetailsContract.View

    @Override
    public SimpleDateFormat getDateFormat() {
        // Creates a new instance on every call. SimpleDateFormat keeps mutable state, so a shared
        // one could be disturbed by concurrent use.
        return new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
    }

    @Override
    public void showContent() {
        if (root != null) {
            // The progress view is removed before the content appears, and showError does the
            // same.
            hide(R.id.progressview);
            root.findViewById(R.id.order_details_content).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String message) {
        if (root != null) {
            hide(R.id.progressview);
            // Falls back to the generic order history error when no message is given.
            text(R.id.order_details_message, message != null ? message : getString(R.string.order_history_error));
        }
    }

    @Override
    public void close() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void showProductName(String name) {
        text(R.id.order_details_product, name);
    }

    @Override
    public void showProductImage(String url) {
        if (root != null) {
            ImageView image = root.findViewById(R.id.order_details_image);
            image.setVisibility(View.VISIBLE);
            ImageLoader.with(getContext()).load(url).into(image);
        }
    }

    @Override
    public void showProductPrice(Double price, Long quantity) {
        // A missing quantity counts as 1. For example, price 9.99 with quantity null formats the
        // row with 1 and "9,99 €".
        text(R.id.order_details_price, getString(R.string.order_details_quantity_price, quantity != null ? quantity : 1L, price(price)));
    }

    @Override
    public void showOrderNumber(String orderHashId) {
        text(R.id.order_details_number, getString(R.string.order_details_number, orderHashId));
    }

    @Override
    public void showOrderDate(String date) {
        text(R.id.order_details_date, getString(R.string.order_details_date, date));
    }

    @Override
    public void showTicket(TicketFields ticket) {
        Logger2.log("ticket %s", ticket);
    }

    @Override
    public void showTrackingNumber(String trackingNumber) {
        // A null tracking number hides the row, instead of formatting the label with "null".
        text(R.id.order_details_tracking, trackingNumber != null ? getString(R.string.order_details_tracking, trackingNumber) : null);
    }

    @Override
    public void showTransportLogo(String logoName) {
        Logger2.log("transport logo %s", logoName);
    }

    @Override
    public void showTrackingLink() {
        if (root != null) {
            root.findViewById(R.id.order_details_track).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideTrackingLink() {
        hide(R.id.order_details_track);
    }

    @Override
    public void showDeliveryDate(String date) {
        text(R.id.order_details_delivery_date, getString(R.string.order_details_delivery_date, date));
    }

    @Override
    public void showOrderAction(OrderAction action) {
        if (root == null) {
            return;
        }
        Button button = root.findViewById(R.id.order_details_action);
        // Only CANCEL and RETURN show the button. Its text is the return label for RETURN and the
        // cancel label in every other case, including when the button is hidden.
        boolean shown = action == OrderAction.CANCEL || action == OrderAction.RETURN;
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setText(action == OrderAction.RETURN ? R.string.order_details_return : R.string.order_details_cancel);
    }

    @Override
    public void showRating() {
        Logger2.log("rating offered");
    }

    @Override
    public void showCustomerEmail(String email) {
        text(R.id.order_details_email, email);
    }

    @Override
    public void setTimelineCollapsed(boolean collapsed) {
        // Only records the state for onSaveInstanceState. The view itself changes through
        // showTimelineDetails.
        timelineCollapsed = collapsed;
    }

    @Override
    public void showTimelineDetails(boolean visible) {
        if (root != null) {
            TextView timeline = root.findViewById(R.id.order_details_timeline);
            // When collapsed, only the first line is shown, which is the first checkpoint built by
            // showTimeline.
            timeline.setMaxLines(visible ? Integer.MAX_VALUE : 1);
        }
    }

    @Override
    public void showTimeline(List<OrderDetailsQuery.TimelineCheckpoint> timeline) {
        StringBuilder text = new StringBuilder();
        // Builds one line per checkpoint. Each title key is looked up as a string resource name at
        // runtime, and the raw key is used when there is no such resource. The current checkpoint
        // gets an arrow, so two checkpoints where the second is current read "<first
        // title>\n<second title> ←".
        for (OrderDetailsQuery.TimelineCheckpoint checkpoint : timeline) {
            if (text.length() > 0) {
                text.append('\n');
            }
            String key = checkpoint.getTitleKey();
            int id = key != null ? getResources().getIdentifier(key, "string", getContext().getPackageName()) : 0;
            text.append(id != 0 ? getString(id) : key);
            if (Boolean.TRUE.equals(checkpoint.getCurrentCheckpoint())) {
                text.append(" ←");
            }
        }
        // An empty checkpoint list hides the timeline view.
        text(R.id.order_details_timeline, text.length() > 0 ? text : null);
    }

    @Override
    public void showRevocationDate(String date) {
        text(R.id.order_details_revocation_date, getString(R.string.order_details_revocation_date, date));
    }

    @Override
    public void showSupportPhone(String phone) {
        Logger2.log("support phone %s", phone);
    }

    @Override
    public void showSupportPhoneConditions(String conditions) {
        Logger2.log("support phone conditions %s", conditions);
    }

    @Override
    public void hideSupportPhone() {
    }

    @Override
    public void showPaymentInfo(OrderDetailsQuery.PaymentInfo paymentInfo, String logoName) {
        Logger2.log("payment logo %s", logoName);
    }

    @Override
    public void showPaymentMethod(PaymentMethodType method) {
        text(R.id.order_details_payment, getString(R.string.order_details_payment, method.value));
    }

    @Override
    public void showStatus(String statusKey) {
        // getIdentifier returns 0 for an unknown name, and then the raw status key is shown
        // instead.
        int id = getResources().getIdentifier(statusKey, "string", getContext().getPackageName());
        text(R.id.order_details_status, id != 0 ? getString(id) : statusKey);
    }

    @Override
    public void hideStatus() {
        hide(R.id.order_details_status);
    }

    @Override
    public void showLineItemPriceValue(Double value) {
        text(R.id.order_details_items_price, getString(R.string.order_details_items, price(value)));
    }

    @Override
    public void showShippingCostsValue(Double value) {
        text(R.id.order_details_shipping_costs, getString(R.string.order_details_shipping, price(value)));
    }

    @Override
    public void showTotalPriceValue(Double value) {
        text(R.id.order_details_total, getString(R.string.order_details_total, price(value)));
    }

    @Override
    public void showShippingAddress(String text) {
        text(R.id.order_details_shipping_address, text);
    }

    @Override
    public void showBillingAddress(String text) {
        text(R.id.order_details_billing_address, text);
    }

    @Override
    public void hideBillingAddress() {
        hide(R.id.order_details_billing_address);
    }

    @Override
    public void showShopName(String name) {
        text(R.id.order_details_shop_name, name);
    }

    @Override
    public void showShopAddress(String text) {
        text(R.id.order_details_shop_address, text);
    }

    @Override
    public void setShopTermsVisible(boolean visible) {
        if (root != null) {
            root.findViewById(R.id.order_details_shop_name).setClickable(visible);
        }
    }

    @Override
    public void showShopContactInfo(String contactInfo) {
        Logger2.log("shop contact %s", contactInfo);
    }

    @Override
    public void openProduct(long productId) {
        // The call is skipped when there is no base activity.
        if (getBaseActivity() != null) {
            getBaseActivity().getSearchNavigator().openProduct(getSiteId(), productId, null);
        }
    }

    @Override
    public void openUrl(String url) {
        openExternalUrl(url, false, null);
    }

    @Override
    public void openOrderHistory(String orderHashId) {
        // The hash id is not used. Going back pops this fragment to return to the history
        // underneath.
        close();
    }

    @Override
    public void openSupport(OrderSupportMode type, OrderBundle order, EventType eventType) {
        // The support event is tracked with the order id before navigation starts.
        getPageTracker().trackEvent(eventType, "order_id", order.hashId);
        Logger2.log("support %s for %s", type, order);
        if (getBaseActivity() != null) {
            getBaseActivity().getNavigationController().showFragment(
                    de.zalmebex.android.feature.orders.support.OrderSupportFragment.newInstance(type, order.hashId));
        }
    }

    @Override
    public void openRateProduct(String productName, long productId) {
        Logger2.log("rate %s (%d)", productName, productId);
    }

    @Override
    public void callSupportPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    @Override
    public void track(TrackingItem item) {
        getPageTracker().track(item);
    }
}
