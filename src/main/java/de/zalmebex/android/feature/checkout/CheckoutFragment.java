/*
 * Draws the checkout form in code, without a layout file, and lets a CheckoutPresenter drive it
 * through the many show and hide callbacks of CheckoutContract.View. Input flows the other way:
 * the fulfilment and payment radio groups, the address placeholder and the buy button call the
 * presenter with the choice, the typed e-mail and phone, or the entered address. The price parts
 * are kept as strings, and the price block is rebuilt from all of them on each change.
 * checkoutReady remembers whether the last calculation allows an order, so the buy button is
 * enabled only after showCheckoutReady and until an error or unavailability. All view fields are
 * null until doCreateView, which is why most callbacks check them.
 */
package de.zalmebex.android.feature.checkout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import org.joda.money.Money;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.feature.address.Address;
import de.zalmebex.android.feature.address.form.AddressFormFragment;
import unnamed.AssociationAction;
import unnamed.BaseMvpFragment;
import unnamed.CalculateStatus;
import unnamed.CartErrorCode;
import unnamed.CheckoutCartQuery;
import unnamed.CheckoutComponentImpl;
import unnamed.CheckoutContract;
import unnamed.CheckoutModule;
import unnamed.CheckoutPresenter;
import unnamed.CheckoutWhenMappings;
import unnamed.CustomerDataType;
import unnamed.DeliveryStatus;
import unnamed.EventType;
import unnamed.FeatureSessionListener;
import unnamed.LinkClickListener;
import unnamed.PaymentMethod;

/**
 * The native checkout screen: the offer's cart with prices, delivery and payment
 * options, the customer's addresses, e-mail and phone number, and the button that places the
 * order. Arguments: the offer's id at the app backend, its numeric id, product and shop.
 */
public class CheckoutFragment extends BaseMvpFragment<FeatureSessionListener> implements CheckoutContract.View {
    /**
     * Shared by CheckoutActivity's intent extras and this fragment's arguments, so both sides
     * write and read the same names.
     */
    static final String KEY_OFFER_ID = "offerId";
    static final String KEY_NUMERIC_OFFER_ID = "numericOfferId";
    static final String KEY_PRODUCT_ID = "productId";
    static final String KEY_SHOP_ID = "shopId";
    /**
     * Request code for the guest address form, which is opened with this fragment as its target;
     * onActivityResult acts only on this code.
     */
    static final int REQUEST_ADDRESS = 1;

    /**
     * The views below are created in doCreateView and are null before it, so callbacks that may
     * come first check them, either through show or with explicit null checks.
     */
    ProgressBar progress;
    LinearLayout content;
    TextView productName;
    TextView shopName;
    TextView details;
    TextView quantity;
    TextView prices;
    TextView fulfillment;
    RadioGroup fulfillmentOptions;
    TextView notice;
    TextView messages;
    TextView billingAddress;
    TextView deliveryAddress;
    TextView addressPlaceholder;
    EditText email;
    EditText phone;
    TextView phoneError;
    RadioGroup paymentOptions;
    TextView errorText;
    Button submit;

    /** The cart was calculated without error: the order can be placed. */
    private boolean checkoutReady;
    /**
     * Price parts as display text. Null leaves that line out of the price block, which
     * updatePrices rebuilds from all five.
     */
    private String singleItemPrice;
    private String basePrice;
    private String shippingPrice;
    private String paymentCosts;
    private String totalPrice;

