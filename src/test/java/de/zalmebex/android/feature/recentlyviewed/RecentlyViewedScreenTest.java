/*
 * Writes two product history items straight into the favourite repository before launch, so the
 * start page's recently viewed module has rows to show. The test follows the module's "more" link
 * into RecentlyViewedFragment and waits for both rows. It then confirms "delete all" through its
 * dialog and checks that the adapter, the repository and the empty view all agree afterwards.
 */
package de.zalmebex.android.feature.recentlyviewed;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.ProductScreensSupport;
import de.zalmebex.android.model.HistoryItem;
import de.zalmebex.android.model.type.HistoryItemType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recently viewed products, opened from the start page, with their current prices, and
 * "delete all".
 */
@RunWith(RobolectricTestRunner.class)
public class RecentlyViewedScreenTest {
    @Rule
    public final RestStubRule rest = new RestStubRule();

    /**
     * The list is looked up from the fragment's current view on every call, so the polling lambdas
     * always read the live adapter.
     */
    private static RecyclerView list(final android.support.v4.app.Fragment fragment) {
        return fragment.getView().findViewById(R.id.list);
    }

    @Test
    public void theStartPagesMoreOpensTheHistoryAndDeleteAllEmptiesIt() {
        // History items belong to a site, so the seeded items use the app's current site id to
        // appear on its start page.
        final long siteId = IPCApplication.getInstance().getSiteId();
        final long now = System.currentTimeMillis();
        // The times now - 1000 and now give the two items different timestamps, which makes 1301
        // the newer one.
        IPCApplication.getInstance().favoriteRepository.addHistoryItem(
                new HistoryItem(0, siteId, HistoryItemType.PRODUCT.ordinal(), 1101L, null, now - 1000));
        IPCApplication.getInstance().favoriteRepository.addHistoryItem(
                new HistoryItem(0, siteId, HistoryItemType.PRODUCT.ordinal(), 1301L, null, now));
        final MainActivity activity = ProductScreensSupport.launch();
        final View module = activity.getNavigationController().getCurrentFragment().getView().findViewById(R.id.recentlyViewed);
        // The module stays hidden until the history has loaded, so clicking "more" before this
        // wait would act on a hidden view.
        waitUntil("the start page's recently viewed", () -> module.getVisibility() == View.VISIBLE);

        module.findViewById(R.id.home_module_more).performClick();
        ProductScreensSupport.idle();
        final RecentlyViewedFragment fragment = (RecentlyViewedFragment) activity.getNavigationController().getCurrentFragment();
        // A count of 2 confirms that both seeded items loaded into the list.
        waitUntil("the viewed products", () -> list(fragment).getAdapter().getItemCount() == 2);

        fragment.getView().findViewById(R.id.btn_delete_all).performClick();
        ProductScreensSupport.idle();
        assertNotNull(fragment.deleteAllDialog);
        // Only the positive button deletes. The test reaches the dialog through the fragment's
        // field and then runs the looper so the deletion takes effect.
        fragment.deleteAllDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ProductScreensSupport.idle();

        assertEquals(0, list(fragment).getAdapter().getItemCount());
        // Checking the repository as well as the adapter makes a delete that only cleared the
        // screen fail here.
        assertTrue(IPCApplication.getInstance().favoriteRepository.getHistoryItems(siteId, null).isEmpty());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.tv_empty).getVisibility());
    }
}
