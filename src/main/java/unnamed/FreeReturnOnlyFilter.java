/*
 * Boolean offer-search filter named "freeReturnOnly" that starts as false; withValue returns a new
 * filter holding the given value and leaves the current one unchanged.
 */
package unnamed;

public final class FreeReturnOnlyFilter extends ProductOffersBooleanSearchFilter {
    private static final String NAME = "freeReturnOnly";

    public static final Companion Companion = new Companion((byte) 0);

    public FreeReturnOnlyFilter() {
        this(false);
    }

    private FreeReturnOnlyFilter(boolean freeReturn) {
        super(freeReturn);
    }

    @Override
    public final String getName() {
        return NAME;
    }

    @Override
    public final ProductOffersSearchFilter withValue(Object obj) {
        // A non-Boolean value throws ClassCastException, and a null one throws when it is unboxed
        // for the private constructor.
        return new FreeReturnOnlyFilter(((Boolean) obj));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
