/*
 * Checks that the start page's recommendations module appears once the server answers, and that
 * its "more" link opens RecommendationsFragment with at least one row. Nothing is seeded first, so
 * every row comes from what the REST stub returns.
 */
package de.zalmebex.android.feature.recommendations;

import static de.zalmebex.android.LooperWait.waitUntil;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.ProductScreensSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recommendations the server makes from the products the user looked at, opened from
 * the start page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendationsScreenTest {
    @Rule
    public final RestStubRule rest = new RestStubRule();

    /**
     * The fragment's view is looked up on each call, so the wait below reads the live adapter.
     */
    private static RecyclerView list(final android.support.v4.app.Fragment fragment) {
        return fragment.getView().findViewById(R.id.list);
    }

    @Test
    public void theStartPagesMoreOpensTheRecommendations() {
        final MainActivity activity = ProductScreensSupport.launch();
        final View module = activity.getNavigationController().getCurrentFragment().getView().findViewById(R.id.recommendedItems);
        // The module becomes visible only when recommendations have arrived. Clicking "more"
        // earlier would act on a hidden view.
        waitUntil("the start page's recommendations", () -> module.getVisibility() == View.VISIBLE);

        module.findViewById(R.id.home_module_more).performClick();
        ProductScreensSupport.idle();
        final RecommendationsFragment fragment = (RecommendationsFragment) activity.getNavigationController().getCurrentFragment();
        // The check is only for a count above zero, so the test does not depend on how many items
        // the stub returns.
        waitUntil("recommendations", () -> list(fragment).getAdapter().getItemCount() > 0);
    }
}
