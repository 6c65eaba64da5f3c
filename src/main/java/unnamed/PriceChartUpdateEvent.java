/*
 * Empty marker event whose type alone signals a price chart update.
 */
package unnamed;

public final class PriceChartUpdateEvent {
}
