/*
 * Starts the checkout for one offer and places CheckoutFragment as the window's whole content,
 * passing on the offer, product and shop given in the starting intent.
 */
package de.zalmebex.android.feature.checkout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseActivity;

/**
 * Hosts the native checkout of one offer; opened from the offer's checkout button
 * when the native checkout is enabled (AppUtils.isNativeCheckoutEnabled).
 */
public class CheckoutActivity extends BaseActivity {

    /**
     * The extras use the fragment's own argument keys, so onCreate can read them back by the same
     * names.
     */
    public static Intent newIntent(Context context, String offerId, long numericOfferId, long productId, long shopId) {
        return new Intent(context, CheckoutActivity.class)
                .putExtra(CheckoutFragment.KEY_OFFER_ID, offerId)
                .putExtra(CheckoutFragment.KEY_NUMERIC_OFFER_ID, numericOfferId)
                .putExtra(CheckoutFragment.KEY_PRODUCT_ID, productId)
                .putExtra(CheckoutFragment.KEY_SHOP_ID, shopId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a first start: after recreation the fragment manager
        // restores the fragment it had, and adding again would stack a second one. Missing ids
        // arrive as 0 and a missing offer id as null.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, CheckoutFragment.newInstance(
                    intent.getStringExtra(CheckoutFragment.KEY_OFFER_ID),
                    intent.getLongExtra(CheckoutFragment.KEY_NUMERIC_OFFER_ID, 0L),
                    intent.getLongExtra(CheckoutFragment.KEY_PRODUCT_ID, 0L),
                    intent.getLongExtra(CheckoutFragment.KEY_SHOP_ID, 0L))).commit();
        }
    }
}
