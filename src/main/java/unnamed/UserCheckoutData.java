/*
 * A package-visible holder that pairs the app-link suffix with the raw GraphQL user-details
 * response for building the checkout link.
 */
package unnamed;

import com.apollographql.apollo.api.Response;

/**
 * What the web checkout link gets from the app: the suffix that marks it as opened from the app,
 * and the signed-in user's details (addresses; null for a guest).
 */
public final class UserCheckoutData {
    final String urlSuffix;
    final Response<UserDetailsQuery.Data> userDetails;

    public UserCheckoutData(String urlSuffix, Response<UserDetailsQuery.Data> userDetails) {
        this.urlSuffix = urlSuffix;
        this.userDetails = userDetails;
    }

    @Override
    public String toString() {
        // Prints only whether user details are present, never the response, so addresses in it do
        // not appear in the string.
        return "UserCheckoutData{urlSuffix=" + urlSuffix + ", userDetails=" + (userDetails != null) + "}";
    }
}
