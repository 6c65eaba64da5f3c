/*
 * A Parceler-copyable holder of an offer's checkout link and its payment providers.
 */
package de.zalmebex.android.model;

import org.parceler.Parcel;

import java.util.List;

/**
 * Checkout data of an offer that can be bought in the app: the checkout link and the payment
 * providers.
 */
@Parcel
public class CheckoutInfo {

    /**
     * Package-private for Parceler; both fields stay null until set.
     */
    String link;
    List<CheckoutPaymentProvider> paymentProviders;

    public String getLink() {
        return link;
    }

    public void setLink(final String link) {
        this.link = link;
    }

    public List<CheckoutPaymentProvider> getPaymentProviders() {
        return paymentProviders;
    }

    public void setPaymentProviders(final List<CheckoutPaymentProvider> paymentProviders) {
        this.paymentProviders = paymentProviders;
    }
}
