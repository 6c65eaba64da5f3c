/*
 * An enum whose constants each carry the token-type string used outside the app; getValue returns
 * that string, not the constant's name().
 */
package de.zalmebex.android.model.auth;

/**
 * Kinds of account tokens the app asks for; value is the token type name given to the account
 * manager.
 */
public enum AuthTokenType {
    /**
     * getValue gives "full_access", while name() would give "FULL_ACCESS".
     */
    FULL_ACCESS("full_access");

    private final String value;

    AuthTokenType(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
