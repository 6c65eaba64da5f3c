/*
 * Picks one screen from the launch intent, adds it to the content view once, and then lets that
 * screen drive the rest. The error screen can later replace the success screen through showError,
 * and back presses are handed to the error screen when it is showing. screenFor reads the order id
 * and the error from the data URI's query and path. When there is no data URI, it reads them from
 * the extras that the two factory methods set, so a link and a native launch reach the same
 * fragments. An intent that yields neither screen finishes the activity at once.
 */
package de.zalmebex.android.feature.checkout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.checkout.error.CheckoutErrorFragment;
import de.zalmebex.android.feature.orders.success.OrderSuccessFragment;

import unnamed.BaseActivity;
import unnamed.CartErrorCode;

/**
 * Where a checkout ends: the payment's return links
 * {@code ipc://checkout/success?orderHashId=…} (the order is completed and shown) and
 * {@code ipc://checkout/error?error=…} (a CartErrorCode name), or the same as extras from the
 * native checkout. Hosts the order success and checkout error screens.
 */
public class CheckoutResultActivity extends BaseActivity {
    public static final String SCHEME = "ipc";
    public static final String HOST = "checkout";
    public static final String SUCCESS_URL = SCHEME + "://" + HOST + "/success";
    public static final String ERROR_URL = SCHEME + "://" + HOST + "/error";
    public static final String CANCEL_URL = SCHEME + "://" + HOST + "/cancel";
    /**
     * These keys serve both as extra names and as query parameter names, since screenFor reads the
     * same name from whichever source the intent carries.
     */
    static final String EXTRA_ERROR = "error";
    static final String EXTRA_ORDER_HASH_ID = "orderHashId";

    public static Intent errorIntent(Context context, CartErrorCode error) {
        return new Intent(context, CheckoutResultActivity.class).putExtra(EXTRA_ERROR, error.name());
    }

    public static Intent successIntent(Context context, String orderHashId) {
        return new Intent(context, CheckoutResultActivity.class).putExtra(EXTRA_ORDER_HASH_ID, orderHashId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second screen.
        if (savedInstanceState == null) {
            Fragment screen = screenFor(getIntent());
            if (screen == null) {
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commit();
        }
    }

    static Fragment screenFor(Intent intent) {
        Uri data = intent.getData();
        String path = data != null ? data.getPath() : null;
        String orderHashId = data != null ? data.getQueryParameter(EXTRA_ORDER_HASH_ID) : intent.getStringExtra(EXTRA_ORDER_HASH_ID);
        String error = data != null ? data.getQueryParameter(EXTRA_ERROR) : intent.getStringExtra(EXTRA_ERROR);
        if ((data == null || "/success".equals(path)) && orderHashId != null) {
            return OrderSuccessFragment.newInstance(orderHashId);
        }
        if ((data == null || "/error".equals(path)) && error != null) {
            return CheckoutErrorFragment.newInstance(CartErrorCode.fromName(error));
        }
        return null;
    }

    /**
     * The order could not be completed: the error screen replaces the success screen.
     */
    public void showError(CartErrorCode error) {
        // commitAllowingStateLoss lets the swap run even after state was saved, at the cost that
        // the replacement may be missing if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, CheckoutErrorFragment.newInstance(error))
                .commitAllowingStateLoss();
    }

    /**
     * Goes to the order history (my account tab).
     */
    public void showOrderHistory() {
        // CLEAR_TOP drops any activities above an existing MainActivity in the task, and this
        // activity also finishes itself.
        startActivity(new Intent(this, MainActivity.class).setAction(MainActivity.ACTION_SHOW_ORDERS)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The error screen's presenter decides what back does, so the default back, which would
        // just close the activity, is skipped.
        if (current instanceof CheckoutErrorFragment) {
            ((CheckoutErrorFragment) current).onBackPressed();
            return;
        }
        super.onBackPressed();
    }
}
