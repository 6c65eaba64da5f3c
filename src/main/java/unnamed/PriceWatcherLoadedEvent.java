/*
 * Posted after loading, carrying the caller's tag, the request and the loaded data.
 */
package unnamed;

public class PriceWatcherLoadedEvent extends RequestBase<PriceWatcherLoadRequest, PriceWatcherData> {
    public PriceWatcherLoadedEvent(String tag, PriceWatcherLoadRequest params, PriceWatcherData data) {
        super(tag, params, data);
    }
}
