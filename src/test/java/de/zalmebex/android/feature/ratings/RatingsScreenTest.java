/*
 * Opens the ratings tab for product 1101, opens the review dialog from its button, and reads the
 * dialog title to check that the product name reached it. It then sends twice. First with no
 * stars, which must show the error view and send nothing. Then with a rating, title and text,
 * after which it waits for the dialog's response and checks the review stored in the stub's
 * catalogue.
 */
package de.zalmebex.android.feature.ratings;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.ProductScreensSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ratings tab of a product page names the product in the review dialog, and a review
 * written there reaches the rest.server.
 */
@RunWith(RobolectricTestRunner.class)
public class RatingsScreenTest {
    @Rule
    public final RestStubRule rest = new RestStubRule();

    @Test
    public void theProductsRatingsTabNamesItInTheReviewDialogAndSendsTheReview() {
        final MainActivity activity = ProductScreensSupport.launch();
        final ProductRatingsFragment fragment = ProductScreensSupport.openProductTab(activity, 1101L, ProductRatingsFragment.class);

        // The dialog is added through the child fragment manager. It can only be found by TAG once
        // idle has run the pending transaction.
        fragment.getView().findViewById(R.id.btn_write_review).performClick();
        ProductScreensSupport.idle();
        final ProductReviewDialogFragment dialog = (ProductReviewDialogFragment)
                fragment.getChildFragmentManager().findFragmentByTag(ProductReviewDialogFragment.TAG);
        // The title sits in appcompat's alert dialog layout, so it is found by appcompat's id and
        // not the app's.
        final TextView title = dialog.getDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Your review of Nova X2 Smartphone 128 GB", title.getText().toString());

        // no stars: nothing is sent
        dialog.sendButton.performClick();
        assertEquals(View.VISIBLE, dialog.errorView.getVisibility());
        assertTrue(rest.server.getCatalogue().getReviews().isEmpty());

        dialog.ratingBar.setRating(4f);
        dialog.titleInput.setText("Great phone");
        dialog.textInput.setText("Fast and a long battery life.");
        dialog.sendButton.performClick();
        // Sending is asynchronous. The response field only becomes non-null once the answer is
        // posted back to the main thread.
        waitUntil("the review answer", () -> dialog.response != null);
        assertEquals("PENDING", dialog.response.getStatus());
        assertEquals(1, rest.server.getCatalogue().getReviews().size());
        // The catalogue keeps reviews in a map, so the title is read from its single stored value.
        assertEquals("Great phone", rest.server.getCatalogue().getReviews().values().iterator().next().get("title"));
    }
}
