/*
 * Collects a feedback message and hands it to a mail app. The layout comes from
 * getLayoutResourceId, and onCreate wires the send button to send. send rejects a blank message,
 * then builds a mailto intent whose subject contains the app name and whose body carries the
 * message and a signature. On success the activity closes. When no mail app exists it logs, shows
 * a toast and stays open, so the typed text is kept.
 */
package de.zalmebex.android.feature.myzalmebex.feedback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import de.zalmebex.android.R;
import de.zalmebex.android.util.Logger2;

import unnamed.BaseActivity;
import unnamed.StringUtils;

/**
 * Feedback on the app (from the rating prompt): the user writes a message, which is handed to the
 * mail app addressed to the app's feedback address, with the app version and the device below it.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.rating_dialog_send_feedback);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        findViewById(R.id.feedback_send).setOnClickListener(v -> send());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Hands the message to the mail app and closes; an empty message is not sent.
     */
    void send() {
        EditText text = findViewById(R.id.feedback_text);
        // Trimmed, so a message of only whitespace counts as blank and the sent text has no
        // surrounding spaces.
        String message = text.getText().toString().trim();
        if (StringUtils.isBlank(message)) {
            text.setError(getString(R.string.p16_feedback_empty));
            return;
        }
        // ACTION_SENDTO with a mailto URI limits the choice to mail apps and fills in the
        // recipient from a string resource.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.p16_feedback_address), null));
        mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.p16_feedback_subject, getString(R.string.app_name)));
        // The body reads: the message, a blank line, "--", then package name and version, then
        // "Android", the release, the manufacturer and the model.
        mail.putExtra(Intent.EXTRA_TEXT, message + "\n\n--\n" + getPackageName() + " " + versionName()
                + "\nAndroid " + Build.VERSION.RELEASE + ", " + Build.MANUFACTURER + " " + Build.MODEL);
        try {
            startActivity(mail);
            // finish runs only after startActivity succeeds, because a missing mail app throws
            // before reaching it.
            finish();
        } catch (ActivityNotFoundException e) {
            Logger2.warn("no mail app for the feedback");
            Toast.makeText(this, R.string.p16_feedback_no_mail_app, Toast.LENGTH_LONG).show();
        }
    }

    private String versionName() {
        try {
            // If the lookup fails or the version name is null, the result is an empty string, so
            // the signature is still built.
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }
}
