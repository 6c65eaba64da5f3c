/*
 * Chains two backend calls: it saves the address, then reloads the user's details, but only if the
 * save was accepted.
 */
package unnamed;

import com.apollographql.apollo.api.Response;

import de.zalmebex.android.feature.address.Address;

import io.reactivex.Observable;

/**
 * Saves a changed address and answers with the user's details as they are afterwards.
 */
public final class AddressUpdates {

    /**
     * Stateless; the private constructor keeps this the only instance.
     */
    public static final AddressUpdates INSTANCE = new AddressUpdates();

    private AddressUpdates() {
    }

    /**
     * The saved address book; when the backend refused the address (errors or failed
     * validation), the mutation's response, which then has errors.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Observable<Response<UserDetailsQuery.Data>> updateAddress(UserDetailsRepository repository, Address address) {
        return repository.createOrUpdateAddress(address).flatMap(response -> {
            if (response.hasErrors() || !UserDetailsRepository.isValid(response)) {
                // The raw cast lets the refused mutation response pass as the user details type,
                // so callers must check hasErrors before reading its data.
                return (Observable) Observable.just(response);
            }
            // Reached only when the mutation had no errors and passed validation.
            return repository.fetchUserDetails();
        });
    }
}
