/*
 * Points the shared GraphQL client setup at the app backend endpoint.
 */
package unnamed;

/**
 * Provides the GraphQL client of the app backend (see ApolloClientProvider).
 */
public class ApolloServiceModule extends ApolloClientModule {

    @Override
    public Service.Endpoint getServiceEndpoint() {
        return Service.Endpoint.APP_BACKEND;
    }
}
