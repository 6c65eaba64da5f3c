/*
 * Holds one process-wide factory whose single DynamicLinkClient backs every builder it hands out,
 * so all short links share one code table. Each new builder's options already carry API_KEY, which
 * leaves the domain prefix and the link for the caller to set.
 */
package unnamed;

/**
 * Plain stand-in for the dynamic-links service (not available here): hands out builders of short
 * dynamic links. The builder's options carry the service key, as the real service's do.
 */
public final class DynamicLinkFactory {
    /** Key the stand-in service accepts; it gives access to nothing. */
    static final String API_KEY = "stand-in-dynamic-links";
    private static final DynamicLinkFactory INSTANCE = new DynamicLinkFactory();
    private final DynamicLinkClient client = new DynamicLinkClient();

    private DynamicLinkFactory() {
    }

    public static DynamicLinkFactory getInstance() {
        return INSTANCE;
    }

    public DynamicLinkParams.LinkBuilder newLinkBuilder() {
        final DynamicLinkParams.LinkBuilder builder = new DynamicLinkParams.LinkBuilder(client);
        builder.options.putString("apiKey", API_KEY);
        return builder;
    }
}
