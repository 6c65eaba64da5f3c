/*
 * Turns an offer into a tracked leadout or checkout. It reaches the host only through a weak
 * fragment reference, which counts as gone once the fragment has no activity. openOfferPage either
 * opens the URL at once or shows the voucher dialog with the fragment as target. The confirmed
 * result comes back through the host's onActivityResult into onActivityResult here, which opens
 * the URL the dialog returns. startCheckout picks the native checkout activity when it is enabled,
 * otherwise CheckoutLauncher.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.feature.checkout.CheckoutActivity;
import de.zalmebex.android.model.search.Offer;

import java.lang.ref.WeakReference;
import de.zalmebex.android.util.Logger2;

/**
 * Leads out of the app to a shop's offer page (custom tab or browser, through
 * {@link BaseFragment#openExternalUrl}), or to the offer's checkout. An offer with a voucher code
 * first shows the code ({@link VoucherDialogFragment}, which may copy it); the page opens once
 * the dialog is confirmed ({@link #onActivityResult}), not when it is cancelled.
 * <p>
 * The host fragment passes its {@code onActivityResult} on and calls {@link #clear()} when it is
 * destroyed.
 */
public final class LeadoutController {

    /**
     * Request code given to the voucher dialog as its target request code; onActivityResult
     * ignores every other code.
     */
    static final int REQUEST_VOUCHER = 4711;
    static final String TAG_VOUCHER_DIALOG = "voucherDialog";

    /**
     * Weak, so the controller does not keep a destroyed fragment alive; clear() drops it earlier.
     */
    private WeakReference<BaseFragment> fragmentRef;

    /**
     * The offer of the last leadout (kept by the host across configuration changes).
     */
    public Offer offer;

    public LeadoutController(BaseFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Remembers the offer of a leadout that is about to start.
     */
    public void preloadOffer(Offer offer) {
        this.offer = offer;
    }

    /**
     * Opens the offer's page in the shop, after the voucher dialog when the offer has a voucher.
     *
     * @param trackingLabel where the leadout was started (e.g. "oop_button")
     */
    public void openOfferPage(Offer offer, String trackingLabel) {
        // Set before the checks, so a null or URL-less offer still replaces the remembered one.
        this.offer = offer;
        if (offer == null) {
            return;
        }
        String url = offer.getUrl();
        if (StringUtils.isBlank(url)) {
            Logger2.warn("offer %d has no url", offer.getId());
            return;
        }
        // Tracked before the dialog, so a leadout counts even when the dialog is then cancelled.
        track(offer, trackingLabel, false);
        String voucherCode = offer.getVoucherCode();
        BaseFragment fragment = getFragment();
        if (fragment != null && !StringUtils.isBlank(voucherCode)) {
            FragmentManager fragmentManager = fragment.getFragmentManager();
            // Without a fragment manager, the dialog is skipped and the page opens directly.
            if (fragmentManager != null) {
                VoucherDialogFragment dialog = VoucherDialogFragment.Companion.newInstance(voucherCode, url);
                // The dialog reports to the fragment's onActivityResult, which the host must
                // forward here.
                dialog.setTargetFragment(fragment, REQUEST_VOUCHER);
                dialog.show(fragmentManager, TAG_VOUCHER_DIALOG);
                return;
            }
        }
        openUrl(url);
    }

    /**
     * Opens the checkout of the offer (its checkout link, see CheckoutLauncher).
     */
    public void startCheckout(Offer offer, String trackingLabel) {
        this.offer = offer;
        if (offer == null || offer.getCheckoutInfo() == null || StringUtils.isBlank(offer.getCheckoutInfo().getLink())) {
            // For a null offer, the message shows null.
            Logger2.warn("offer has no checkout: %s", offer);
            return;
        }
        track(offer, trackingLabel, true);
        BaseFragment fragment = getFragment();
        // The native checkout where it is enabled (resources and remote config)
        if (fragment != null && AppUtils.isNativeCheckoutEnabled(fragment.getResources(), IPCApplication.getInstance().component.remoteConfig())) {
            // Uses 0 when the offer has no shop info.
            long shopId = offer.getShopInfo() != null ? offer.getShopInfo().getId() : 0L;
            fragment.startActivity(CheckoutActivity.newIntent(fragment.getActivity(), checkoutOfferId(offer), offer.getId(),
                    offer.getProductId(), shopId));
            return;
        }
        // The web checkout, with the signed-in user's default addresses and the links back
        if (fragment != null) {
            // When the fragment is gone, the checkout is tracked but nothing opens.
            new CheckoutLauncher(fragment).launch(offer, true);
        }
    }

    /**
     * The offer's id at the app backend: the last part of its checkout link
     * ({@code …/checkout/<offer id>}), else its numeric id.
     */
    static String checkoutOfferId(Offer offer) {
        // Example: a checkout link ending in /checkout/123 gives 123, and a link with no path
        // gives the numeric id. Callers must make sure the checkout info and its link exist.
        String path = android.net.Uri.parse(offer.getCheckoutInfo().getLink()).getLastPathSegment();
        return !StringUtils.isBlank(path) ? path : String.valueOf(offer.getId());
    }

    /**
     * The result of the voucher dialog: opens the page when it was confirmed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled dialog or a missing result intent opens nothing.
        if (requestCode != REQUEST_VOUCHER || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The URL comes from the dialog's result, not from the remembered offer.
        String url = data.getStringExtra(VoucherDialogFragment.KEY_LEADOUT_URL);
        if (!StringUtils.isBlank(url)) {
            openUrl(url);
        }
    }

    /**
     * Lets go of the host fragment.
     */
    public void clear() {
        fragmentRef.clear();
    }

    private BaseFragment getFragment() {
        BaseFragment fragment = fragmentRef.get();
        // A fragment detached from its activity counts as gone, so every caller skips it.
        return fragment != null && fragment.getActivity() != null ? fragment : null;
    }

    private void openUrl(String url) {
        BaseFragment fragment = getFragment();
        if (fragment != null) {
            fragment.openExternalUrl(url, false, null);
        }
    }

    private void track(Offer offer, String trackingLabel, boolean checkout) {
        // Checkout clicks and leadout clicks go out as separate event types, both with action
        // CLICK.
        TrackingEvent event = new TrackingEvent(checkout ? EventType.EVT_CHECKOUT : EventType.EVT_LEADOUT, EventAction.CLICK);
        event.put("pid", String.valueOf(offer.getProductId()));
        event.put("parentId", String.valueOf(offer.getProductParentId()));
        // A missing price is put as null rather than as the text null.
        event.put("price", offer.getPrice() != null ? String.valueOf(offer.getPrice()) : null);
        event.put("oid", String.valueOf(offer.getId()));
        event.label = trackingLabel;
        // Without a tracker, the event is dropped.
        MultiUserTracker tracker = BaseFragment.getTracker();
        if (tracker != null) {
            tracker.track(event);
        }
    }
}
