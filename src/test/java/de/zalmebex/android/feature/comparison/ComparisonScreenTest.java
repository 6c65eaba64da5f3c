package de.zalmebex.android.feature.comparison;

import static de.zalmebex.android.LooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.ProductScreensSupport;
import de.zalmebex.stub.rest.RestStubServer;
import de.zalmebex.stub.rest.RestStubSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CompareList;

/**
 * J23: products put on the compare list show on the comparison screen with the server's
 * comparison; removing one leaves the hint to add more.
 */
@RunWith(RobolectricTestRunner.class)
public class ComparisonScreenTest {
    private RestStubServer server;

    @Before
    public void startServer() throws Exception {
        server = RestStubSetup.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void comparedProductsShowWithTheCheapestMarked() {
        final MainActivity activity = ProductScreensSupport.launch();
        final long siteId = IPCApplication.getInstance().getSiteId();
        CompareList.get().add(siteId, 1101L, "Nova X2 Smartphone 128 GB", null);
        CompareList.get().add(siteId, 1103L, "Pulse 7 Smartphone", null);

        final ProductComparisonFragment fragment = new ProductComparisonFragment();
        ProductScreensSupport.open(activity, fragment);
        waitUntil("the comparison", () -> fragment.response != null);
        assertEquals(Long.valueOf(1103L), fragment.response.getCheapestProductId());

        final RecyclerView list = fragment.getView().findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.comparison_product_cheapest).getVisibility());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.comparison_product_details)).getText().toString().contains("3"));

        list.getChildAt(0).findViewById(R.id.comparison_product_remove).performClick();
        ProductScreensSupport.idle();
        assertEquals(1, fragment.adapter.getItemCount());
        final TextView hint = fragment.getView().findViewById(R.id.tv_empty);
        assertEquals(activity.getString(R.string.comparison_add_more), hint.getText().toString());
        assertNotNull(CompareList.get().getOpenComparison(siteId));
    }
}