    /**
     * The offer's string id and its numeric id are both kept; the presenter gets both in
     * onCreatePresenter.
     */
    public static CheckoutFragment newInstance(String offerId, long numericOfferId, long productId, long shopId) {
        CheckoutFragment fragment = new CheckoutFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_OFFER_ID, offerId);
        arguments.putLong(KEY_NUMERIC_OFFER_ID, numericOfferId);
        arguments.putLong(KEY_PRODUCT_ID, productId);
        arguments.putLong(KEY_SHOP_ID, shopId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onCreatePresenter(Bundle savedInstanceState) {
        // Injection must finish before getPresenter is used below. The component is built around
        // this fragment as the view.
        CheckoutComponentImpl.builder()
                .module(new CheckoutModule(this))
                .appComponent(IPCApplication.getInstance().component)
                .build()
                .inject(this);
        Bundle arguments = getArguments();
        // Without arguments the presenter is never given an offer.
        if (arguments != null) {
            checkoutPresenter().setOffer(arguments.getString(KEY_OFFER_ID), arguments.getLong(KEY_NUMERIC_OFFER_ID),
                    arguments.getLong(KEY_PRODUCT_ID), arguments.getLong(KEY_SHOP_ID));
        }
    }

    /**
     * The injected presenter must be a CheckoutPresenter, because the fragment calls its own
     * methods and reads its order field.
     */
    CheckoutPresenter checkoutPresenter() {
        return (CheckoutPresenter) getPresenter();
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        // The order on screen follows the order of the addView calls: the progress bar and error
        // text on top, then the content block, which stays hidden until showCartContent.
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // This is 16 dp in pixels, truncated: at density 1.5 it gives 24, at 2.625 it gives 42.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        scroll.addView(root);

        progress = new ProgressBar(getContext());
        root.addView(progress);
        errorText = text(root);
        errorText.setVisibility(View.GONE);

        content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setVisibility(View.GONE);
        root.addView(content);
        productName = text(content);
        shopName = text(content);
        details = text(content);
        quantity = text(content);
        prices = text(content);
        fulfillment = text(content);
        fulfillmentOptions = new RadioGroup(getContext());
        // The fulfilment group starts hidden and empty. showFulfillmentOption adds its buttons and
        // showMultipleFulfillmentOptions shows it.
        fulfillmentOptions.setVisibility(View.GONE);
        fulfillmentOptions.setOnCheckedChangeListener((group, checkedId) -> {
            View checked = group.findViewById(checkedId);
            // Only buttons tagged with an AssociationAction report a choice. A cleared check (id
            // -1) finds no view and is ignored.
            if (checked != null && checked.getTag() instanceof AssociationAction) {
                checkoutPresenter().selectFulfillment((AssociationAction) checked.getTag());
            }
        });
        content.addView(fulfillmentOptions);
        notice = text(content);
        messages = text(content);
        addressPlaceholder = text(content);
        addressPlaceholder.setText(R.string.checkout_address_missing);
        // Clicking the placeholder opens the address form, which openAddressForm allows only for
        // guests.
        addressPlaceholder.setOnClickListener(v -> openAddressForm());
        billingAddress = text(content);
        deliveryAddress = text(content);
        email = new EditText(getContext());
        email.setHint(R.string.checkout_email_hint);
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        content.addView(email);
        phone = new EditText(getContext());
        phone.setHint(R.string.checkout_phone_hint);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        content.addView(phone);
        phoneError = text(content);
        phoneError.setText(R.string.checkout_phone_invalid);
        phoneError.setVisibility(View.GONE);
        paymentOptions = new RadioGroup(getContext());
        content.addView(paymentOptions);
        submit = new Button(getContext());
        submit.setText(R.string.checkout_buy_now);
        // Stays disabled until showCheckoutReady reports a usable calculation.
        submit.setEnabled(false);
        submit.setOnClickListener(v -> {
            // Any earlier phone error is hidden first. The presenter then gets the field texts as
            // they stand at the click.
            phoneError.setVisibility(View.GONE);
            checkoutPresenter().submit(email.getText().toString(), phone.getText().toString());
        });
        content.addView(submit);
        return scroll;
    }

    /**
     * Creates a TextView and adds it to the end of parent, so successive calls build the layout
     * from top to bottom.
     */
    private TextView text(LinearLayout parent) {
        TextView view = new TextView(getContext());
        parent.addView(view);
        return view;
    }

    @Override
    public EventType getPageTrackingId() {
        return EventType.SCR_CHECKOUT_ENTER;
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void updatePrices() {
        // Nothing is drawn before the view exists, but the stored strings are still kept.
        if (prices == null) {
            return;
        }
        // The block is rebuilt from all five parts each time, so hiding one part removes exactly
        // its line. With only the single-item price and the total set, the text is the single-item
        // label and value, a newline, then the total label and value.
        StringBuilder text = new StringBuilder();
        append(text, R.string.checkout_single_item_price, singleItemPrice);
        append(text, R.string.checkout_base_price, basePrice);
        append(text, R.string.checkout_shipping_price, shippingPrice);
        append(text, R.string.checkout_payment_costs, paymentCosts);
        append(text, R.string.checkout_total_price, totalPrice);
        prices.setText(text.toString());
    }

    private void append(StringBuilder text, int label, String value) {
        if (value != null) {
            // The newline goes only between lines, never before the first.
            text.append(text.length() > 0 ? "\n" : "").append(getString(label)).append(' ').append(value);
        }
    }

    /** The line replaces what the view showed (a recalculation draws it again). */
    private void setLine(TextView view, String line) {
        if (view != null) {
            view.setText("");
        }
        appendLine(view, line);
    }

    private void appendLine(TextView view, String line) {
        if (view != null) {
            // A newline joins the new line only when text is already there: A, then B, gives A, a
            // newline, B; an empty view gets just B. The view is also made visible.
            CharSequence current = view.getText();
            view.setText(current.length() > 0 ? current + "\n" + line : line);
            view.setVisibility(View.VISIBLE);
        }
    }

    // ---- cart

    @Override
    public void showCartContent() {
        // The content replaces any earlier error text.
        show(content, true);
        show(errorText, false);
    }

    @Override
    public void showCartError(CartErrorCode error) {
        // A cart error ends the checkout: the result screen opens with the error and this activity
        // finishes. Without an activity nothing happens.
        if (getActivity() != null) {
            startActivity(CheckoutResultActivity.errorIntent(getActivity(), error));
            getActivity().finish();
        }
    }

    @Override
    public void showError(String message) {
        if (errorText != null) {
            // A null message shows the generic checkout error.
            errorText.setText(message != null ? message : getString(R.string.checkout_error_generic));
            errorText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress() {
        show(progress, true);
        if (submit != null) {
            submit.setEnabled(false);
        }
    }

    @Override
    public void hideProgress() {
        show(progress, false);
        if (submit != null) {
            // The button follows checkoutReady, so the end of a request does not enable ordering
            // after a failed calculation.
            submit.setEnabled(checkoutReady);
        }
    }

    @Override
    public void hideRefreshing() {
        // Unlike hideProgress, this leaves the button's state unchanged.
        show(progress, false);
    }

    @Override
    public void showCheckoutReady() {
        // Remembered so that a later hideProgress keeps the button enabled.
        checkoutReady = true;
        if (submit != null) {
            submit.setEnabled(true);
        }
    }

    @Override
    public void showCalculationError(CalculateStatus status, List<String> extras, LinkClickListener action) {
        // The status's raw value goes into the error message, and ordering stays blocked until the
        // next showCheckoutReady.
        showError(getString(R.string.checkout_calculation_error, status.rawValue));
        checkoutReady = false;
        if (submit != null) {
            submit.setEnabled(false);
        }
    }

    @Override
    public void showCalculationNotice() {
        if (notice != null) {
            // The notice asks for a phone number; highlightCalculationNotice puts the same text
            // into the phone field's hint.
            notice.setText(R.string.checkout_phone_needed);
        }
        show(notice, true);
    }

    @Override
    public void hideCalculationNotice() {
        show(notice, false);
    }

    @Override
    public void highlightCalculationNotice() {
        if (phone != null) {
            phone.setHint(R.string.checkout_phone_needed);
        }
    }

    @Override
    public void showEditControls() {
        // These edit-control callbacks switch only the payment options.
        show(paymentOptions, true);
    }

    @Override
    public void hideEditControls() {
        show(paymentOptions, false);
    }

    @Override
    public void showMessages(String text) {
        // messages also collects lines from showQuantityReduced, which appends to it; this call
        // replaces them all.
        if (messages != null) {
            messages.setText(text);
        }
        show(messages, true);
    }

    @Override
    public void hideMessages() {
        show(messages, false);
    }

    // ---- product, shop and offer details

    @Override
    public void showProductName(String name) {
        if (productName != null) {
            productName.setText(name);
        }
    }

    @Override
    public void showProductImage(String url) {
        // the screen shows no image; the product is named
    }

    @Override
    public void hideProductImage() {
    }

    @Override
    public void showShopName(String name) {
        if (shopName != null) {
            shopName.setText(name);
        }
    }

    @Override
    public void showShopLogo(String url) {
    }

    @Override
    public void showDetailsStart() {
        // The details are cleared so the delivery and free-return lines that follow are appended
        // to an empty view, not to the last calculation's lines.
        if (details != null) {
            details.setText("");
        }
        show(details, true);
    }

    @Override
    public void hideDetails() {
        show(details, false);
    }

    @Override
    public void showDelivery(DeliveryStatus status, String text) {
        appendLine(details, text);
    }

    @Override
    public void hideDelivery() {
    }

    @Override
    public void showFreeReturnDays(int days) {
        appendLine(details, getString(R.string.checkout_free_return_days, days));
    }

    @Override
    public void hideFreeReturnDays() {
    }

    // ---- quantity

    @Override
    public void showQuantity(int count, int available) {
        if (quantity != null) {
            // Both numbers go into the string resource in this order, but the line shows only
            // after showQuantitySelection.
            quantity.setText(getString(R.string.checkout_quantity, count, available));
        }
    }

    @Override
    public void showQuantitySelection() {
        show(quantity, true);
    }

    @Override
    public void hideQuantitySelection() {
        show(quantity, false);
    }

    @Override
    public void showQuantityReduced() {
        // The text is appended, so it stays next to earlier messages, and the messages view
        // becomes visible.
        appendLine(messages, getString(R.string.checkout_quantity_reduced));
    }

    @Override
    public void showQuantityLimit(int limit) {
    }

    @Override
    public void showAvailable() {
    }

    @Override
    public void showUnavailable() {
        // An unavailable offer blocks ordering just as a calculation error does; only
        // showCheckoutReady allows it again.
        checkoutReady = false;
        if (submit != null) {
            submit.setEnabled(false);
        }
    }

    // ---- prices

    @Override
    public void showSingleItemPrice(Money price) {
        // Money.toString gives the currency code and the amount, for example EUR 12.99, which is
        // shown as it is.
        singleItemPrice = price.toString();
        updatePrices();
    }

    @Override
    public void showBasePrice(Money price, String unit) {
        // For example, EUR 2.50 with the unit kg gives EUR 2.50 / kg.
        basePrice = price + " / " + unit;
        updatePrices();
    }

    @Override
    public void hideBasePrice() {
        // Null drops the base-price line at the next rebuild, which happens right away.
        basePrice = null;
        updatePrices();
    }

    @Override
    public void showShippingPrice(Money price) {
        shippingPrice = price.toString();
        updatePrices();
    }

    @Override
    public void showTotalPrice(Money price) {
        totalPrice = price.toString();
        updatePrices();
    }

    @Override
    public void showPaymentCosts(Money costs) {
        paymentCosts = costs.toString();
        updatePrices();
    }

    @Override
    public void hidePaymentCosts() {
        paymentCosts = null;
        updatePrices();
    }

    // ---- fulfilment options

    @Override
    public void resetFulfillmentOptions() {
        // Existing option buttons are hidden, not removed. The next calculation then finds them
        // again by their tag and keeps their ids and the group's check.
        if (fulfillment != null) {
            fulfillment.setText("");
        }
        if (fulfillmentOptions != null) {
            for (int i = 0; i < fulfillmentOptions.getChildCount(); i++) {
                fulfillmentOptions.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideFulfillmentCosts() {
        show(fulfillmentOptions, false);
    }

    @Override
    public void showMultipleFulfillmentOptions() {
        // With several options the radio group replaces the single fulfilment line.
        show(fulfillmentOptions, true);
        show(fulfillment, false);
    }

    @Override
    public void showFulfillmentIncluded() {
        setLine(fulfillment, getString(R.string.checkout_fulfillment_included));
    }

    @Override
    public void showNoFulfillmentIncluded() {
        setLine(fulfillment, getString(R.string.checkout_fulfillment_separate));
    }

    /** The option's choice among the fulfilment options, with its cost (drawn again on each calculation). */
    private void showFulfillmentOption(AssociationAction action, int label, Money cost) {
        // Buttons are found by their AssociationAction tag and created only once each, with a
        // generated id because RadioGroup checks buttons by id. The text is the label followed by
        // the cost's Money text, for example the label and EUR 10.00.
        RadioButton button = fulfillmentOptions.findViewWithTag(action);
        if (button == null) {
            button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setTag(action);
            fulfillmentOptions.addView(button);
        }
        button.setText(getString(label) + " " + cost);
        button.setVisibility(View.VISIBLE);
    }

    /** The calculated fulfilment is the chosen one. */
    private void checkFulfillmentOption(AssociationAction action) {
        View button = fulfillmentOptions.findViewWithTag(action);
        // The option is checked only when it is already the fulfilment in the presenter's order,
        // so the group shows the calculated choice.
        if (button != null && action == checkoutPresenter().order.associationAction) {
            fulfillmentOptions.check(button.getId());
        }
    }

    @Override
    public void showForwardingStart() {
    }

    @Override
    public void showForwardingCost(Money cost) {
        showFulfillmentOption(AssociationAction.FORWARD, R.string.checkout_forwarding, cost);
    }

    @Override
    public void showForwardingAlone() {
    }

    @Override
    public void showForwardingWithOthers() {
    }

    @Override
    public void showForwardingSummary() {
        checkFulfillmentOption(AssociationAction.FORWARD);
    }

    @Override
    public void showForwardingOnly() {
        // With a single option no button is needed; the fulfilment line names it instead.
        setLine(fulfillment, getString(R.string.checkout_forwarding));
    }

    @Override
    public void showTwoManStart() {
    }

    @Override
    public void showTwoManCost(Money cost) {
        showFulfillmentOption(AssociationAction.TWO_MAN, R.string.checkout_two_man, cost);
    }

    @Override
    public void showTwoManAlone() {
    }

    @Override
    public void showTwoManWithDispose() {
    }

    @Override
    public void showTwoManSummary() {
        checkFulfillmentOption(AssociationAction.TWO_MAN);
    }

    @Override
    public void showTwoManOnly() {
        setLine(fulfillment, getString(R.string.checkout_two_man));
    }

    @Override
    public void showDisposeStart() {
    }

    @Override
    public void showDisposeCost(Money cost) {
        showFulfillmentOption(AssociationAction.DISPOSE, R.string.checkout_dispose, cost);
    }

    @Override
    public void showDisposeSummary() {
        checkFulfillmentOption(AssociationAction.DISPOSE);
    }

    @Override
    public void showDisposeOnly() {
        setLine(fulfillment, getString(R.string.checkout_dispose));
    }

    // ---- payment

    @Override
    public void showPaymentOptions(List<CheckoutCartQuery.PaymentOption> options, boolean separateFulfillment) {
        if (paymentOptions == null) {
            return;
        }
        // The listener is removed while the buttons are rebuilt, so clearing and adding them
        // cannot report a choice to the presenter. listenForPaymentMethod attaches it again at the
        // end.
        paymentOptions.setOnCheckedChangeListener(null);
        paymentOptions.removeAllViews();
        for (CheckoutCartQuery.PaymentOption option : options) {
            // An option gets no button if it has no cost code or if fromCostCode maps its code to
            // no method.
            PaymentMethod method = option.getCostCode() != null ? PaymentMethod.fromCostCode(option.getCostCode()) : null;
            if (method == null) {
                continue;
            }
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setTag(method);
            // The label is the method's enum name, followed by a plus sign and the amount in
            // parentheses when an amount is given.
            button.setText(method.name() + (option.getAmount() != null ? " (+" + option.getAmount() + ")" : ""));
            paymentOptions.addView(button);
        }
        listenForPaymentMethod();
    }

    @Override
    public void showPaymentMethodSelected() {
    }

    @Override
    public void showPaymentMethod(PaymentMethod method) {
        if (paymentOptions == null) {
            return;
        }
        View button = paymentOptions.findViewWithTag(method);
        // Checks the method the presenter chose without reporting it back, because the listener is
        // off while checking. A method with no button, or one already checked, changes nothing.
        if (button instanceof RadioButton && !((RadioButton) button).isChecked()) {
            paymentOptions.setOnCheckedChangeListener(null);
            ((RadioButton) button).setChecked(true);
            listenForPaymentMethod();
        }
    }

    /**
     * A payment method the customer checks is calculated into the cart.
     */
    private void listenForPaymentMethod() {
        // Only buttons tagged with a PaymentMethod report a choice. A cleared group finds no view.
        paymentOptions.setOnCheckedChangeListener((group, checkedId) -> {
            View checked = group.findViewById(checkedId);
            if (checked != null && checked.getTag() instanceof PaymentMethod) {
                checkoutPresenter().selectPaymentMethod((PaymentMethod) checked.getTag());
            }
        });
    }

    // ---- customer data

    @Override
    public void showEmail(String address) {
        // The address fills only an empty field, so text the customer typed is kept. The field is
        // hidden only for a signed-in user whose address is known; a guest, or a missing address,
        // keeps it visible.
        if (email != null && address != null && email.getText().length() == 0) {
            email.setText(address);
        }
        show(email, !isLoggedIn() || address == null);
    }

    @Override
    public void showPhoneNumber(String phoneNumber) {
        // As with e-mail, text already typed is never overwritten, and the field's visibility is
        // not changed.
        if (phone != null && phoneNumber != null && phone.getText().length() == 0) {
            phone.setText(phoneNumber);
        }
    }

    @Override
    public void showPhoneNumberError() {
        // Both the text below the field and the field's own error mark are set; the next submit
        // click hides the text again.
        show(phoneError, true);
        if (phone != null) {
            phone.setError(getString(R.string.checkout_phone_invalid));
        }
    }

    /**
     * No billing address: a signed-in user adds one to the account; a guest enters it here (the
     * placeholder opens the address step).
     */
    @Override
    public void showAddressPlaceholder() {
        if (addressPlaceholder != null) {
            // Signed-in users are told the address is missing, while guests are asked to enter it;
            // only for guests does a click open the form.
            addressPlaceholder.setText(isLoggedIn() ? R.string.checkout_address_missing : R.string.checkout_address_enter);
        }
        show(addressPlaceholder, true);
    }

    @Override
    public void showCustomerDataMissing(CustomerDataType type) {
        // The first mapped type marks the e-mail field and shows it even if it was hidden. The
        // second and third both show the address placeholder, and any other type shows the generic
        // error.
        switch (CheckoutWhenMappings.$SwitchMap$unnamed$CustomerDataType[type.ordinal()]) {
            case 1:
                show(email, true);
                email.setError(getString(R.string.checkout_email_missing));
                break;
            case 2:
            case 3:
                showAddressPlaceholder();
                break;
            default:
                showError(null);
        }
    }

    /**
     * A guest's address step: the address form (sign-up) over the checkout; the entered address
     * comes back in {@link #onActivityResult}.
     */
    void openAddressForm() {
        // Signed-in users never get the form, and without a fragment manager there is nowhere to
        // put it.
        if (isLoggedIn() || getFragmentManager() == null) {
            return;
        }
        AddressFormFragment form = AddressFormFragment.newInstance(AddressFormFragment.Mode.SIGN_UP, null);
        form.setTargetFragment(this, REQUEST_ADDRESS);
        // The form goes into the same container as this fragment, which is hidden rather than
        // removed so its state stays. The back stack entry lets the back key return to the
        // checkout.
        getFragmentManager().beginTransaction().hide(this).add(getId(), form).addToBackStack(null).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is used. The address is the Serializable
        // stored under the form's address key, and the presenter takes it from there.
        if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            checkoutPresenter().enterAddress((Address) data.getSerializableExtra(AddressFormFragment.KEY_ADDRESS));
        }
    }

    @Override
    public void hideAddressPlaceholder() {
        show(addressPlaceholder, false);
    }

    @Override
    public void showBillingAddressContainer() {
        // Visibility and text are separate calls: showBillingAddress only sets the text.
        show(billingAddress, true);
    }

    @Override
    public void showBillingAddress(String address) {
        if (billingAddress != null) {
            billingAddress.setText(address);
        }
    }

    @Override
    public void showDeliveryAddress(String address) {
        if (deliveryAddress != null) {
            deliveryAddress.setText(address);
        }
        show(deliveryAddress, true);
    }

    @Override
    public void hideDeliveryAddress() {
        show(deliveryAddress, false);
    }

    // ---- links and results

    @Override
    public void openUrl(String url) {
        openExternalUrl(url, false, null);
    }

    @Override
    public void openLeadoutUrl(String url) {
        // Leadout links differ from plain links only in the true passed to openExternalUrl.
        openExternalUrl(url, true, null);
    }

    @Override
    public void openZalmebexPrivacy() {
        openExternalUrl(getString(R.string.checkout_privacy_url), false, null);
    }

    @Override
    public void openZalmebexTerms() {
        openExternalUrl(getString(R.string.checkout_terms_url), false, null);
    }

    /**
     * The app's own return links ({@link CheckoutResultActivity}) open the result screens; any
     * other address is the payment provider's page.
     */
    @Override
    public void openPaymentProvider(String url) {
        if (getActivity() == null) {
            return;
        }
        // Both the scheme and the host must equal the result activity's constants exactly. An
        // address without a scheme or host never matches and goes to the external page. On a match
        // the result screen gets the whole uri as its data, and the checkout closes.
        Uri uri = Uri.parse(url);
        if (CheckoutResultActivity.SCHEME.equals(uri.getScheme()) && CheckoutResultActivity.HOST.equals(uri.getHost())) {
            startActivity(new Intent(getActivity(), CheckoutResultActivity.class).setData(uri));
            getActivity().finish();
        } else {
            openExternalUrl(url, false, null);
        }
    }
}
