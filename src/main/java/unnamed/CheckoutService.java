/*
 * Wraps two GraphQL mutations sent through the shared Apollo client and hands each back as an
 * RxJava 2 Observable of the raw response. Neither method reads the response itself; callers
 * subscribe and check data and errors.
 */
package unnamed;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;

import com.apollographql.apollo.rx2.Rx2Apollo;

import io.reactivex.Observable;

/**
 * Places orders at the app backend (GraphQL {@link OrderSheetSubmitMutation}) and keeps the
 * customer's phone number there ({@link CreateOrUpdatePhoneNrMutation}).
 */
public final class CheckoutService {
    /**
     * Injected once; every mutation of this service goes through this client.
     */
    private final ApolloClient client;

    public CheckoutService(ApolloClient client) {
        this.client = client;
    }

    @SuppressWarnings("unchecked")
    public Observable<Response<OrderSheetSubmitMutation.Data>> submitOrderSheet(OrderRequest request) {
        // Rx2Apollo.from turns the Apollo call into an Observable, so a network failure arrives
        // through onError.
        return Rx2Apollo.from(client.mutate(new OrderSheetSubmitMutation(request)));
    }

    @SuppressWarnings("unchecked")
    public Observable<Response<CreateOrUpdatePhoneNrMutation.Data>> persistPhoneNumber(String phoneNumber) {
        // Same pattern as submitOrderSheet; the phone number is passed to the mutation as given.
        return Rx2Apollo.from(client.mutate(new CreateOrUpdatePhoneNrMutation(phoneNumber)));
    }
}
