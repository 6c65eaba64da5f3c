/*
 * Opens the similar-products fragment for product 1101 inside the launched main activity. It waits
 * until the list adapter holds items from the REST server, then requires the progress view to be
 * gone.
 */
package de.zalmebex.android.feature.similar;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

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
 * The similar products tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SimilarScreenTest {
    @Rule
    public final RestStubRule rest = new RestStubRule();

    /**
     * Needs the fragment's view to exist; getView() returns null before the fragment has created
     * it, and this helper would then throw.
     */
    private static RecyclerView list(final android.support.v4.app.Fragment fragment) {
        return fragment.getView().findViewById(R.id.list);
    }

    @Test
    public void similarProductsListAndOpen() {
        final MainActivity activity = ProductScreensSupport.launch();
        final ProductSimilarFragment fragment = ProductSimilarFragment.newInstance(1101L);
        ProductScreensSupport.open(activity, fragment);
        waitUntil("similar products", () -> list(fragment).getAdapter().getItemCount() > 0);
        // Once items are in the list, the progress view must be GONE and not merely invisible.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.progress).getVisibility());
    }
}
