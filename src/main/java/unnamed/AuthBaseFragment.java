/*
 * Base fragment for account sign-in screens. Subclasses supply the layout through getLayoutId and
 * a tracking name through getTrackingName. onCreate either restores the loading flag or, on first
 * creation only, logs a page event, and it applies an AUTH_TITLE title. onViewCreated then fills
 * the intro, headline, title and account field from intent extras and fragment arguments. The
 * loading flag goes into the saved state in onSaveInstanceState, is read back in onCreate, and is
 * shown as the progress view in onViewCreated.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import de.zalmebex.android.util.Logger2;

public abstract class AuthBaseFragment extends BaseSearchFragment implements TextWatcher {

    /**
     * When true, onViewCreated shows progressView. The flag survives recreation under the
     * "loading" key.
     */
    protected boolean loading;
    protected View progressView;

    protected EditText accountField;
    protected EditText passwordField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // A non-null state means the fragment is being recreated, so the page event is logged once
        // per real visit and not again on rotation.
        if (savedInstanceState != null) {
            loading = savedInstanceState.getBoolean("loading");
        } else {
            MultiUserTracker tracker = getPageTracker();
            tracker.trackEvent(EventType.SCR_APP_ACCOUNT, "page", getTrackingName());
        }

        final Activity activity = getActivity();
        if (activity != null) {
            // onViewCreated runs later, so a non-zero "title_text_res" argument replaces this
            // title.
            final String title = activity.getIntent().getStringExtra("AUTH_TITLE");
            if (title != null) {
                activity.setTitle(title);
            }
        }
    }

    @Override
    public final View doCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Every layout from getLayoutId must contain progress_container and intro_text, because
        // both are used without a null check. headline_text is optional.
        progressView = view.findViewById(R.id.progress_container);
        if (loading) {
            progressView.setVisibility(View.VISIBLE);
        }

        final Bundle args = getArguments();
        // A resource id of 0 means no intro was given, and the intro is hidden.
        final int bodyIntroTextResId = args != null ? args.getInt("intro_text_res", 0) : 0;
        final TextView introText = (TextView) view.findViewById(R.id.intro_text);
        if (bodyIntroTextResId != 0) {
            introText.setText(StringUtils.formatText(getString(bodyIntroTextResId)));
        } else {
            introText.setVisibility(View.GONE);
        }

        final TextView headlineText = (TextView) view.findViewById(R.id.headline_text);
        if (headlineText != null) {
            final int headlineTextRes = args != null ? args.getInt("headline_text_res", 0) : 0;
            if (headlineTextRes != 0) {
                headlineText.setText(StringUtils.formatText(getString(headlineTextRes)));
            } else {
                headlineText.setVisibility(View.GONE);
            }
        }

        final Activity activity = getActivity();
        if (activity != null) {
            final int resId = args != null ? args.getInt("title_text_res", 0) : 0;
            if (resId != 0) {
                activity.setTitle(resId);
            }
            // HIDE_INTRO hides the intro even when a text resource was supplied.
            if (activity.getIntent().getBooleanExtra("HIDE_INTRO", false)) {
                introText.setVisibility(View.GONE);
            }


            accountField = (EditText) view.findViewById(R.id.account_name);
            passwordField = (EditText) view.findViewById(R.id.password);

            // Whenever the intent has an "authAccount" key, it takes precedence over the
            // arguments, even if its value is null.
            final String accountName = activity.getIntent().hasExtra("authAccount")
                    ? activity.getIntent().getStringExtra("authAccount")
                    : args != null ? args.getString("authAccount") : null;
            if (accountName != null) {
                Logger2.log("* account-name: %s", accountName);
                accountField.setText(accountName);

                // The default differs by source: a FORCE_ACCOUNTNAME intent key read as boolean
                // defaults to true, while the arguments default to false. For example, an account
                // name in the arguments with no flag anywhere leaves the field editable.
                final boolean forceAccountName = activity.getIntent().hasExtra("FORCE_ACCOUNTNAME")
                                                  ? activity.getIntent().getBooleanExtra("FORCE_ACCOUNTNAME", true)
                                                  : args != null ? args.getBoolean("FORCE_ACCOUNTNAME") : false;
                accountField.setEnabled(!forceAccountName);
                // Focus moves to the password unless the arguments mark the screen as
                // "modularized".
                if (args == null || !args.getBoolean("modularized")) {
                    view.findViewById(R.id.password).requestFocus();
                }
            }
        }
    }

    protected abstract String getTrackingName();

    @Override
    public void onResume() {
        super.onResume();
        final Activity activity = getActivity();
        if (activity != null) {
            // The locale from "locale_str" is applied again on every resume.
            StringUtils.applyLocale(activity, activity.getIntent().getStringExtra("locale_str"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("loading", loading);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation closes the activity, but the item is still passed on to super. The method
        // is final, so subclasses can't change this.
        if (id == android.R.id.home) {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean registerToEventBus() {
        return true;
    }

    /**
     * The three TextWatcher callbacks do nothing here. Nothing in this class adds the fragment as
     * a watcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    protected abstract int getLayoutId();
}
