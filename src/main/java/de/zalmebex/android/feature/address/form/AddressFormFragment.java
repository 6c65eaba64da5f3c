/*
 * Shows a form for adding or editing an address, or for entering a guest's address. onCreate reads
 * the mode and the optional address from the arguments, then injects the presenter. doCreateView
 * sets the title, fills the fields and wires the save button. Save builds an Address with readForm
 * and hands it to the presenter, either to validate it or to save it. The presenter answers with
 * setSaving, showValidationErrors, showSaveFailed or close. In sign-up mode, close gives the
 * address read from the fields to the target fragment, and in every mode it then pops the back
 * stack.
 */
package de.zalmebex.android.feature.address.form;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.feature.address.Address;

import java.util.Map;

import unnamed.AddressFormContract;
import unnamed.AddressFormModule;
import unnamed.AddressFormSwitchMap;
import unnamed.BaseFragment;
import unnamed.DaggerAddressFormComponent;
import unnamed.Gender;

/**
 * Form to add or change an address; the backend validates it on saving. A guest's address
 * ({@link Mode#SIGN_UP}, the checkout's address step) is only validated and goes back to the
 * target fragment ({@code onActivityResult}, extra {@link #KEY_ADDRESS}).
 */
public class AddressFormFragment extends BaseFragment implements AddressFormContract.View {

    /** What the form is for. */
    public enum Mode {
        ADD,
        EDIT,
        SIGN_UP
    }

    static final String KEY_MODE = "mode";
    /**
     * Public because the target fragment reads the result address from its Intent under this key.
     */
    public static final String KEY_ADDRESS = "address";

    private AddressFormContract.Presenter presenter;
    private View root;
    private Mode mode;
    private Address address;

    public static AddressFormFragment newInstance(Mode mode, Address address) {
        AddressFormFragment fragment = new AddressFormFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_MODE, mode);
        args.putSerializable(KEY_ADDRESS, address);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(Object presenter) {
        // The presenter must be an AddressFormContract.Presenter, or the cast throws.
        this.presenter = (AddressFormContract.Presenter) presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or a missing mode both fall back to ADD.
        mode = args != null && args.getSerializable(KEY_MODE) != null ? (Mode) args.getSerializable(KEY_MODE) : Mode.ADD;
        // Null when no address was passed, as for a new address; the fields then stay empty and
        // readForm gives no id.
        address = args != null ? (Address) args.getSerializable(KEY_ADDRESS) : null;
        // Runs after mode and address are set.
        DaggerAddressFormComponent.builder()
                .dependency(IPCApplication.get().component)
                .module(new AddressFormModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_address_form, container, false);
        int title;
        // The switch goes through a table indexed by the mode's ordinal: label 2 gives the edit
        // title, label 3 the sign-up title, and anything else the add title.
        switch (AddressFormSwitchMap.$EnumSwitchMapping$0[mode.ordinal()]) {
            case 2:
                title = R.string.address_form_edit;
                break;
            case 3:
                title = R.string.address_form_sign_up;
                break;
            default:
                title = R.string.address_form_add;
        }
        ((TextView) root.findViewById(R.id.address_form_title)).setText(title);
        if (address != null) {
            if (address.salutation != null) {
                // The switch uses the same table pattern: label 1 checks female, label 2 checks
                // male, and any other salutation leaves the group unchecked.
                switch (AddressFormSwitchMap.$EnumSwitchMapping$5[address.salutation.ordinal()]) {
                    case 1:
                        ((RadioGroup) root.findViewById(R.id.address_salutation_group)).check(R.id.address_salutation_female);
                        break;
                    case 2:
                        ((RadioGroup) root.findViewById(R.id.address_salutation_group)).check(R.id.address_salutation_male);
                        break;
                    default:
                        break;
                }
            }
            // setText(null) leaves a field empty, so missing parts of the address are fine here.
            field(R.id.address_first_name).setText(address.firstName);
            field(R.id.address_last_name).setText(address.lastName);
            field(R.id.address_street).setText(address.street);
            field(R.id.address_supplement).setText(address.supplement);
            field(R.id.address_postal_code).setText(address.postalCode);
            field(R.id.address_city).setText(address.city);
            field(R.id.address_country).setText(address.country);
        }
        root.findViewById(R.id.address_save).setOnClickListener(v -> {
            // Label 1 of this table only validates the address; every other mode saves it through
            // the presenter.
            if (AddressFormSwitchMap.$EnumSwitchMapping$2[mode.ordinal()] == 1) {
                presenter.validate(readForm());
            } else {
                presenter.save(readForm());
            }
        });
        return root;
    }

