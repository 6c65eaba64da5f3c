/*
 * Starts the web checkout of an offer from a fragment. launch first checks that the offer has a
 * checkout link. It then loads the user's details through the GraphQL client on an I/O thread and
 * hands the result, the link and the offer to CheckoutUrlSubscriber on the main thread.
 * buildCheckoutUrl adds a query parameter to a link, and openCheckout opens a link in the fragment
 * only while the fragment still exists and is attached. The fragment is held weakly, so a pending
 * load does not keep a closed screen alive.
 */
package unnamed;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.rx2.Rx2Apollo;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.util.Logger2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * The web checkout: opens an offer's checkout page, with the signed-in user's
 * default delivery and billing address ids and the links back into the app (cancel, exit,
 * register), see CheckoutUrlSubscriber.
 */
public final class CheckoutLauncher {
    /** Marks the checkout page as opened from the app. */
    static final String URL_SUFFIX = "source=app";

    private final WeakReference<BaseFragment> fragmentRef;

    public CheckoutLauncher(BaseFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Loads the user's details (a guest's have no addresses) and then opens the offer's checkout
     * page: with the default address ids when signed in, with the register link as a guest.
     */
    @SuppressWarnings("unchecked")
    public void launch(Offer offer, boolean trackEvents) {
        // A null offer, missing checkout info or a blank link all end here with a warning, before
        // any request is made.
        String url = offer != null && offer.getCheckoutInfo() != null ? offer.getCheckoutInfo().getLink() : null;
        if (StringUtils.isBlank(url)) {
            Logger2.warn("offer has no checkout: %s", offer);
            return;
        }
        IPCApplication application = IPCApplication.getInstance();
        Observable<Object> userData = Observable.fromCallable(() -> {
            // blockingFirst waits for the first response, but it runs inside fromCallable on the
            // io scheduler, so the main thread never waits. A failed query reaches the subscriber
            // as an error.
            Response<UserDetailsQuery.Data> details = (Response<UserDetailsQuery.Data>) Rx2Apollo.from(application.component.apolloClient().query(new UserDetailsQuery())).blockingFirst();
            return (Object) new UserCheckoutData(URL_SUFFIX, details);
        });
        userData.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CheckoutUrlSubscriber(this, url, trackEvents, offer));
    }

    /**
     * The checkout link with the suffix as a further query parameter.
     */
    static String buildCheckoutUrl(String url, String suffix) {
        if (url == null) {
            return null;
        }
        // Example: "checkout/7" becomes "checkout/7?source=app", and "checkout/7?a=1" becomes
        // "checkout/7?a=1&source=app".
        return url + (StringUtils.containsChar(url, '?') ? "&" : "?") + suffix;
    }

    static MultiUserTracker getTracker() {
        return IPCApplication.getInstance().getTracker();
    }

    static void openCheckout(CheckoutLauncher launcher, Offer offer, String url, boolean trackEvents) {
        BaseFragment fragment = launcher.fragmentRef.get();
        // The fragment may have been collected or detached while the details were loading; in that
        // case nothing opens.
        if (fragment == null || fragment.getActivity() == null || url == null) {
            Logger2.warn("checkout of %s not opened", offer);
            return;
        }
        Logger2.log("open checkout %s (tracked: %s)", url, trackEvents);
        fragment.openExternalUrl(url, false, null);
    }
}
