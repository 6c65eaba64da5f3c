package unnamed;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.rx2.Rx2Apollo;

/**
 * The signed-in user's orders on the app backend (GraphQL): the history page by page, one
 * order's details, support tickets. The calls block; callers run them off the main thread.
 */
@SuppressWarnings("unchecked")
public final class OrdersRepository {
    private final ApolloClient client;

    public OrdersRepository(ApolloClient client) {
        this.client = client;
    }

    public Response<OrderHistoryQuery.Data> getOrderHistory(long offset, long limit) {
        return (Response<OrderHistoryQuery.Data>) Rx2Apollo.from(client.query(OrderHistoryQuery.builder().offset(offset).limit(limit).build())).blockingFirst();
    }

    public Response<OrderDetailsQuery.Data> getOrderDetails(String orderHashId) {
        return (Response<OrderDetailsQuery.Data>) Rx2Apollo.from(client.query(new OrderDetailsQuery(orderHashId))).blockingFirst();
    }

    /**
     * The order's details, loaded when subscribed.
     */
    public io.reactivex.Observable<Response<OrderDetailsQuery.Data>> loadOrderDetails(String orderHashId) {
        return Rx2Apollo.from(client.query(new OrderDetailsQuery(orderHashId)));
    }

    public ApolloClient getClient() {
        return client;
    }
}
