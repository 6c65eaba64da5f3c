/*
 * A single final count, fixed at construction, carries the result of one offer list load.
 */
package unnamed;

/**
 * Posted when an offer list has loaded: the number of offers it found (-1: unknown). The detail
 * page shows it in its offers tab title.
 */
public final class OfferCountEvent {

    public final int offerCount;

    public OfferCountEvent(int offerCount) {
        this.offerCount = offerCount;
    }
}
