/*
 * Runs the price alert form as the passive view of a presenter. onCreate injects the presenter,
 * wires the widgets and hands it the account, site, product, a fresh UUID, push support and the
 * push token; onStart and onStop start and stop it. The presenter reads the form through the
 * getters and drives the screen through the show and set methods. The shared updatingForm flag
 * wraps every change the code makes to a widget, so the text watchers and check listeners do not
 * pass it on as user input. Saving or deleting ends with RESULT_OK, and the back key first lets
 * the presenter ask about unsaved input.
 */
package de.zalmebex.android.feature.pricewatcher;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.model.pricewatcher.PriceWatcherDetails;
import de.zalmebex.android.model.pricewatcher.PriceWatcherIdentifier;
import de.zalmebex.android.view.PriceWatcherView;

import java.util.Locale;
import java.util.UUID;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.IpcKeys;
import unnamed.PriceWatcherComponent;
import unnamed.PriceWatcherContract;
import unnamed.PriceWatcherModule;

/**
 * The price watcher (price alert) screen of one product, opened by AppUtils.openPriceWatcher
 * with the extras "site_id" and "productId" (for a result with request code 1000). It shows the
 * product's current price and the alert the user has for it, and takes the target price, whether
 * it includes shipping, an e-mail address (else the alert comes by push) and the newsletter
 * opt-in. Saving creates or updates the alert; the screen then closes with RESULT_OK.
 */
public class PriceWatcherActivity extends BaseActivity implements PriceWatcherContract.View2, PriceWatcherView.Listener {

    public static final String EXTRA_SITE_ID = "site_id";

    public static final String EXTRA_PRODUCT_ID = "productId";

    /** Set by the screen's component (PriceWatcherComponent.inject). */
    public PriceWatcherContract.Presenter presenter;

    private PriceWatcherView stateView;
    private View loading;
    private TextView loadError;
    private TextView currentPriceView;
    private TextInputLayout priceLayout;
    private EditText priceInput;
    private SwitchCompat includeShipping;
    private CheckBox emailEnabled;
    private TextInputLayout emailLayout;
    private EditText emailInput;
    private CheckBox emailOptIn;
    private Button actionButton;
    private Button deleteButton;

