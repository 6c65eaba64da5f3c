/*
 * Shortens links without any network call: checkOptions validates a call's option bundle, and
 * Api.execute turns a valid call into an already completed task holding a short link on the call's
 * domain prefix. Api keeps two in-process maps, link text to code and code to link, so resolve can
 * map a code back for as long as this instance lives.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Plain stand-in for the dynamic-links service: checks a call's options and turns the link into a
 * short link on the configured domain (domainUriPrefix + "/" + code). The codes and their links
 * are kept in this process; the same link always gets the same code.
 */
public final class DynamicLinkClient {

    public final Api api = new Api();

    DynamicLinkClient() {
    }

    /**
     * A call needs the service key, a domain prefix and a link; otherwise this throws
     * IllegalArgumentException.
     */
    public static void checkOptions(final Bundle options) {
        // The values are checked in this order, so a bundle missing several of them reports the
        // API key first; execute turns any of these exceptions into a failed task.
        if (options.getString("apiKey") == null) {
            throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
        }
        if (options.getString("domainUriPrefix") == null) {
            throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
        }
        final Bundle parameters = options.getBundle("parameters");
        if (parameters == null || parameters.getParcelable("link") == null) {
            throw new IllegalArgumentException("Link is missing. Set with setLink().");
        }
    }

    /** The service's calls. */
    public static final class Api {
        /**
         * Maps link text to code; computeIfAbsent on this ConcurrentHashMap creates a code
         * atomically, so concurrent calls for one link share it.
         */
        private final Map<String, String> codes = new ConcurrentHashMap<>();
        private final Map<String, Uri> links = new ConcurrentHashMap<>();
        private final AtomicLong counter = new AtomicLong();

        /** Runs a call; the returned task is complete (failed if the options are not valid). */
        public Task<ShortLinkResult> execute(final ShortLinkCall call) {
            try {
                checkOptions(call.options);
            } catch (final IllegalArgumentException e) {
                return Tasks.forException(e);
            }
            final Uri link = call.options.getBundle("parameters").getParcelable("link");
            // A code is the counter plus 1000, written in base 36: the first new link gets 1001,
            // written "rt", and the next gets "ru"; a link seen before keeps its code.
            final String code = codes.computeIfAbsent(link.toString(), key -> Long.toString(1000 + counter.incrementAndGet(), 36));
            links.put(code, link);
            return Tasks.forResult(new ShortLinkResult(Uri.parse(call.options.getString("domainUriPrefix") + "/" + code), link));
        }

        /** The link a short link's code stands for, or null. */
        public Uri resolve(final String code) {
            return links.get(code);
        }
    }
}
