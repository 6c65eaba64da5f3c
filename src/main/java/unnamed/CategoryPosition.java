package unnamed;

/**
 * Where a preference row stands in its category, which picks its background and divider
 * (PreferenceExtensionsKt.applyCommonStyling).
 */
public enum CategoryPosition {
    /** the first row of a category of several */
    FIRST,
    /** neither first nor last */
    MIDDLE,
    /** the last row of a category of several */
    LAST,
    /** the only row of its category */
    SINGLE,
    /** outside any category */
    NONE
}
