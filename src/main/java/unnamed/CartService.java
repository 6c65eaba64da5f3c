package unnamed;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;

import com.apollographql.apollo.rx2.Rx2Apollo;

import io.reactivex.Observable;

/**
 * The checkout cart at the app backend (GraphQL {@link CheckoutCartQuery}): the offer's price
 * calculation for a quantity, payment method, fulfilment option and addresses.
 */
public final class CartService {
    private final ApolloClient client;

    public CartService(ApolloClient client) {
        this.client = client;
    }

    /**
     * The cart, loaded when subscribed; always from the network, a cart is never cached.
     */
    @SuppressWarnings("unchecked")
    public Observable<Response<CheckoutCartQuery.Data>> loadCart(CheckoutCartQuery query) {
        return Rx2Apollo.from(client.query(query).responseFetcher(com.apollographql.apollo.fetcher.ApolloResponseFetchers.NETWORK_ONLY));
    }
}
