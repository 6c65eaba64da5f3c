package unnamed;

import com.apollographql.apollo.api.Response;

import de.zalmebex.android.feature.address.Address;
import de.zalmebex.android.util.DefaultMvpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        formView.setSaving(true);
        addDisposable(userDetailsRepository.createOrUpdateAddress(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultMvpObserver<Response<CreateOrUpdateAddressMutation.Data>>(formView) {
                    @Override
                    protected void onSuccess(Response<CreateOrUpdateAddressMutation.Data> result) {
                        formView.setSaving(false);
                        if (result.hasErrors()) {
                            formView.showSaveFailed();
                            return;
                        }
                        List<ValidationResultFields.Error> errors = UserDetailsRepository.validationErrors(result);
                        if (!errors.isEmpty()) {
                            showValidationErrors(errors);
                            return;
                        }
                        formView.close();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        formView.setSaving(false);
                        formView.showSaveFailed();
                    }
                }));
    }

    @Override
    public void validate(Address address) {
        formView.setSaving(true);
        addDisposable(userDetailsRepository.validateAddress(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultMvpObserver<Response<ValidateAddressQuery.Data>>(formView) {
                    @Override
                    protected void onSuccess(Response<ValidateAddressQuery.Data> result) {
                        formView.setSaving(false);
                        ValidateAddressQuery.ValidateAddress validation = result.data() != null ? result.data().validateAddress2() : null;
                        if (result.hasErrors() || validation == null) {
                            formView.showSaveFailed();
                            return;
                        }
                        ValidationResultFields fields = validation.fragments().validationResultFields();
                        if (fields.getStatus() != ProcessingResult.SUCCESS && fields.getErrors() != null && !fields.getErrors().isEmpty()) {
                            showValidationErrors(fields.getErrors());
                            return;
                        }
                        formView.close();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        formView.setSaving(false);
                        formView.showSaveFailed();
                    }
                }));
    }

    /** The backend's validation errors, each shown on its field. */
    private void showValidationErrors(List<ValidationResultFields.Error> errors) {
        Map<String, String> byField = new LinkedHashMap<>();
        for (ValidationResultFields.Error error : errors) {
            byField.put(error.getField(), error.getMessage());
        }
        formView.showValidationErrors(byField);
    }
}
