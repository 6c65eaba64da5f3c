/*
 * Wraps java.net's form URL encoder and decoder behind small interfaces that take a Charset, and
 * exposes shared stateless instances of them. encode is a UTF-8 shortcut that tolerates null.
 * appendQuery joins a ready-made query string onto a URL with the right separator.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * URL helpers: form encoding of parameter values (UTF-8 unless a charset is given) and appending a query
 * to a URL.
 */
public final class UrlUtils {

    private static final String UTF_8 = "UTF-8";

    /** Encodes text with a charset. */
    public interface Encoder {
        String encode(String text, Charset charset);
    }

    /** Decodes text with a charset. */
    public interface Decoder {
        String decode(String text, Charset charset);
    }

    /**
     * Stateless, so one instance is shared; an unsupported charset name surfaces as
     * IllegalArgumentException instead of the checked exception.
     */
    private static final Encoder ENCODER = new Encoder() {
        @Override
        public String encode(final String text, final Charset charset) {
            try {
                return URLEncoder.encode(text, charset.name());
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException(e);
            }
        }
    };

    private static final Decoder DECODER = new Decoder() {
        @Override
        public String decode(final String text, final Charset charset) {
            try {
                return URLDecoder.decode(text, charset.name());
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException(e);
            }
        }
    };

    private UrlUtils() {
    }

    /** The URL form encoder (e.g. "a b&c" becomes "a+b%26c"). */
    public static Encoder encoder() {
        return ENCODER;
    }

    /** The URL form decoder, the reverse of {@link #encoder()}. */
    public static Decoder decoder() {
        return DECODER;
    }

    /** The text form-encoded as UTF-8, for use as a URL parameter value; null gives "". */
    public static String encode(final String text) {
        // The charset is looked up on each call. Null becomes the empty string, so callers can
        // build "key=" without a check.
        return text == null ? "" : ENCODER.encode(text, Charset.forName(UTF_8));
    }

    /**
     * Appends {@code query} ("a=1&b=2") to the URL in {@code url}, after "?" or, when the URL already has a
     * query, after "&". An empty query changes nothing.
     */
    public static void appendQuery(final StringBuilder url, final String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        url.append(url.indexOf("?") >= 0 ? '&' : '?').append(query);
    }
}
