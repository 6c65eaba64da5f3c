/*
 * Decides from counters in the default SharedPreferences whether to ask the user to rate the app,
 * and writes each showing and each answer back to the same preferences. showIfNeeded reads the
 * counters and shows the dialog. onCreateView stores the show time and the action-count baseline.
 * The three buttons store the last action (0 rate, 1 feedback, 2 later), which the next
 * showIfNeeded call reads. Rate opens the store page built from the target store's URI pattern,
 * feedback opens FeedbackActivity, and later or cancel raises the later count.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.feature.myzalmebex.feedback.FeedbackActivity;
import de.zalmebex.android.model.Store;
import de.zalmebex.android.view.DialogButtons;

import java.util.Locale;

public final class RatingDialogFragment extends BaseDialogFragment2 {

    public static boolean showIfNeeded(BaseActivity activity) {

        Resources res = activity.getResources();
        // When the end-of-service flag resource is true, the dialog is not offered.
        boolean showEndOfServiceScreen = res != null && res.getBoolean(R.bool.showEndOfServiceScreen);
        if (showEndOfServiceScreen) {
            return false;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        int actionCount = prefs.getInt("positive_actions_count", 0);
        int lastActionCount = prefs.getInt("rating_dialog_last_positive_actions_count", 0);
        // Counts only positive actions since the last showing. Example: 35 in total with a
        // baseline of 12 gives 23. A total below the baseline is clamped to 0.
        actionCount -= lastActionCount;
        if (actionCount < 0) {
            actionCount = 0;
        }

        int laterCount = prefs.getInt("rating_dialog_cancel_count", 0);
        long lastShown = prefs.getLong("rating_dialog_time_last_shown", -1);
        int lastAction = prefs.getInt("rating_dialog_last_action", -1);

        long fourWeeks = 1000L * 60 * 60 * 24 * 7 * 4;
        // Number of whole 28-day periods since the last showing. Example: shown 90 days ago gives
        // 90 / 28 = 3. With lastShown at -1, the difference is the current time itself, which
        // gives a large count.
        int weeksSinceLastTime = (int) ((System.currentTimeMillis() - lastShown) / fourWeeks);

        // Conditions to show dialog
        boolean firstTime = lastShown == -1 && actionCount >= 10;
        // Three or more later answers block the repeat rule, but not the first-time rule or the
        // developer flag.
        boolean tooOften = laterCount >= 3;
        boolean rateOK = weeksSinceLastTime >= 3 && actionCount >= 20;
        // Repeat rule: applies only after a feedback or later answer, never after rate (0).
        // Example: last action 2, later count 2, 3 periods and 23 actions shows the dialog; a
        // later count of 3 stops it. The first-time rule instead needs no earlier showing and at
        // least 10 actions.
        boolean time = (lastAction == 1 /* feedback */ || lastAction == 2 /* later */)
                && rateOK;

        boolean canDisplay = firstTime || (!tooOften && time) || prefs.getBoolean("dev_always_show_rating_dialog", false);

        // Even when allowed, the dialog needs a store with a package URI, because the rate button
        // builds its link from it.
        if (canDisplay) {
            Store targetAppStore = IPCApplication.get().getTargetAppStore();
            if (targetAppStore != null
                    && targetAppStore.getPackageUri() != null) {

                RatingDialogFragment f = new RatingDialogFragment();
                f.show(activity.getSupportFragmentManager().beginTransaction(), "RatingDialogFragment");

                return true;
            }
        }

        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_confirm, container, false);

        // Because this runs on each view creation, including after recreation, the show time and
        // baseline are reset each time.
        Context ctx = getActivity().getBaseContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Store last show time
        Editor e = prefs.edit();
        e.putLong("rating_dialog_time_last_shown", System.currentTimeMillis()).apply();
        // Store current action count
        int actionCount = prefs.getInt("positive_actions_count", 0);
        // Becomes the baseline that showIfNeeded subtracts.
        e.putInt("rating_dialog_last_positive_actions_count", actionCount).apply();

        IPCApplication app = IPCApplication.get();

        final Store targetAppStore = app.getTargetAppStore();

        DialogButtons buttons = (DialogButtons) view.findViewById(R.id.zalmebex_buttons);
        buttons.a();

        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rate_star, 0, 0, 0);
        int padding = (int) getResources().getDimension(R.dimen.rating_padding);
        title.setCompoundDrawablePadding(padding);
        title.setText(R.string.rating_dialog_title);

        TextView rateMsg = (TextView) view.findViewById(R.id.dialog_text);
        rateMsg.setText(R.string.rating_dialog_description);

        final ScrollView sv = (ScrollView) view.findViewById(R.id.scrollview);
        sv.getViewTreeObserver().addOnScrollChangedListener(
                new ScrollChangedListener(view, sv));
        sv.getViewTreeObserver().addOnGlobalLayoutListener(
                new GlobalLayoutListener(view, sv));

        Button rateButton = (Button) view.findViewById(R.id.leftbuttondialog_right);
        rateButton.setText(R.string.rating_dialog_rate_app);
        // The same Editor is shared by the button handlers, and each handler applies its own
        // change.
        rateButton.setOnClickListener(v -> onRateClicked(e, targetAppStore, app, v));

        Button feedbackButton = (Button) view.findViewById(R.id.zalmebex_feedback_button);
        feedbackButton.setText(R.string.rating_dialog_send_feedback);
        feedbackButton.setVisibility(View.VISIBLE);
        feedbackButton.setOnClickListener(v -> onFeedbackClicked(e, v));

        View cancelButton = view.findViewById(R.id.leftbuttondialog_left);
        ((Button) cancelButton).setText(R.string.rating_dialog_later);
        cancelButton.setOnClickListener(v -> onLaterClicked(v));

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    private void onRateClicked(final Editor editor, final Store targetAppStore, final IPCApplication app, final View v) {
        editor.putInt("rating_dialog_last_action", 0).apply(); // rate action

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    java.lang.String.format(Locale.ENGLISH,
                            targetAppStore.getPackageUri(),
                            app.getPackageName())));
            FragmentTransitions.startWithSlideTransition(this, intent);
        } catch (ActivityNotFoundException anfe) {
            // No app installed that understands the intent
            // -> ignore
        }
        IPCApplication.get().getTracker().track(new TrackingEvent(EventType.EVT_TEASER_RATING, EventAction.RATE));
        dismissAllowingStateLoss();
    }

    private void onFeedbackClicked(final Editor editor, final View v) {
        editor.putInt("rating_dialog_last_action", 1).apply(); // feedback action
        Intent i = new Intent(getActivity(), FeedbackActivity.class);
        startActivity(i);
        IPCApplication.get().getTracker().track(new TrackingEvent(EventType.EVT_TEASER_RATING, EventAction.FEEDBACK));
        dismissAllowingStateLoss();
    }

    private void onLaterClicked(final View v) {
        recordLaterAction();
        dismissAllowingStateLoss();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        recordLaterAction();
    }

    private void recordLaterAction() {
        Context ctx = getActivity().getBaseContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        Editor editor = prefs.edit();
        // Read, then incremented. The new count feeds the tooOften check, which blocks the repeat
        // rule from 3 onward.
        int laterCount = prefs.getInt("rating_dialog_cancel_count", 0);

        editor.putInt("rating_dialog_last_action", 2).apply(); // later action
        editor.putInt("rating_dialog_cancel_count", laterCount + 1).apply();
        IPCApplication.get().getTracker().track(new TrackingEvent(EventType.EVT_TEASER_RATING, EventAction.LATER));
    }

}
