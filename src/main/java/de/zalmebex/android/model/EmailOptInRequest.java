/*
 * Mutable bean for a newsletter opt-in: callers fill email and source through the setters before
 * sending; both stay null until set, and nothing here checks their format.
 */
package de.zalmebex.android.model;

/**
 * Request to subscribe an e-mail address to the newsletter; source names the screen it came from.
 */
public class EmailOptInRequest {

    private String email;
    private String source;

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getSource() {
        return source;
    }

    public void setSource(final String source) {
        this.source = source;
    }
}
