/*
 * A static-only class whose private constructor rules out instances; decode passes any input
 * through, null included.
 */
package de.zalmebex.android;

/**
 * Hidden-string helper of the parsers and a few screens. It decodes nothing: the argument comes
 * back as it is.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(final String value) {
        return value;
    }
}
