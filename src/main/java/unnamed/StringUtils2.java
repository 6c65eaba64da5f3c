/*
 * Static string helpers: collapsing runs of spaces, hex MD5 digests of UTF-8 text, and text
 * replacement that returns a null origin unchanged.
 */
package unnamed;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StringUtils2 {
    private static final Logger logger = LoggerFactory.getLogger(StringUtils2.class);

    /**
     * Collapses several subsequent Spaces in a String into one.
     */
    public static String collapseSpaces(String text) {
        // Only the space character counts as a space; tabs and newlines are copied as they are, so
        // "a   b" becomes "a b". A null text throws at toCharArray.
        StringBuilder result = new StringBuilder();
        char[] chars = text.toCharArray();
        boolean lastWasSpace = false;
        for (char c : chars) {
            if (c == ' ') {
                if (lastWasSpace) {
                    continue;
                }
                lastWasSpace = true;
            } else {
                lastWasSpace = false;
            }
            result.append(c);
        }
        return result.toString();
    }

    public static String md5(String string) {
        if (string != null) {
            return computeMd5(string.getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    private static String computeMd5(byte[] data) {
        if (data != null) {
            try {
                final MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(data, 0, data.length);
                // BigInteger with signum 1 reads the digest as a positive number, and %032x pads
                // with leading zeros, so the result is always 32 hex digits.
                return String.format("%032x", new BigInteger(1, digest.digest()));
            } catch (NoSuchAlgorithmException e) {
                // Returns null when MD5 is unavailable, the same result as for null input.
                return null;
            }
        }
        return null;
    }

    public static String replaceText(String origin, String oldText, String newText) {
        // A null origin is returned as null without calling the replacement.
        if (origin != null) {
            return StringUtils.a(origin, oldText, newText, -1);
        }
        return origin;
    }

    private StringUtils2() {
    }

}
