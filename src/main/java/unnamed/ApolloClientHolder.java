package unnamed;

/**
 * Container class holding client.
 */
public final class ApolloClientHolder {
    private sk client;

    public ApolloClientHolder(sk client) {
        this.client = client;
    }

    public final sk getClient() {
        return this.client;
    }
}
