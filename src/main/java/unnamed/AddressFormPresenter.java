/*
 * Runs both form actions through one flow: save and validate each hand submit a backend call and a
 * function that pulls the field errors out of the answer. submit shows progress, runs the call on
 * the io scheduler and handles the answer on the main thread. It then picks one of three outcomes
 * from that list: null means failure, a non-empty list means field errors, and an empty list means
 * success and closes the form. The subscription is kept by the base class, so stopping the
 * presenter drops a pending answer before it reaches the view.
 */
package unnamed;

import com.apollographql.apollo.api.Response;

import de.zalmebex.android.feature.address.Address;
import de.zalmebex.android.util.DefaultMvpObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Saves the address of the form at the backend, which validates it; objections come back to the
 * form field by field.
 */
public final class AddressFormPresenter extends AbstractBasePresenter implements AddressFormContract.Presenter {

    private final AddressFormContract.View formView;
    private final UserDetailsRepository userDetailsRepository;

    public AddressFormPresenter(AddressFormContract.View view, UserDetailsRepository userDetailsRepository) {
        this.formView = view;
        this.userDetailsRepository = userDetailsRepository;
    }

    @Override
    public void save(Address address) {
        // UserDetailsRepository.validationErrors reads the answer to a save, and it has to follow
        // the same convention: null for failure, empty for success.
        submit(userDetailsRepository.createOrUpdateAddress(address), UserDetailsRepository::validationErrors);
    }

    @Override
    public void validate(Address address) {
        submit(userDetailsRepository.validateAddress(address), result -> {
            // If there is no data or no validateAddress2 result, this returns null, which submit
            // treats as a failure and shows the save error.
            ValidateAddressQuery.ValidateAddress validation = result.data() != null ? result.data().validateAddress2() : null;
            if (validation == null) {
                return null;
            }
            ValidationResultFields fields = validation.fragments().validationResultFields();
            // Errors are reported only when the status is not SUCCESS and the list exists.
            // Otherwise the result is an empty list and submit closes the form. Example: status
            // SUCCESS gives an empty list even when errors are present.
            return fields.getStatus() != ProcessingResult.SUCCESS && fields.getErrors() != null
                    ? fields.getErrors() : Collections.<ValidationResultFields.Error>emptyList();
        });
    }

    /**
     * Sends the address to the backend: a failed call, an answer with errors or without a result
     * ({@code errorsOf} gives null) fails; the backend's objections go to their fields; otherwise
     * the form closes.
     */
    private <D> void submit(Observable<Response<D>> call, Function<Response<D>, List<ValidationResultFields.Error>> errorsOf) {
        // Set before subscribing; every outcome below sets it back to false.
        formView.setSaving(true);
        addDisposable(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultMvpObserver<Response<D>>(formView) {
                    @Override
                    protected void onSuccess(Response<D> result) {
                        formView.setSaving(false);
                        // GraphQL errors in the answer skip errorsOf entirely and are handled like
                        // a null from errorsOf: as a failure.
                        List<ValidationResultFields.Error> errors = result.hasErrors() ? null : errorsOf.apply(result);
                        if (errors == null) {
                            formView.showSaveFailed();
                            return;
                        }
                        if (!errors.isEmpty()) {
                            showValidationErrors(errors);
                            return;
                        }
                        formView.close();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // onSuccess never runs after a failed call, so progress is reset here as
                        // well.
                        formView.setSaving(false);
                        formView.showSaveFailed();
                    }
                }));
    }

    /** The backend's validation errors, each shown on its field. */
    private void showValidationErrors(List<ValidationResultFields.Error> errors) {
        // A LinkedHashMap keeps the backend's order of fields, and when two errors name the same
        // field the later message wins. Example: [(street, A), (city, B), (street, C)] gives
        // {street=C, city=B}.
        Map<String, String> byField = new LinkedHashMap<>();
        for (ValidationResultFields.Error error : errors) {
            byField.put(error.getField(), error.getMessage());
        }
        formView.showValidationErrors(byField);
    }
}
