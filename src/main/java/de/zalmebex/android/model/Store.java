/*
 * Enum of the two install stores, each carrying a URI pattern whose %s placeholder is filled with
 * a package name, for example through String.format, to build the store link.
 */
package de.zalmebex.android.model;

/**
 * App store the app was installed from; packageUri is a format pattern that takes a package name
 * and opens that app's page in the store.
 */
public enum Store {
    GOOGLE_PLAY("market://details?id=%s"),
    AMAZON("amzn://apps/android?p=%s");

    private final String packageUri;

    Store(final String packageUri) {
        this.packageUri = packageUri;
    }

    public String getPackageUri() {
        return packageUri;
    }
}
