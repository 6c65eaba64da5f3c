/*
 * Thin wrapper giving repositories the app backend's GraphQL client through its holder.
 */
package unnamed;

import com.apollographql.apollo.ApolloClient;

/**
 * Gives repositories the GraphQL client of the app backend.
 */
public final class AppBackendClientWrapper {
    private final ApolloClientHolder holder;

    public AppBackendClientWrapper(ApolloClientHolder holder) {
        this.holder = holder;
    }

    public ApolloClient getClient() {
        // Asks the holder on every call instead of keeping a client reference.
        return holder.getClient();
    }
}
