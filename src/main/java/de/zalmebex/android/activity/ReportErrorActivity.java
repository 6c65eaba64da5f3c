/*
 * Collects an error report for one offer and sends it by e-mail. start passes the offer as a
 * Parcels-wrapped extra. onCreate unwraps it, closing at once if it is missing, and binds the
 * form. send requires a chosen reason, then builds a mailto intent with createReportIntent and
 * hands it to a chooser.
 */
package de.zalmebex.android.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import de.zalmebex.android.R;
import de.zalmebex.android.model.search.Offer;

import org.parceler.Parcels;

/**
 * Reports an error in an offer (wrong price, not available, wrong product, ...): the user picks
 * the kind of error, may add a comment, and the report goes out as an e-mail to the error report
 * address (an e-mail app of the user's choice sends it).
 */
public class ReportErrorActivity extends AppCompatActivity {

    /**
     * The extra holds a Parcels-wrapped Offer; start writes it and onCreate unwraps it.
     */
    public static final String EXTRA_OFFER = "offer";

    private Offer offer;
    private RadioGroup reasons;
    private EditText comment;

    /**
     * Opens the report form for the offer.
     */
    public static void start(Activity activity, Offer offer) {
        // A null activity or offer makes start do nothing, without any message.
        if (activity == null || offer == null) {
            return;
        }
        Intent intent = new Intent(activity, ReportErrorActivity.class);
        intent.putExtra(EXTRA_OFFER, Parcels.wrap(offer));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_error);
        setTitle(R.string.report_error_title);
        offer = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_OFFER));
        // Returning right after finish keeps the views from being bound to a missing offer.
        if (offer == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.report_error_offer)).setText(offer.getTitle());
        ((TextView) findViewById(R.id.report_error_shop)).setText(
                offer.getShopInfo() != null ? offer.getShopInfo().getName() : null);
        reasons = findViewById(R.id.report_error_reasons);
        comment = findViewById(R.id.report_error_comment);
        findViewById(R.id.report_error_send).setOnClickListener(view -> send());
    }

    /**
     * Sends the report; without a chosen kind of error the user is asked for one first.
     */
    void send() {
        // When no button is checked, the group returns -1, findViewById finds no view, and the
        // user is asked to choose a reason.
        RadioButton reason = findViewById(reasons.getCheckedRadioButtonId());
        if (reason == null) {
            Toast.makeText(this, R.string.report_error_choose_reason, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = createReportIntent(reason.getText().toString(), comment.getText().toString());
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.report_error_title)));
            // The form closes only after the chooser has started; if no app can take the intent,
            // it stays open with the user's input intact.
            finish();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.report_error_no_mail_app, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The e-mail of the report: the offer's ids, shop, title and link, the kind of error and the
     * comment.
     */
    Intent createReportIntent(String reason, String userComment) {
        // Each line is "label: value"; for example, the offer line reads "offer: " followed by the
        // offer id, and the reason line uses the localized label.
        StringBuilder body = new StringBuilder()
                .append(getString(R.string.report_error_reason)).append(": ").append(reason).append('\n')
                .append("offer: ").append(offer.getId()).append('\n')
                .append("product: ").append(offer.getProductId()).append('\n')
                .append("site: ").append(offer.getSiteId()).append('\n');
        // Without shop info the shop line is left out, while the id, product, site and title lines
        // are always present.
        if (offer.getShopInfo() != null) {
            body.append("shop: ").append(offer.getShopInfo().getName()).append(" (").append(offer.getShopInfo().getId()).append(")\n");
        }
        body.append("title: ").append(offer.getTitle()).append('\n');
        if (offer.getUrl() != null) {
            body.append("url: ").append(offer.getUrl()).append('\n');
        }
        // A comment that is null or only whitespace is left out; otherwise it follows a blank
        // line, trimmed.
        if (userComment != null && !userComment.trim().isEmpty()) {
            body.append('\n').append(userComment.trim()).append('\n');
        }
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to e-mail apps; the recipient
        // is passed in the EXTRA_EMAIL array.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.report_error_address)});
        // The subject string resource is formatted with the offer id, so each report names its
        // offer.
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.report_error_subject, offer.getId()));
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        return intent;
    }
}
