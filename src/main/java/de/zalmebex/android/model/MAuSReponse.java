/*
 * Mutable bean holding the single token string returned by the endpoint; it is null until set.
 */
package de.zalmebex.android.model;

/**
 * Answer of the MAuS token endpoint.
 */
public class MAuSReponse {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
