package unnamed;

/**
 * Posted when the user taps "add to comparison" / "on comparison list" under a data sheet: the
 * product page adds the product to the comparison list or removes it.
 */
public final class ProductComparisonToggleEvent {
}
