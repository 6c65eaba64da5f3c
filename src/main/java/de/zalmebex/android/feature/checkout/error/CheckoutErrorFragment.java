/*
 * Shows a failed checkout as the view of an MVP pair. onCreatePresenter builds the injection
 * component, injects the presenter and hands it the error parsed from the arguments. The presenter
 * then calls the show methods to choose the message and the button label. Both the button and back
 * are forwarded to the presenter, which ends in showCartRedirect or showPaymentRetry; these set
 * the host activity's result and finish it. The view methods use the fields bound in doCreateView,
 * so they rely on being called after it.
 */
package de.zalmebex.android.feature.checkout.error;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;

import unnamed.BaseMvpFragment;
import unnamed.CartErrorCode;
import unnamed.CheckoutErrorComponentImpl;
import unnamed.CheckoutErrorContract;
import unnamed.CheckoutErrorModule;

/**
 * The checkout error screen: why the order failed, and one button that closes,
 * retries or goes back to the payment choice. The error comes as argument {@link #KEY_ERROR} (a
 * CartErrorCode name); the host activity's result tells the checkout where to go on
 * ({@link #RESULT_CART}, {@link #RESULT_PAYMENT}).
 */
public class CheckoutErrorFragment extends BaseMvpFragment<CheckoutErrorContract.Presenter> implements CheckoutErrorContract.CheckoutErrorView {
    /**
     * Holds the enum constant's name, or null when newInstance was given null.
     */
    public static final String KEY_ERROR = "checkoutError";
    /** Result of the host activity: back to the cart. */
    public static final int RESULT_CART = Activity.RESULT_FIRST_USER;
    /** Result of the host activity: back to the payment choice. */
    public static final int RESULT_PAYMENT = Activity.RESULT_FIRST_USER + 1;

    /**
     * Bound in doCreateView and used by every view method below.
     */
    private TextView message;
    private Button button;
    private View progress;

    public static CheckoutErrorFragment newInstance(CartErrorCode error) {
        CheckoutErrorFragment fragment = new CheckoutErrorFragment();
        Bundle arguments = new Bundle();
        // A null error is stored as a null name, so fromName later receives null.
        arguments.putString(KEY_ERROR, error != null ? error.name() : null);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onCreatePresenter(Bundle savedInstanceState) {
        // inject sets the presenter, so it must come before getPresenter on the next step.
        CheckoutErrorComponentImpl.builder()
                .appComponent(IPCApplication.getInstance().component)
                .module(new CheckoutErrorModule(this))
                .build()
                .inject(this);
        // Without arguments, for example a fragment built without newInstance, the presenter is
        // initialised from a null name.
        getPresenter().init(CartErrorCode.fromName(getArguments() != null ? getArguments().getString(KEY_ERROR) : null));
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_checkout_error, container, false);
        message = view.findViewById(R.id.checkout_error_message);
        button = view.findViewById(R.id.checkout_error_button);
        progress = view.findViewById(R.id.progressview);
        // The click carries no state; the presenter chooses between closing, retrying and changing
        // the payment.
        button.setOnClickListener(v -> getPresenter().onButtonClick());
        return view;
    }

    /**
     * Back does what the button does (called by the host activity).
     */
    public void onBackPressed() {
        getPresenter().onBackPressed();
    }

    @Override
    public void reset() {
        // Only the texts are blanked so that the next show calls start from empty; visibilities
        // stay as they were.
        message.setText(null);
        button.setText(null);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showOfferReservationError() {
        message.setText(R.string.checkout_error_offer_reservation);
    }

    @Override
    public void showPaymentProviderError() {
        message.setText(R.string.checkout_error_payment_provider);
    }

    @Override
    public void showSystemError() {
        message.setText(R.string.checkout_error_system);
    }

    @Override
    public void showGenericError() {
        message.setText(R.string.checkout_error_generic);
    }

    @Override
    public void showCloseButton() {
        button.setText(R.string.checkout_error_close);
    }

    @Override
    public void showRetryButton() {
        button.setText(R.string.checkout_error_retry);
    }

    /**
     * The payment failed: the button offers another payment rather than closing.
     */
    @Override
    public void showSecondaryAction() {
        // Compares the stored name rather than a parsed value. For any other error the label set
        // earlier stays.
        if (CartErrorCode.COMPLETE_STATUS_PAYMENT_PROVIDER_FAILED.name().equals(getArguments() != null ? getArguments().getString(KEY_ERROR) : null)) {
            button.setText(R.string.checkout_error_change_payment);
        }
    }

    @Override
    public void showPrimaryAction() {
        // Only makes the button visible; its label comes from the other show calls.
        button.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCartRedirect() {
        // RESULT_CART is RESULT_FIRST_USER, which is 1, and RESULT_PAYMENT is 2; the checkout that
        // started the host reads these.
        finish(RESULT_CART);
    }

    @Override
    public void showPaymentRetry() {
        finish(RESULT_PAYMENT);
    }

    /**
     * When the fragment is detached, getActivity is null and neither a result nor a finish
     * happens.
     */
    private void finish(int result) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(result);
            activity.finish();
        }
    }
}
