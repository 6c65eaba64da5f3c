package unnamed;

/**
 * A request for the REST call that loads lists of products (IPCSearch.loadData); its fields
 * become the query parameters.
 */
public interface DataRequest {
}
