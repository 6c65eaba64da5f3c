/*
 * Shows a non-cancelable end-of-service dialog and reports whether the service retreat is active
 * or done, based on a RemoteConfig status string. showEndOfServiceDialog passes isRetreatDone's
 * answer as "deadline_met". onCreateView hides the close button when that value is true. onClick
 * either sends the user to the language preferences or forces the language chooser through
 * onboarding, and every click also finishes the hosting activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.zalmebex.android.activity.onboarding.OnboardingActivity;
import de.zalmebex.android.feature.preferences.PreferencesActivity;

public final class RetreatDialogFragment extends BaseDialogFragment2 implements View.OnClickListener {

    /**
     * Copied from the arguments at view creation, and false when there are no arguments.
     */
    private boolean deadlineMet;

    public static boolean showEndOfServiceDialog(BaseActivity activity, RemoteConfig remoteConfig) {
        BaseDialogFragment2 retreatDialogFragment = new RetreatDialogFragment();
        retreatDialogFragment.setCancelable(false);
        Bundle b = new Bundle();
        // The deadline is decided once, when the dialog is created. A status change while the
        // dialog is open does not update it.
        b.putBoolean("deadline_met", isRetreatDone(remoteConfig));
        retreatDialogFragment.setArguments(b);
        retreatDialogFragment.show(activity.getSupportFragmentManager().beginTransaction(), "EndOfServiceDialog");

        // Returns true on every call, after queueing the show transaction.
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_retreat, container, false);

        if (getArguments() != null) {
            deadlineMet = getArguments().getBoolean("deadline_met");
        }

        getDialog().setCancelable(false);
        getDialog().setTitle(getString(R.string.retreat_title));

        Button closeButton = (Button) view.findViewById(R.id.close_button);
        // The null checks let layouts without either button still work.
        if (closeButton != null) {
            if (deadlineMet) { // no close button once the deadline is met
                closeButton.setVisibility(View.GONE);
            } else {
                closeButton.setOnClickListener(this);
            }
        }

        Button changeLangButton = (Button) view.findViewById(R.id.changeLanguage);
        if (changeLangButton != null) {
            changeLangButton.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public final void onClick(View v) {
        switch(v.getId()) {
            case R.id.close_button: // close app
                getActivity().finish();
                break;
            case R.id.changeLanguage: // navigate to the language selection
                if (!deadlineMet) {
                    // Before the deadline, the user goes to the preferences screen with request
                    // code 4.
                    Intent i = new Intent(getContext(), PreferencesActivity.class);
                    FragmentTransitions.startForResultWithSlideTransition(this, i, 4);
                } else {
                    // After the deadline, the flag is written first, and then onboarding is
                    // started with CLEAR_TOP, which clears activities above an onboarding instance
                    // already in the task.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("forceLanguageChooser", true).apply();
                    Intent i = new Intent(getActivity(), OnboardingActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // clear back stack
                    FragmentTransitions.startWithSlideTransition(this, i);
                }
                break;
        }
        // Runs for any clicked view, after any activity start, so the hosting activity is finished
        // every time.
        getActivity().finish();
    }

    private static String getRetreatStatus(RemoteConfig remoteConfig) {
        String retreatStatus = null;
        // Null when there is no config.
        if (remoteConfig != null) {
            if (!StringUtils.c("")) {
                retreatStatus = remoteConfig.getString("");
            }
        }
        return retreatStatus;
    }

    public static boolean isRetreatDone(RemoteConfig remoteConfig) {
        // A null status gives false instead of throwing, because the literal is the receiver of
        // equals.
        return "retreat_done".equals(getRetreatStatus(remoteConfig));
    }

    public static boolean isRetreatActive(Context context, RemoteConfig remoteConfig) {
        if (remoteConfig == null) {
            return false;
        }
        // Both a config and this resource flag are needed. The same flag makes
        // RatingDialogFragment.showIfNeeded skip the rating dialog.
        boolean showEndOfServiceScreen = context.getResources().getBoolean(R.bool.showEndOfServiceScreen);
        if (!showEndOfServiceScreen) {
            return false;
        }

        String retreatStatus = getRetreatStatus(remoteConfig);
        // Example: "retreat_imminent" counts as active but not done, so a dialog built from
        // isRetreatDone still shows its close button.
        return "retreat_imminent".equals(retreatStatus) || "retreat_done".equals(retreatStatus);
    }
}
