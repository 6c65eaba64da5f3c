/*
 * Immutable pair of payload and context strings.
 */
package unnamed;

/**
 * What a MAuS token is asked for with: the payload and its context, sent as the request headers
 * {@link ApiClient#HEADER_MAUS_PAYLOAD} and {@link ApiClient#HEADER_MAUS_CONTEXT}.
 */
public final class MAuSTokenRequest {

    public final String payload;

    public final String context;

    public MAuSTokenRequest(String payload, String context) {
        this.payload = payload;
        this.context = context;
    }

    @Override
    public String toString() {
        // Only the context appears in the text; the payload is left out.
        return "MAuSTokenRequest(context=" + context + ")";
    }
}