    private EditText field(int id) {
        return (EditText) root.findViewById(id);
    }

    /**
     * Trims the text and turns blank into null. For example, "  Berlin " gives "Berlin" and "   "
     * gives null, so the backend gets no empty strings.
     */
    private static String text(EditText field) {
        String value = field.getText().toString().trim();
        return value.isEmpty() ? null : value;
    }

    /**
     * Reads the current field values on every call. The id, the uid and the two default flags come
     * from the address the form was opened with, so an edit keeps the entry's identity and flags,
     * while a new address has them all null.
     */
    Address readForm() {
        int checked = ((RadioGroup) root.findViewById(R.id.address_salutation_group)).getCheckedRadioButtonId();
        Gender salutation = checked == R.id.address_salutation_female ? Gender.FEMALE
                : checked == R.id.address_salutation_male ? Gender.MALE : Gender.UNKNOWN;
        // An empty country field becomes "DE" below.
        String country = text(field(R.id.address_country));
        return new Address(address != null ? address.id : null, address != null ? address.uid : null,
                text(field(R.id.address_last_name)), text(field(R.id.address_first_name)), salutation,
                text(field(R.id.address_supplement)), text(field(R.id.address_street)), text(field(R.id.address_postal_code)),
                text(field(R.id.address_city)), country != null ? country : "DE",
                address != null ? address.defaultBilling : null, address != null ? address.defaultDelivery : null);
    }

    @Override
    public void setSaving(boolean saving) {
        // The save button is turned off while a save is running, so it cannot send the same
        // address twice.
        root.findViewById(R.id.address_save).setEnabled(!saving);
    }

    @Override
    public void showValidationErrors(Map<String, String> errors) {
        // Each message is set on the field its key names and is also joined into one summary, one
        // message per line, in the map's iteration order. For {"city":"x","phone":"y"}, the city
        // field shows x, no field gets y, and the summary reads "x\ny".
        StringBuilder all = new StringBuilder();
        for (Map.Entry<String, String> error : errors.entrySet()) {
            EditText field = fieldFor(error.getKey());
            if (field != null) {
                field.setError(error.getValue());
            }
            if (all.length() > 0) {
                all.append('\n');
            }
            all.append(error.getValue());
        }
        TextView errorView = root.findViewById(R.id.address_form_error);
        errorView.setText(all);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the backend's field names to the form's inputs; a null or unknown name gives null, so
     * that message appears only in the summary.
     */
    private EditText fieldFor(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case "firstName":
                return field(R.id.address_first_name);
            case "lastName":
                return field(R.id.address_last_name);
            case "street":
                return field(R.id.address_street);
            case "supplement":
                return field(R.id.address_supplement);
            case "postalCode":
                return field(R.id.address_postal_code);
            case "city":
                return field(R.id.address_city);
            case "country":
                return field(R.id.address_country);
            default:
                return null;
        }
    }

    @Override
    public void showSaveFailed() {
        TextView errorView = root.findViewById(R.id.address_form_error);
        errorView.setText(R.string.address_save_failed);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void close() {
        // In sign-up mode with a target fragment, readForm is read again at this point, so the
        // target gets the values on screen when the form closes.
        if (mode == Mode.SIGN_UP && getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                    new Intent().putExtra(KEY_ADDRESS, readForm()));
        }
        // The form leaves the back stack in every mode, whether or not a result was sent.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }
}
