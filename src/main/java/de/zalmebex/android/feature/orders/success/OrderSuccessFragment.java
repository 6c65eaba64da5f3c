/*
 * Shows the outcome of a placed order. The presenter comes from a component built in
 * onCreatePresenter and reads the order hash id through getOrderHashId. It then drives the screen
 * through setProgressVisible, showOrderPlaced, showImage or showCheckoutError. Every widget call
 * checks its field first, so a call that arrives while no view is inflated does nothing. Going to
 * the order history or to the error screen is left to the host activity, and happens only when
 * that host is a CheckoutResultActivity.
 */
package de.zalmebex.android.feature.orders.success;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;



import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.feature.checkout.CheckoutResultActivity;

import unnamed.BaseMvpFragment;
import unnamed.CartErrorCode;
import unnamed.CheckoutOrder;
import unnamed.DaggerOrderSuccessComponent;
import unnamed.EventType;
import unnamed.ImageLoader;
import unnamed.OrderSuccessContract;
import unnamed.OrderSuccessModule;
import unnamed.SessionListener;

/**
 * The order success screen, opened by the payment's return link: completes the
 * order (argument {@link #KEY_ORDER_HASH_ID}) and shows it, or hands over to the checkout error
 * screen.
 */
public class OrderSuccessFragment extends BaseMvpFragment<OrderSuccessContract.Presenter> implements OrderSuccessContract.View {
    /**
     * newInstance writes the order hash id under this key and getOrderHashId reads it back.
     */
    public static final String KEY_ORDER_HASH_ID = "orderHashId";

    private ImageView image;
    private TextView title;
    private TextView message;
    private View progress;
    private View ordersButton;

    public static OrderSuccessFragment newInstance(String orderHashId) {
        OrderSuccessFragment fragment = new OrderSuccessFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_ORDER_HASH_ID, orderHashId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onCreatePresenter(Bundle savedInstanceState) {
        // The module gets this fragment as its view and the application component as dependencies;
        // IPCApplication.getInstance().component must exist before the fragment is created, and
        // inject(this) fills the fragment's injected members.
        DaggerOrderSuccessComponent.builder()
                .setModule(new OrderSuccessModule(this))
                .setDependencies(IPCApplication.getInstance().component)
                .build()
                .inject(this);
    }

    /**
     * The component hands the presenter over as a session listener.
     */
    public void setPresenter(SessionListener presenter) {
        // The cast throws ClassCastException if the listener handed over is not an
        // OrderSuccessContract.Presenter.
        setPresenter((OrderSuccessContract.Presenter) presenter);
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_order_success, container, false);
        image = view.findViewById(R.id.order_success_image);
        title = view.findViewById(R.id.order_success_title);
        message = view.findViewById(R.id.order_success_message);
        progress = view.findViewById(R.id.progressview);
        ordersButton = view.findViewById(R.id.order_success_orders);
        // The button works only inside a CheckoutResultActivity; in any other host a tap is
        // ignored.
        ordersButton.setOnClickListener(v -> {
            if (getActivity() instanceof CheckoutResultActivity) {
                ((CheckoutResultActivity) getActivity()).showOrderHistory();
            }
        });
        return view;
    }

    @Override
    public EventType getPageTrackingId() {
        return EventType.SCR_CHECKOUT_SUCCESS_ENTER;
    }

    @Override
    public String getOrderHashId() {
        // Null when the fragment was made without arguments, as happens when it is not created
        // through newInstance, and the presenter then gets null as well.
        return getArguments() != null ? getArguments().getString(KEY_ORDER_HASH_ID) : null;
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (progress != null) {
            progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showOrderPlaced(CheckoutOrder order) {
        // All views are assigned together in doCreateView, so checking title alone is enough;
        // before the view exists the order is not shown.
        if (title == null) {
            return;
        }
        title.setText(R.string.order_success_title);
        // The placeholder of order_success_placed is filled from the returned order's hash id, not
        // from the fragment argument.
        message.setText(getString(R.string.order_success_placed, order.orderHashId));
        ordersButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showImage(String url) {
        if (image != null) {
            // The image is made visible before the load starts, so it takes up room while the
            // picture is still loading.
            image.setVisibility(View.VISIBLE);
            ImageLoader.with(getContext()).load(url).into(image);
        }
    }

    @Override
    public void showCheckoutError(CartErrorCode error) {
        // When the host is not a CheckoutResultActivity, the error is dropped and nothing is
        // shown.
        if (getActivity() instanceof CheckoutResultActivity) {
            ((CheckoutResultActivity) getActivity()).showError(error);
        }
    }
}