    /** Set while the form is filled by code, so the listeners do not report it as input. */
    private boolean updatingForm;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_price_watcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is injected before super.onCreate and before any listener is attached, so
        // every listener below can call it.
        PriceWatcherComponent.builder()
                .setAppComponent(IPCApplication.get().component)
                .setModule(new PriceWatcherModule(this))
                .build()
                .inject(this);
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.pw_title);
        }

        stateView = findViewById(R.id.pw_state);
        stateView.setListener(this);
        loading = findViewById(R.id.pw_loading);
        loadError = findViewById(R.id.pw_load_error);
        currentPriceView = findViewById(R.id.pw_current_price);
        priceLayout = findViewById(R.id.pw_price_layout);
        priceInput = findViewById(R.id.pw_price);
        includeShipping = findViewById(R.id.pw_include_shipping);
        emailEnabled = findViewById(R.id.pw_email_enabled);
        emailLayout = findViewById(R.id.pw_email_layout);
        emailInput = findViewById(R.id.pw_email);
        emailOptIn = findViewById(R.id.pw_email_optin);
        actionButton = findViewById(R.id.pw_action);
        deleteButton = findViewById(R.id.pw_delete);

        // Each text field gets its own FormWatcher; both report to the presenter through
        // onEditTextUpdated unless updatingForm is set.
        priceInput.addTextChangedListener(new FormWatcher());
        emailInput.addTextChangedListener(new FormWatcher());
        includeShipping.setOnCheckedChangeListener((button, checked) -> {
            if (!updatingForm) {
                presenter.onIncludeShippingSwitched(checked);
            }
        });
        // The email box always refreshes the input state, even when the code changes it, but only
        // changes made by the user reach the presenter.
        emailEnabled.setOnCheckedChangeListener((button, checked) -> {
            updateInputState();
            if (!updatingForm) {
                presenter.onEditTextUpdated();
            }
        });
        actionButton.setOnClickListener(v -> presenter.prepareAndSavePriceWatcher());
        deleteButton.setOnClickListener(v -> presenter.onDeleteClicked());

        // without push the alert can only come by e-mail
        IPCApplication application = IPCApplication.get();
        boolean fcmSupported = application.isFcmEnabled();
        // The flag keeps this first check from reaching the presenter. The explicit
        // updateInputState below is needed because the listener only fires on an actual change:
        // with push supported the box is set to false, which may already be its state.
        updatingForm = true;
        emailEnabled.setChecked(!fcmSupported);
        updatingForm = false;
        updateInputState();

        // The site falls back to the activity's current site and the product to 0 when the extra
        // is missing. A new random UUID is made on every onCreate, including a recreation, because
        // it is not kept in the saved state.
        long siteId = getIntent().getLongExtra(EXTRA_SITE_ID, getSiteId());
        long productId = getIntent().getLongExtra(EXTRA_PRODUCT_ID, 0L);
        presenter.setParameters(getCurrentAccountId(), siteId, productId, UUID.randomUUID(), fcmSupported,
                application.getPushToken());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with presenter.stop in onStop, so the presenter only runs while the screen is
        // visible.
        presenter.start();
    }

    @Override
    protected void onStop() {
        presenter.stop();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The presenter returns true when it showed the abort dialog; the back press is then
        // consumed and the screen stays open.
        if (!presenter.showAbortDialogIfNecessary()) {
            super.onBackPressed();
        }
    }

    /**
     * Locale.ROOT always gives a dot and two decimals: 1999 becomes "19.99", 5 becomes "0.05" and
     * -150 becomes "-1.50".
     */
    private static String formatCents(int cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }

    /**
     * The cursor is moved to the end of the new text, and the flag keeps FormWatcher from
     * reporting the change.
     */
    private void setPriceText(String text) {
        updatingForm = true;
        priceInput.setText(text);
        priceInput.setSelection(priceInput.getText().length());
        updatingForm = false;
    }

    // ------------------------------------------------------------------ PriceWatcherContract.View

    @Override
    public int getPrice() {
        // An empty or unparsable field gives null from getCurrentPrice, which is reported here as
        // 0.
        Integer price = getCurrentPrice();
        return price != null ? price : 0;
    }

    @Override
    public Integer getCurrentPrice() {
        return AppUtils.parsePriceFromInput(priceInput);
    }

    @Override
    public String getEmail() {
        // Surrounding blanks are dropped, so an input of only spaces counts as empty.
        return emailInput.getText().toString().trim();
    }

    @Override
    public boolean isEmailEnabled() {
        return emailEnabled.isChecked();
    }

    @Override
    public boolean isEmailOptIn() {
        // A hidden opt-in box never counts, even when it is checked.
        return emailOptIn.getVisibility() == View.VISIBLE && emailOptIn.isChecked();
    }

    @Override
    public boolean isIncludeShipping() {
        return includeShipping.isChecked();
    }

    @Override
    public void setIncludeShipping(boolean include) {
        updatingForm = true;
        includeShipping.setChecked(include);
        updatingForm = false;
    }

    /**
     * Shows the current price as the shipping choice counts it.
     */
    @Override
    public void refreshShipping() {
        Integer minPrice = presenter.getCurrentMinPrice();
        // The minimum price is in cents and is passed to the format string as units: 4990 is
        // passed as 49.9. A null price clears the text.
        currentPriceView.setText(minPrice != null ? getString(R.string.pw_current_price, minPrice / 100.0) : null);
    }

    @Override
    public void setSuggestedPrice(Integer reducedPrice, int suggestedPrice) {
        // The hint always shows the suggested price. The field itself is only overwritten when a
        // reduced price is given.
        priceLayout.setHint(getString(R.string.pw_target_price) + " " + formatCents(suggestedPrice));
        if (reducedPrice != null) {
            setPriceText(formatCents(reducedPrice));
        }
    }

    @Override
    public void showPriceWatcherDetails(PriceWatcherDetails details, int suggestedPrice) {
        // An existing alert price goes into the field and into the state view as a float in units
        // (2500 gives 25.0). Without a price, the state view shows its button with 0.
        loadError.setVisibility(View.GONE);
        setIncludeShipping(details.isIncludeShipping());
        if (details.getPrice() != null) {
            setPriceText(formatCents(details.getPrice()));
            stateView.updatePriceWatcherInfo(details.getPrice() / 100f);
        } else {
            stateView.updatePriceWatcherButton(0f);
        }
        String email = details.getEmail();
        // An alert without an email falls back to the address stored in the preferences. An alert
        // with one silently checks the email box; the listener still runs updateInputState.
        if (email == null || email.isEmpty()) {
            email = getPreferences().getString(IpcKeys.pricewatcherEmail, null);
        } else {
            updatingForm = true;
            emailEnabled.setChecked(true);
            updatingForm = false;
        }
        // The field is only filled while it is empty, so an address the user already typed is
        // kept.
        if (email != null && emailInput.getText().length() == 0) {
            emailInput.setText(email);
        }
        priceLayout.setHint(getString(R.string.pw_target_price) + " " + formatCents(suggestedPrice));
        refreshShipping();
        updateInputState();
    }

    @Override
    public void showPriceWatcherCreated(PriceWatcherIdentifier identifier) {
        // Creating the alert ends the screen with RESULT_OK for the caller that started it for a
        // result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setEmailOptInVisible(boolean visible) {
        emailOptIn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDeleteVisible(boolean visible) {
        deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setActionButtonText(int textRes, boolean enabled) {
        actionButton.setText(textRes);
        actionButton.setEnabled(enabled);
    }

    @Override
    public void enableActionButton() {
        actionButton.setEnabled(true);
    }

    @Override
    public void disableActionButton() {
        actionButton.setEnabled(false);
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showSaving() {
        loadError.setVisibility(View.GONE);
        // Only the loading view's content description changes; its visibility stays with
        // showLoading and hideLoading.
        loading.setContentDescription(getString(R.string.pw_saving));
    }

    @Override
    public void showLoadError() {
        loadError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(int textRes) {
        Toast.makeText(this, textRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks before the screen closes with unsaved input: the positive button saves the new alert
     * ({@code R.string.save}) or drops the changes; the negative one stays on the form.
     */
    @Override
    public void showConfirmDialog(int titleRes, final int messageRes, final int positiveRes) {
        new AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(positiveRes, (dialog, which) -> {
                    // The positive button's resource picks the action: R.string.save saves the
                    // alert, and any other resource closes the screen without saving.
                    if (positiveRes == R.string.save) {
                        presenter.prepareAndSavePriceWatcher();
                    } else {
                        finish();
                    }
                })
                .setNegativeButton(R.string.pw_stay, null)
                .show();
    }

    @Override
    public void showPriceValid() {
        priceLayout.setError(null);
    }

    @Override
    public void showPriceInvalid() {
        // While the field is empty no error is shown, so a cleared field is not flagged during
        // typing. showPriceError below always shows the error and moves the focus.
        if (priceInput.getText().length() > 0) {
            priceLayout.setError(getString(R.string.pw_price_invalid));
        }
    }

    @Override
    public void showPriceError() {
        priceLayout.setError(getString(R.string.pw_price_invalid));
        priceInput.requestFocus();
    }

    @Override
    public void showEmailError() {
        emailLayout.setError(getString(R.string.email_not_valid));
        emailInput.requestFocus();
    }

    @Override
    public void showEmailErrorMessage(int textRes) {
        emailLayout.setError(getString(textRes));
    }

    @Override
    public void hideEmailError() {
        emailLayout.setError(null);
    }

    @Override
    public void updateInputState() {
        // Disabling the email layout also drops its error, so a hidden problem with the address is
        // not left on screen.
        emailLayout.setEnabled(emailEnabled.isChecked());
        if (!emailEnabled.isChecked()) {
            emailLayout.setError(null);
        }
    }

    /**
     * Deleting needs a signed-in user.
     */
    @Override
    public boolean canDelete() {
        // The result follows the application's login state at the moment of the call.
        return IPCApplication.get().isLoggedIn();
    }

    @Override
    public void closeAfterDelete() {
        setResult(RESULT_OK);
        finish();
    }

    // ------------------------------------------------------------------ PriceWatcherView.Listener

    @Override
    public void onPriceWatcherClicked() {
        // Tapping the state view only moves the focus to the target price field.
        priceInput.requestFocus();
    }

    @Override
    public void onCancelPriceWatcherClicked() {
        // Cancelling from the state view takes the same presenter path as the delete button.
        presenter.onDeleteClicked();
    }

    @Override
    public void onPriceWatcherInfoContainerClicked() {
        priceInput.requestFocus();
    }

    private final class FormWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the final text change is reported; the presenter reads the new values through
            // the getters.
            if (!updatingForm) {
                presenter.onEditTextUpdated();
            }
        }
    }
}
