/*
 * Receives the user's checkout data and opens the checkout with a URL built from it. On success it
 * appends the URL suffix and, when user details with addresses came back, query parameters for the
 * addresses and the return deeplinks. On error it falls back to the base URL. Both paths end in
 * deliver, which may track a start-checkout event and then calls CheckoutLauncher.openCheckout.
 * One subscriber serves one checkout start, since the launcher, offer and base URL are fixed at
 * construction.
 */
package unnamed;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.search.Offer;

import java.util.List;

import com.apollographql.apollo.api.Response;
import de.zalmebex.android.util.Logger2;

final class CheckoutUrlSubscriber extends ResultSubscriber {
    /**
     * Handed back to CheckoutLauncher.openCheckout together with the offer and the final URL.
     */
    final CheckoutLauncher launcher;
    /**
     * Used unchanged when the data has no suffix or an error occurs.
     */
    final String baseUrl;
    /**
     * Switches the start-checkout event on and is also passed on to openCheckout.
     */
    final boolean trackEvents;
    final Offer offer;

    CheckoutUrlSubscriber(CheckoutLauncher checkoutLauncher, String url, boolean track, Offer checkoutOffer) {
        this.launcher = checkoutLauncher;
        this.baseUrl = url;
        this.trackEvents = track;
        this.offer = checkoutOffer;
    }

    /**
     * Left empty because onNext and onError already open the checkout.
     */
    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
        Logger2.error(th, "error while getting userdata");
        // Passing null ids means the tracked event reports both addresses as missing.
        deliver(this.baseUrl, null, null);
    }

    @Override
    public final void onNext(Object obj) {
        // Expects a UserCheckoutData; any other type throws ClassCastException here.
        UserCheckoutData data = (UserCheckoutData) obj;
        Logger2.debug("onNext: %s", data);
        String url = this.baseUrl;
        String deliveryAddressId = null;
        String billingAddressId = null;
        // Without a URL suffix the base URL is delivered unchanged and no address ids are sent.
        if (!StringUtils.isBlank(data.urlSuffix)) {
            // From here on, the suffixed URL is the one delivered, with or without the parameters
            // below.
            url = CheckoutLauncher.buildCheckoutUrl(url, data.urlSuffix);
            Response<UserDetailsQuery.Data> response = data.userDetails;
            // The query parameters below are appended only when user details with an address list
            // came back; otherwise only the suffixed URL is used.
            if (response != null && response.data() != null) {
                UserDetailsQuery.Userdetails userdetails = response.data().userdetails;
                if (userdetails != null && userdetails.addresses != null) {
                    List<UserDetailsQuery.Address> list = userdetails.addresses;
                    UserDetailsQuery.Address defaultBillingAddress = AddressUtilsKt.getDefaultAddressForType(list, AddressKind.BILLING);
                    UserDetailsQuery.Address defaultDeliveryAddress = AddressUtilsKt.getDefaultAddressForType(list, AddressKind.DELIVERY);
                    // Each default address is looked up separately, so an account can have a
                    // delivery id and no billing id, or the other way round.
                    deliveryAddressId = defaultDeliveryAddress != null ? defaultDeliveryAddress.fragments.addressFields.getId() : null;
                    if (defaultBillingAddress != null) {
                        billingAddressId = defaultBillingAddress.fragments.addressFields.getId();
                    }
                    if (url != null) {
                        boolean loggedIn = IPCApplication.getInstance().isLoggedIn();
                        // Worked example: for a logged-in user with URL "a?x=1", delivery id "7"
                        // and no billing address, this gives
                        // "a?x=1&deliveryAddressId=7&cancelUrl=…&exitUrl=…".
                        StringBuilder stringBuilder = new StringBuilder(url);
                        // Starts the query string with ? or continues an existing one with &.
                        stringBuilder.append(!StringUtils.containsChar(url, '?') ? "?" : "&");
                        // Address ids are sent only for a logged-in user; registerUrl below is
                        // sent only when logged out.
                        if (loggedIn) {
                            if (!StringUtils.isBlank(deliveryAddressId)) {
                                stringBuilder.append("deliveryAddressId=");
                                // Encoded so an id with reserved characters cannot split or end
                                // the parameter.
                                stringBuilder.append(UrlUtils.encode(deliveryAddressId));
                                stringBuilder.append('&');
                            }
                            if (!StringUtils.isBlank(billingAddressId)) {
                                stringBuilder.append("billingAddressId=");
                                stringBuilder.append(UrlUtils.encode(billingAddressId));
                                stringBuilder.append('&');
                            }
                        }
                        // Both cancel and exit lead back to the home deeplink, percent-encoded so
                        // it survives as a single parameter value.
                        String homeUrl = UrlUtils.encode("ipc://deeplink/home");
                        stringBuilder.append("cancelUrl=");
                        stringBuilder.append(homeUrl);
                        stringBuilder.append('&');
                        stringBuilder.append("exitUrl=");
                        stringBuilder.append(homeUrl);
                        stringBuilder.append('&');
                        if (!loggedIn) {
                            String registerUrl = UrlUtils.encode("ipc://deeplink/register");
                            stringBuilder.append("registerUrl=");
                            stringBuilder.append(registerUrl);
                            stringBuilder.append('&');
                        }
                        // Every parameter is appended with a trailing &, so the last one is
                        // removed here.
                        int length = stringBuilder.length() - 1;
                        // The length check keeps an empty builder from being indexed at -1.
                        if (length >= 0 && stringBuilder.charAt(length) == '&') {
                            stringBuilder.deleteCharAt(length);
                        }
                        url = stringBuilder.toString();
                    } else {
                        // A null URL is still delivered, so openCheckout receives null here.
                        url = null;
                    }
                }
            }
        }
        deliver(url, deliveryAddressId, billingAddressId);
    }

    /**
     * Shared by success and error paths so the checkout is always opened, with null ids on
     * failure.
     */
    private void deliver(String url, String deliveryAddressId, String billingAddressId) {
        if (this.trackEvents) {
            // Sent to the FIREBASE tracking scope.
            TrackingEvent trackingEvent = new TrackingEvent(EventType.EVT_START_CHECKOUT, TrackingScope.FIREBASE);
            // Tracks only whether each address id was found, never the id itself.
            trackingEvent.addParam("address_delivery", String.valueOf(deliveryAddressId != null));
            trackingEvent.addParam("address_billing", String.valueOf(billingAddressId != null));
            // The same event is sent twice: once for its own scope and once through the general
            // track call.
            CheckoutLauncher.getTracker().trackForScope(trackingEvent, trackingEvent.scope);
            CheckoutLauncher.getTracker().track(trackingEvent);
        }
        // Called on every path, whether or not tracking is on.
        CheckoutLauncher.openCheckout(this.launcher, this.offer, url, this.trackEvents);
    }
}
