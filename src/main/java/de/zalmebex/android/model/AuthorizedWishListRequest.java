/*
 * Adds an account and a token type to a wish list request; both are fixed when it is built.
 */
package de.zalmebex.android.model;

import android.accounts.Account;

import de.zalmebex.android.model.auth.AuthTokenType;

/**
 * A wish list request made on behalf of an account, authorised with a token of the given type.
 */
public class AuthorizedWishListRequest extends WishListRequest {

    /**
     * Neither field is checked for null here.
     */
    private final Account account;
    private final AuthTokenType tokenType;

    public AuthorizedWishListRequest(final Account account, final AuthTokenType tokenType) {
        this.account = account;
        this.tokenType = tokenType;
    }

    public Account getAccount() {
        return account;
    }

    public AuthTokenType getTokenType() {
        return tokenType;
    }
}
