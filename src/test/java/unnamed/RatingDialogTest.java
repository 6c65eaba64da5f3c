/*
 * Drives the rating prompt through the default SharedPreferences that decide whether MainActivity
 * shows it at start. These hold the count of positive actions, the time the prompt was last shown,
 * the last action chosen and how often it was put off. Each test seeds these values, launches the
 * activity, idles the main looper and looks the prompt up by tag; a null result means no prompt.
 * Button clicks are then checked for the intent they start and the values they write back. The
 * feedback path continues into FeedbackActivity as far as the mail intent it sends.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.myzalmebex.feedback.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After enough positive actions the app's start asks for a store rating; the prompt leads to
 * the store or to the feedback screen, and "later" three times ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private RatingDialogFragment launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs any pending fragment transaction, so the prompt is in place before the tag
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (RatingDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RatingDialogFragment");
    }

    @Test
    public void afterTenPositiveActionsTheStartAsksForARatingAndLeadsToFeedback() {
        // Ten increments reach the threshold; the last test shows that nine are too few.
        for (int i = 0; i < 10; i++) {
            AppUtils.incrementPositiveActions(context);
        }
        RatingDialogFragment prompt = launch();
        assertNotNull(prompt);
        assertEquals(context.getString(R.string.rating_dialog_title),
                ((TextView) prompt.getView().findViewById(R.id.dialog_title)).getText().toString());

        prompt.getView().findViewById(R.id.zalmebex_feedback_button).performClick();
        // Choosing feedback stores 1 as the last action, while the store choice in the next test
        // stores 0.
        assertEquals(1, prefs.getInt("rating_dialog_last_action", -1));
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());

        // The started intent is reused to build the screen, so the screen receives exactly what
        // the prompt sent.
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
        ((EditText) screen.findViewById(R.id.feedback_text)).setText("Great prices");
        screen.findViewById(R.id.feedback_send).performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(context.getString(R.string.p16_feedback_address), mail.getData().getSchemeSpecificPart());
        // The typed text leads the mail body; anything appended after it is not checked.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Great prices"));
        // Sending also finishes the feedback screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rateOpensTheStorePageOfTheApp() {
        // Twelve actions are written straight to the counter key, past the threshold of ten,
        // without going through AppUtils.
        prefs.edit().putInt("positive_actions_count", 12).apply();
        RatingDialogFragment prompt = launch();

        prompt.getView().findViewById(R.id.leftbuttondialog_right).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the app's own package name.
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
        assertEquals(0, prefs.getInt("rating_dialog_last_action", -1));
    }

    @Test
    public void tooFewActionsOrThreeTimesLaterShowNoPrompt() {
        prefs.edit().putInt("positive_actions_count", 9).apply();
        assertNull(launch());

        // shown twelve weeks ago, "later" chosen three times, many actions since
        prefs.edit().putInt("positive_actions_count", 100).putLong("rating_dialog_time_last_shown",
                System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 7 * 13).putInt("rating_dialog_last_action", 2)
                .putInt("rating_dialog_cancel_count", 3).apply();
        // With the last-shown time written thirteen weeks back and 100 actions, a cancel count of
        // 3 alone keeps the prompt away.
        assertNull(launch());
        prefs.edit().putInt("rating_dialog_cancel_count", 2).apply();
        // Lowering only the cancel count to 2 brings the prompt back, which shows the count is the
        // deciding rule.
        RatingDialogFragment prompt = launch();
        assertNotNull(prompt);

        // The left button is "later": it raises the cancel count from 2 to 3 and closes the
        // dialog.
        prompt.getView().findViewById(R.id.leftbuttondialog_left).performClick();
        assertEquals(3, prefs.getInt("rating_dialog_cancel_count", 0));
        assertFalse(prompt.isAdded() && prompt.getDialog() != null && prompt.getDialog().isShowing());
    }
}
