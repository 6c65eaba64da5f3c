package unnamed;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.rx2.Rx2Apollo;

import io.reactivex.Observable;

/**
 * The signed-in user's details at the app backend (GraphQL): accepted terms, double opt-in and the
 * address book.
 */
public class UserDetailsRepository {

    private final AppBackendClientWrapper clientWrapper;

    public UserDetailsRepository(AppBackendClientWrapper clientWrapper) {
        this.clientWrapper = clientWrapper;
    }

    private ApolloClient client() {
        return clientWrapper.getClient();
    }

    /**
     * Whether the user has accepted the current terms.
     */
    public Observable<Response<AcceptedTermsQuery.Data>> fetchUserTerms() {
        return Rx2Apollo.from(client().query(new AcceptedTermsQuery()));
    }

    /**
     * The user's details with the address book.
     */
    public Observable<Response<UserDetailsQuery.Data>> fetchUserDetails() {
        return Rx2Apollo.from(client().query(new UserDetailsQuery()));
    }

    public Observable<Response<AcceptTermsMutation.Data>> acceptTerms() {
        return Rx2Apollo.from(client().mutate(new AcceptTermsMutation()));
    }

    /**
     * Accepts the terms and asks the backend to send the opt-in mail to the address.
     */
    public Observable<Response<AcceptTermsAndTriggerDoiMutation.Data>> acceptTermsAndTriggerDoi(String email) {
        return Rx2Apollo.from(client().mutate(AcceptTermsAndTriggerDoiMutation.builder().email(email).build()));
    }
}
