package de.zalmebex.android.feature.myzalmebex.feedback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import de.zalmebex.android.R;
import de.zalmebex.android.util.Logger2;

import unnamed.BaseActivity;
import unnamed.StringUtils;

/**
 * Feedback on the app (my account, rating prompt): the user's message goes out as an e-mail to
 * the feedback address, by the mail app the user picks.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle(R.string.feedback_title);
        EditText message = findViewById(R.id.feedback_message);
        findViewById(R.id.feedback_send).setOnClickListener(v -> {
            String text = message.getText().toString();
            if (StringUtils.isBlank(text)) {
                message.setError(getString(R.string.feedback_empty));
                return;
            }
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject, Build.VERSION.RELEASE))
                    .putExtra(Intent.EXTRA_TEXT, text);
            try {
                startActivity(mail);
                finish();
            } catch (ActivityNotFoundException e) {
                Logger2.warn(e, "no mail app");
            }
        });
    }
}
