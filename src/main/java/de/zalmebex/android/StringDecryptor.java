/*
 * A static-only class whose private constructor rules out instances; decrypt passes any input
 * through, null included.
 */
package de.zalmebex.android;

/**
 * Hidden-string helper of the imprint and terms pages. It decrypts nothing: the argument comes
 * back as it is.
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decrypt(final String value) {
        return value;
    }
}
