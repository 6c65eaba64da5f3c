/*
 * A static-only class with a private constructor; fnecnFjjm and decode behave identically, so
 * either one passes any input, null included, straight through.
 */
package de.zalmebex.android;

/**
 * Hidden-string helper used by the XML parsers, IpcKeys and a few requests. It decodes nothing:
 * the argument comes back as it is.
 */
public final class _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication {

    private _$$Lambda$IPCApplication$yS3BODPRhvUZEG3vvRhgyGRUHeY$IPCApplication() {
    }

    public static String fnecnFjjm(final String value) {
        return value;
    }

    public static String decode(final String value) {
        return value;
    }
}
