/*
 * Gives the checkout the site id, read from the application on each call so it follows the current
 * site, and three return URLs. The URLs are constants of CheckoutResultActivity, so the payment
 * provider's redirects come back to that activity.
 */
package unnamed;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.feature.checkout.CheckoutResultActivity;

/**
 * The settings of a checkout: the site the order is placed on and the links by which the
 * payment provider returns to the app (handled by {@link CheckoutResultActivity}).
 */
public final class SettingsService {
    private final IPCApplication application;

    public SettingsService(IPCApplication application) {
        this.application = application;
    }

    public long getSiteId() {
        return application.getSiteId();
    }

    public String getSuccessUrl() {
        return CheckoutResultActivity.SUCCESS_URL;
    }

    public String getErrorUrl() {
        return CheckoutResultActivity.ERROR_URL;
    }

    public String getCancelUrl() {
        return CheckoutResultActivity.CANCEL_URL;
    }
}
