/*
 * Groups the bundle holders used to build a dynamic link. LinkBuilder pairs the call options with
 * the link data and the client that executes them, while AndroidInfo and SocialInfo wrap bundles
 * of app and preview values that their builders fill.
 */
package unnamed;

import android.os.Bundle;

/**
 * Parameters of a dynamic link (plain stand-in of the dynamic-links service): the link data
 * (target link, app and social preview parameters) and the options of the call.
 */
public final class DynamicLinkParams {

    /**
     * Never instantiated; the class only groups the nested types.
     */
    private DynamicLinkParams() {
    }

    /** Collects a link's data and the call's options; the client builds the short link. */
    public static final class LinkBuilder {
        public final Bundle linkData = new Bundle();
        public final Bundle options = new Bundle();
        public final DynamicLinkClient client;

        LinkBuilder(final DynamicLinkClient client) {
            this.client = client;
            // Registers linkData as the options' "parameters" entry at once, so the link the
            // caller puts into linkData is where checkOptions and execute look for it.
            options.putBundle("parameters", linkData);
        }
    }

    /** App parameters: the package ("apn") and the lowest app version ("amv"). */
    public static final class AndroidInfo {
        public final Bundle data;

        public AndroidInfo(final Bundle data, final byte ignored) {
            this.data = data;
        }

        public static final class AndroidInfoBuilder {
            public final Bundle data = new Bundle();

            public AndroidInfoBuilder(final String packageName) {
                data.putString("apn", packageName);
            }
        }
    }

    /** Social preview parameters, e.g. the title ("st"). */
    public static final class SocialInfo {
        public final Bundle data;

        public SocialInfo(final Bundle data, final byte ignored) {
            this.data = data;
        }

        public static final class SocialInfoBuilder {
            public final Bundle data = new Bundle();
        }
    }
}
