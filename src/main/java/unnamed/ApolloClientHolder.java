/*
 * Wraps one ApolloClient so it can be supplied as a single injected value and read back through
 * getClient.
 */
package unnamed;

import com.apollographql.apollo.ApolloClient;

/**
 * Container class holding client.
 */
public final class ApolloClientHolder {
    private ApolloClient client;

    public ApolloClientHolder(ApolloClient client) {
        this.client = client;
    }

    public final ApolloClient getClient() {
        return this.client;
    }
}
