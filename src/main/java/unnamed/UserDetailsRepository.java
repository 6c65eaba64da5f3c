/*
 * Turns each GraphQL query or mutation into an RxJava 2 Observable through Rx2Apollo, asking the
 * wrapper for the Apollo client on every call. Results are raw Apollo responses, so callers check
 * data and errors themselves. The static helpers read the validation part of an address
 * create-or-update response. Only deleteAddress blocks; the other calls run once subscribed.
 */
package unnamed;

import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.rx2.Rx2Apollo;

import de.zalmebex.android.feature.address.Address;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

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
        // Fetched on every call rather than cached, so a client replaced in the wrapper is used by
        // the next request.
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

    /**
     * Creates the address (no id) or changes it; the backend validates it first and saves it only
     * when valid.
     */
    public Observable<Response<CreateOrUpdateAddressMutation.Data>> createOrUpdateAddress(Address address) {
        // All address fields and both default flags are copied into the mutation each time, not
        // only the changed ones.
        CreateOrUpdateAddressMutation.Builder builder = CreateOrUpdateAddressMutation.builder()
                .firstName(address.firstName)
                .lastName(address.lastName)
                .salutation(address.salutation)
                .supplement(address.supplement)
                .street(address.street)
                .postalCode(address.postalCode)
                .city(address.city)
                .country(address.country)
                .defaultBillingAddress(address.defaultBilling)
                .defaultDeliveryAddress(address.defaultDelivery);
        // The id is set only when present, so a new address is sent with no id.
        if (address.id != null) {
            builder.id(address.id);
        }
        return Rx2Apollo.from(client().mutate(builder.build()));
    }

    /**
     * Has the backend validate the address without keeping it (a guest's at checkout).
     */
    public Observable<Response<ValidateAddressQuery.Data>> validateAddress(Address address) {
        // Sends the same address fields as createOrUpdateAddress, without the id and the two
        // default flags.
        return Rx2Apollo.from(client().query(ValidateAddressQuery.builder().setFirstName(address.firstName)
                .setLastName(address.lastName).setSalutation(address.salutation).setSupplement(address.supplement)
                .setStreet(address.street).setPostalCode(address.postalCode).setCity(address.city)
                .setCountry(address.country).build()));
    }

    /**
     * Deletes the address; blocks until the backend answered.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Response<?> deleteAddress(String id) {
        // blockingFirst waits on the calling thread for the first emission and rethrows a failure
        // as a runtime exception, so the caller needs a background thread.
        return (Response<?>) Rx2Apollo.from((com.apollographql.apollo.ApolloCall) client().mutate(new DeleteAddressMutation(id))).blockingFirst();
    }

    /**
     * Whether the backend accepted the address of a create-or-update.
     */
    public static boolean isValid(Response<CreateOrUpdateAddressMutation.Data> response) {
        // Also true when the response has no data or no validation part, since those give an empty
        // list.
        return validationErrors(response).isEmpty();
    }

    /**
     * The backend's objections to the address of a create-or-update, field by field.
     */
    public static List<ValidationResultFields.Error> validationErrors(Response<CreateOrUpdateAddressMutation.Data> response) {
        CreateOrUpdateAddressMutation.Data data = response.data();
        // Any level of the response can be null, and a missing level counts as no objections.
        if (data == null || data.createOrUpdateAddress() == null || data.createOrUpdateAddress().validation() == null) {
            return Collections.emptyList();
        }
        ValidationResultFields fields = data.createOrUpdateAddress().validation().fragments().validationResultFields();
        // A SUCCESS status ignores any listed errors. A non-success status with a null error list
        // also yields an empty list, so isValid returns true for it.
        if (fields == null || fields.getStatus() == ProcessingResult.SUCCESS || fields.getErrors() == null) {
            return Collections.emptyList();
        }
        return fields.getErrors();
    }
}
