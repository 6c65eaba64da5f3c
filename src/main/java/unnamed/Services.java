/*
 * Each call resolves the URL again and throws IllegalStateException when no setting gives one.
 */
package unnamed;

/**
 * Looks up the service behind an endpoint, with the base URL its settings give now.
 */
public final class Services {
    private Services() {
    }

    public static Service forEndpoint(Service.Endpoint endpoint) {
        return new Service(endpoint, endpoint.getBaseUrl());
    }
}
