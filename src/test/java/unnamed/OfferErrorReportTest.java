/*
 * Checks the error report screen for an offer. A plain host activity calls
 * ReportErrorActivity.start, and the intent it starts is captured and used to build the report
 * activity. This way the offer reaches the screen exactly as start packed it. Sending needs a
 * chosen kind of error. Once one is chosen, the report becomes a mail chooser intent and the
 * screen finishes; without one, a toast appears and nothing is sent.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.ReportErrorActivity;
import de.zalmebex.android.model.ShopInfo;
import de.zalmebex.android.model.search.Offer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The error report of an offer: the offer list's "report an error" opens it with the offer;
 * the report is sent as an e-mail once the kind of error is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferErrorReportTest {

    /**
     * Offer 31 of site 1 in shop 2, "Beta Store"; the id and the shop's name and id come back in
     * the mail's subject and body.
     */
    private static Offer offer() {
        Offer offer = new Offer(Offer.OfferType.ASSIGNED, 1L, 31L);
        offer.setTitle("Crema Mini Espresso");
        offer.setProductId(1302L);
        offer.setUrl("https://shop.example/31");
        ShopInfo shop = new ShopInfo();
        shop.setId(2L);
        shop.setName("Beta Store");
        offer.setShopInfo(shop);
        return offer;
    }

    private static ReportErrorActivity open() {
        // The host only needs to call start; Robolectric records the started intent instead of
        // running it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReportErrorActivity.start(host, offer());
        Intent start = shadowOf(host).getNextStartedActivity();
        assertNotNull(start);
        // The report activity is built from the captured intent, so it reads the offer the way
        // start put it there.
        return Robolectric.buildActivity(ReportErrorActivity.class, start).setup().get();
    }

    @Test
    public void reportIsSentAsAnEMailWithTheOfferAndTheKindOfError() {
        ReportErrorActivity report = open();
        assertEquals("Crema Mini Espresso", ((TextView) report.findViewById(R.id.report_error_offer)).getText().toString());
        assertEquals("Beta Store", ((TextView) report.findViewById(R.id.report_error_shop)).getText().toString());

        // Choosing "wrong price" as the kind of error; the comment typed next must end up in the
        // body.
        report.findViewById(R.id.report_error_wrong_price).performClick();
        ((EditText) report.findViewById(R.id.report_error_comment)).setText("costs 10 euros more in the shop");
        report.findViewById(R.id.report_error_send).performClick();

        // Sending starts a chooser that wraps a SENDTO intent to "mailto:", so only mail apps are
        // offered.
        Intent chooser = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[] {report.getString(R.string.report_error_address)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Error report for offer 31", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("Wrong price"));
        assertTrue(body.contains("offer: 31"));
        // The shop appears as its name followed by its id in parentheses: "Beta Store (2)".
        assertTrue(body.contains("shop: Beta Store (2)"));
        assertTrue(body.contains("costs 10 euros more in the shop"));
        // The screen closes itself once the mail is handed off.
        assertTrue(report.isFinishing());
    }

    @Test
    public void withoutAKindOfErrorNothingIsSent() {
        ReportErrorActivity report = open();
        // Send is clicked without a kind of error chosen.
        report.findViewById(R.id.report_error_send).performClick();

        // No intent goes out, the toast asks for a reason, and the screen stays open.
        assertNull(shadowOf(report).getNextStartedActivity());
        assertEquals(report.getString(R.string.report_error_choose_reason), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
    }
}
