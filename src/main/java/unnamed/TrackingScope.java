package unnamed;

/**
 * Which trackers an item goes to.
 */
public enum TrackingScope {
    /** Every tracker. */
    ALL,
    /** Only the Firebase analytics tracker. */
    FIREBASE
}
