/*
 * Subclasses supply the service endpoint from which the GraphQL client's base URL is resolved.
 */
package unnamed;

/**
 * Dependency injections.
 */

public abstract class ApolloClientModule {

    public abstract Service.Endpoint getServiceEndpoint();
}
