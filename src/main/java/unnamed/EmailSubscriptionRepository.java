/*
 * Builds a cold Observable that, on each subscription, fetches the subscription flag for one
 * address through the API client from ipcSearch and emits it once.
 */
package unnamed;

import io.reactivex.Observable;

/**
 * Asks the REST API whether an e-mail address is subscribed to the deals mails (the opt-in that
 * {@link IPCSearch#sendEmailOptIn} sends).
 */
public final class EmailSubscriptionRepository extends AbstractRepository {

    /**
     * Path of the subscription state below the API's base URL; the answer is JSON true or false.
     */
    static final String PATH = "optin/status";

    public EmailSubscriptionRepository(IPCSearch ipcSearch) {
        super(ipcSearch);
    }

    /**
     * Emits once whether the address is subscribed; fails when the server cannot be asked.
     */
    public Observable<Boolean> hasEmailSubscription(final String emailAddress) {
        // fromCallable defers the request until subscription and runs it again for each
        // subscriber; an exception thrown by fetch reaches subscribers as onError.
        return Observable.fromCallable(() -> {
            ApiClient apiClient = ipcSearch.getApiClient();
            StringBuilder url = new StringBuilder(ApiEndpoint.ZALMEBEX.getBaseUrl()).append(PATH).append("?format=json");
            UrlBuilder.appendParam(url, "email", emailAddress);
            Boolean subscribed = new ApiRequest2<Boolean>(apiClient.client, url.toString(), Boolean.class, apiClient.callback).fetch();
            // A null answer counts as not subscribed.
            return subscribed != null && subscribed;
        });
    }
}
