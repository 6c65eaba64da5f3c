/*
 * Talks to the sign-in server over OkHttp with form-encoded POSTs. One call exchanges an account
 * name and password for a token, read as the plain response body. The other revokes a token. Both
 * resolve the base URL on every call, so a changed preference takes effect with the next request.
 * HTTP failures become IOException, and rejected credentials become the AuthenticationException
 * subclass so callers can tell them from network trouble.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of the account service's token endpoint: a token for an account name and password, and
 * revocation on sign-out. The base URL is the preference {@value #PREF_URL}, else the system
 * property {@value #URL_PROPERTY} (set by the sign-in stand-in in stubs/), else
 * {@code R.string.signin_url}.
 */
public class TokenService {

    public static final String PREF_URL = "signin_url";
    public static final String URL_PROPERTY = "zalmebex.signin.url";

    /** A wrong account name or password. */
    public static final class AuthenticationException extends IOException {
        public AuthenticationException(String message) {
            super(message);
        }
    }

    /** An issued token with the account it belongs to. */
    public static final class Token {
        public final String accountName;
        public final String value;

        Token(String accountName, String value) {
            this.accountName = accountName;
            this.value = value;
        }
    }

    private final Context context;
    private final OkHttpClient client;

    public TokenService(Context context, OkHttpClient client) {
        // Keeps the application context, so a service held by the TokenManager singleton does not
        // hold on to an activity.
        this.context = context.getApplicationContext();
        this.client = client;
    }

    String getBaseUrl() {
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_URL, null);
        // An empty preference counts as unset, so the fallback order is preference, then system
        // property, then the string resource.
        if (url == null || url.isEmpty()) {
            url = System.getProperty(URL_PROPERTY);
        }
        if (url == null || url.isEmpty()) {
            url = context.getString(R.string.signin_url);
        }
        return url;
    }

    public Token requestToken(String accountName, String password) throws IOException {
        Request request = new Request.Builder().url(getBaseUrl() + "/token")
                .post(new FormBody.Builder().add("username", accountName).add("password", password).build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            // 401 and 403 both mean rejected credentials. They are checked before isSuccessful, so
            // they are not reported as a generic failure.
            if (response.code() == 401 || response.code() == 403) {
                throw new AuthenticationException(context.getString(R.string.login_failed_credentials));
            }
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("sign-in answered " + response.code());
            }
            // The token is the whole response body, trimmed of surrounding whitespace such as a
            // trailing newline; try-with-resources closes the response after reading.
            return new Token(accountName, response.body().string().trim());
        }
    }

    /**
     * Invalidates the token at the server.
     */
    public void revokeToken(String token) throws IOException {
        Request request = new Request.Builder().url(getBaseUrl() + "/revoke")
                .post(new FormBody.Builder().add("token", token).build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            // A 404 is accepted along with the 2xx codes, so revoking a token the server no longer
            // knows does not fail.
            if (!response.isSuccessful() && response.code() != 404) {
                throw new IOException("revoke answered " + response.code());
            }
        }
    }
}
