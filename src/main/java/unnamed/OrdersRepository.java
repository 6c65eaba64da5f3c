/*
 * Runs the order GraphQL queries and the ticket mutation through one Apollo client, wrapping each
 * call in an RxJava 2 Observable with Rx2Apollo. The get methods block until the first response is
 * emitted and return it, while loadOrderDetails returns the Observable without starting it.
 * CreateTicketOnSubscribe builds and sends the mutation only when it is subscribed, and it reaches
 * the client through the repository it is given.
 */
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

    /**
     * Blocks the calling thread until the first response arrives; offset and limit go into the
     * query unchanged. A failed request surfaces as an exception from blockingFirst, not as a
     * response.
     */
    public Response<OrderHistoryQuery.Data> getOrderHistory(long offset, long limit) {
        return (Response<OrderHistoryQuery.Data>) Rx2Apollo.from(client.query(OrderHistoryQuery.builder().offset(offset).limit(limit).build())).blockingFirst();
    }

    /**
     * Uses the same blocking pattern as getOrderHistory, for one order picked by its hash id.
     */
    public Response<OrderDetailsQuery.Data> getOrderDetails(String orderHashId) {
        return (Response<OrderDetailsQuery.Data>) Rx2Apollo.from(client.query(new OrderDetailsQuery(orderHashId))).blockingFirst();
    }

    /**
     * The order's details, loaded when subscribed.
     */
    public io.reactivex.Observable<Response<OrderDetailsQuery.Data>> loadOrderDetails(String orderHashId) {
        // Unlike getOrderDetails, this does not block; the subscriber chooses the thread and gets
        // errors through the stream.
        return Rx2Apollo.from(client.query(new OrderDetailsQuery(orderHashId)));
    }

    /**
     * Creates a support ticket for an order and emits the response.
     */
    public static final class CreateTicketOnSubscribe implements io.reactivex.ObservableOnSubscribe<Response<CreateTicketMutation.Data>> {
        private final OrdersRepository repository;
        private final SupportReason type;
        private final String email;
        private final String name;
        private final String description;
        private final String phone;
        private final Long shopId;
        private final String orderHashId;

        public CreateTicketOnSubscribe(OrdersRepository repository, SupportReason type, String email, String name, String description,
                                       String phone, Long shopId, String orderHashId, String ticketOrderHashId) {
            this.repository = repository;
            this.type = type;
            this.email = email;
            this.name = name;
            this.description = description;
            this.phone = phone;
            this.shopId = shopId;
            // ticketOrderHashId wins when it is given. For example, orderHashId "a" with
            // ticketOrderHashId "b" files the ticket against "b", and a null ticketOrderHashId
            // falls back to "a".
            this.orderHashId = ticketOrderHashId != null ? ticketOrderHashId : orderHashId;
        }

        @Override
        public void subscribe(io.reactivex.ObservableEmitter<Response<CreateTicketMutation.Data>> emitter) {
            // Input.fromNullable marks each optional field as defined, so a null description,
            // phone or shop id is still handed to the mutation rather than left out.
            CreateTicketMutation mutation = new CreateTicketMutation(orderHashId, type, email, name,
                    com.apollographql.apollo.api.Input.fromNullable(description), com.apollographql.apollo.api.Input.fromNullable(phone),
                    com.apollographql.apollo.api.Input.fromNullable(shopId));
            // Blocks the subscribing thread until the mutation answers, using the repository's own
            // client. An exception thrown here leaves subscribe, and Observable.create turns it
            // into onError.
            Response<CreateTicketMutation.Data> response = (Response<CreateTicketMutation.Data>) Rx2Apollo.from(repository.client.mutate(mutation)).blockingFirst();
            // Nothing is emitted when the subscriber disposed while the mutation was in flight,
            // but the mutation has already been sent by then.
            if (!emitter.isDisposed()) {
                emitter.onNext(response);
                emitter.onComplete();
            }
        }
    }

    public ApolloClient getClient() {
        return client;
    }
}
