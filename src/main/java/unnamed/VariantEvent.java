package unnamed;

/**
 * Posted when the user picks, in the variants tab, the variant that the product page already
 * shows: the page switches back to its offers.
 */
public final class VariantEvent {
}
