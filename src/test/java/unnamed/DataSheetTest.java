/*
 * Robolectric tests of the data sheet feature at three levels: DataSheetPresenter against a
 * recording view, DataSheetAdapter with view holders created and bound by hand, and
 * DataSheetUseCase or the whole product screen against the REST stub server. load wires a
 * presenter for product 7 to a RecordingView, optionally configures a release-date row, calls
 * loadData and steps the main looper until the view has items or 5 s pass. answering supplies a
 * use case whose loadDataSheet returns a fixed sheet instead of going to the network. Tests that
 * start the stub server stop it in finally, and the unreachable-server test stops it on purpose
 * before loading.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.zalmebex.android.LooperWait;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.adapters.viewholder.DataSheetGroupedAttributeVHolder;
import de.zalmebex.android.adapters.viewholder.DataSheetGroupedGroupVHolder;
import de.zalmebex.android.adapters.viewholder.DataSheetGroupedHeadlineVHolder;
import de.zalmebex.android.feature.ProductScreensSupport;
import de.zalmebex.android.feature.datasheet.ProductDataSheetFragment;

import de.zalmebex.android.model.datasheet.ProductAttribute2;
import de.zalmebex.android.model.datasheet.ProductAttributeGroup;
import de.zalmebex.android.model.datasheet.ProductDataSheetGrouped;
import de.zalmebex.android.model.datasheet.ProductDataSheetItem;
import de.zalmebex.stub.rest.RestStubServer;
import de.zalmebex.stub.rest.RestStubSetup;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data sheet: a catalogue product's data sheet tab, the rows the presenter builds from a
 * data sheet, how the adapter shows them (with the comparison list footer), and the use case against
 * the REST stand-in (a product without data sheet, a server that cannot be reached).
 */
@RunWith(RobolectricTestRunner.class)
public class DataSheetTest {

    /** The view side: keeps what the presenter shows. */
    static final class RecordingView implements DataSheetContract.DataSheetView {
        /**
         * Stays null until the presenter calls showDataSheet; load's polling loop and the
         * unreachable-server test use null as "nothing shown yet".
         */
        List<ProductDataSheetItem> items;
        /**
         * Starts at -1 so a view that was never called can be told from the 0 reported for a
         * product without data sheet.
         */
        long productId = -1;

        @Override
        public void showDataSheet(List<ProductDataSheetItem> items, long productId) {
            this.items = items;
            this.productId = productId;
        }

        @Override
        public void refresh() {
        }

        @Override
        public boolean isLoginEnabled() {
            return false;
        }

        @Override
        public boolean isLoggedIn() {
            return false;
        }
    }

    /**
     * Builds one attribute from a key (id and name) and a text value; in the grouping test the
     * attribute with id 1002 named "Release" is the one expected to disappear from the important
     * rows.
     */
    private static ProductAttribute2 attribute(long id, String name, String value) {
        return new ProductAttribute2(new ProductAttribute2.AttributeKey(id, name), new ProductAttribute2.AttributeValue(value));
    }

    /**
     * The presenter delivers its rows through the main looper, so after loadData the loop advances
     * Robolectric's main looper in 50 ms steps, about 100 of them within the 5 s deadline; if
     * nothing arrives, the view is returned with items still null.
     */
    private static RecordingView load(DataSheetUseCase useCase, Date releaseDate) {
        RecordingView view = new RecordingView();
        DataSheetPresenter presenter = new DataSheetPresenter(useCase, view);
        presenter.setProductId(7L);
        // Without a release date configure is not called at all, so no formatted date row is
        // expected.
        if (releaseDate != null) {
            presenter.configure("yyyy-MM-dd", "Listed since", releaseDate, "Further details", Locale.ROOT);
        }
        presenter.loadData();
        long end = System.currentTimeMillis() + 5000;
        while (view.items == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        return view;
    }

    /**
     * Overrides loadDataSheet to answer every product and group id with the given sheet at once;
     * the client and endpoint passed to the constructor are not used by the override.
     */
    private static DataSheetUseCase answering(ProductDataSheetGrouped dataSheet) {
        return new DataSheetUseCase(new OkHttpClient(), ApiEndpoint.ZALMEBEX) {
            @Override
            public Observable<ProductDataSheetGrouped> loadDataSheet(long productId, long groupId) {
                return Observable.just(dataSheet);
            }
        };
    }

    @Test
    public void rowsGroupTheAttributesAndShowOneReleaseDate() {
        // Arguments in the order the assertions read them: product id 7, the important attributes,
        // the named groups, and the attributes that end up under "Further details".
        ProductDataSheetGrouped dataSheet = new ProductDataSheetGrouped(7L,
                Arrays.asList(attribute(1, "Display", "6.1 in"), attribute(1002, "Release", "2019")),
                Collections.singletonList(new ProductAttributeGroup("Memory", Collections.singletonList(attribute(2, "RAM", "4 GB")))),
                Collections.singletonList(attribute(3, "Colour", "black")));

        // Date 0 formatted with the configured "yyyy-MM-dd" pattern gives the "1970-01-01"
        // asserted below.
        RecordingView view = load(answering(dataSheet), new Date(0L));

        assertEquals(7L, view.productId);
        List<Integer> types = new ArrayList<>();
        for (ProductDataSheetItem item : view.items) {
            types.add(item.getItemType());
        }
        // important attributes, group headline + group, "further details" + group, comparison footer, spacer
        assertEquals(Arrays.asList(4, 2, 4, 2, 4, 3, 5), types);
        // The first row is a group whose nested items are the important attributes, with the
        // configured date row placed ahead of "Display".
        List<ProductDataSheetItem> important = view.items.get(0).getItems();
        // the configured release date comes first; the data sheet's own release date is dropped
        assertEquals(2, important.size());
        assertEquals("Listed since", important.get(0).getName());
        assertEquals("1970-01-01", important.get(0).getValue());
        assertEquals("Display", important.get(1).getName());
        // Headline rows carry the group's name, and the row after each headline holds that group's
        // attributes as nested items.
        assertEquals("Memory", view.items.get(1).getName());
        assertEquals("RAM", view.items.get(2).getItems().get(0).getName());
        assertEquals("Further details", view.items.get(3).getName());
    }

    @Test
    public void rowsShowTheAttributesAndWhetherTheProductIsOnTheComparisonList() {
        Context context = RuntimeEnvironment.getApplication();
        List<ProductDataSheetItem> items = Arrays.asList(new ProductDataSheetItem(Collections.singletonList(
                new ProductDataSheetItem("RAM", "4 GB", 2L))));
        ProductDataSheetItem footer = new ProductDataSheetItem();
        // The footer has no data of its own; only its item type 3 selects the footer view holder.
        footer.setItemType(3);
        // Position 0 is the footer and position 1 the group; the adapter's product id 7 is the one
        // later put on the comparison list.
        DataSheetAdapter adapter = new DataSheetAdapter(context, Arrays.asList(footer, items.get(0)), 7L);
        FrameLayout parent = new FrameLayout(context);
        long siteId = AppUtils.getSiteId(context);

        // View type 3 yields a headline holder, and the footer text is shown in its title view.
        RecyclerView.ViewHolder footerHolder = adapter.createViewHolder(parent, 3);
        adapter.bindViewHolder(footerHolder, 0);
        TextView footerText = ((DataSheetGroupedHeadlineVHolder) footerHolder).titleView;
        assertEquals(context.getString(R.string.rating_footer_not_on_compare_list), footerText.getText().toString());

        // After product 7 of this site goes on the comparison list, binding the same holder again
        // changes the text, so the footer reads the list's state on each bind rather than once.
        CompareList.get().toggle(siteId, 7L, "Nova X2", null);
        adapter.bindViewHolder(footerHolder, 0);
        assertEquals(context.getString(R.string.rating_footer_on_compare_list), footerText.getText().toString());

        // a group of rows is a nested list of attribute rows
        RecyclerView.ViewHolder groupHolder = adapter.createViewHolder(parent, 4);
        adapter.bindViewHolder(groupHolder, 1);
        RecyclerView nested = ((DataSheetGroupedGroupVHolder) groupHolder).recyclerView;
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = nested.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(nested, rows.getItemViewType(0));
        rows.bindViewHolder(row, 0);
        assertEquals("RAM", ((DataSheetGroupedAttributeVHolder) row).nameView.getText().toString());
        assertEquals("4 GB", ((DataSheetGroupedAttributeVHolder) row).valueView.getText().toString());
    }

    @Test
    public void aCatalogueProductsDataSheetTabShowsItsGroupsAndAttributes() throws IOException {
        RestStubServer server = RestStubSetup.start(RuntimeEnvironment.getApplication());
        try {
            MainActivity activity = ProductScreensSupport.launch();
            ProductDataSheetFragment sheet = ProductScreensSupport.openProductTab(activity, 1101L, ProductDataSheetFragment.class);
            RecyclerView list = sheet.getView().findViewById(R.id.data_sheet_list);
            // The list's adapter is set only once the data sheet has loaded; layout then creates
            // row views so findText can search them.
            LooperWait.waitUntil("the data sheet", () -> list.getAdapter() != null);
            ProductScreensSupport.layout(list);

            assertEquals(View.GONE, sheet.getView().findViewById(R.id.data_sheet_empty).getVisibility());
            // Group names, attribute names and values all have to be on screen, whether they come
            // from top-level rows or from a nested group.
            for (String shown : new String[] {"Display", "6.1 in", "Memory", "Storage", "128 GB", "black"}) {
                assertNotNull(shown, ProductScreensSupport.findText(list, shown));
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void aProductWithoutDataSheetShowsOnlyTheComparisonFooter() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        RestStubServer server = RestStubSetup.start(context);
        // The endpoint is attached after the server starts and before the use case is built on it.
        ApiEndpoint.ZALMEBEX.attach(context);
        try {
            DataSheetUseCase useCase = new DataSheetUseCase(new OkHttpClient(), ApiEndpoint.ZALMEBEX);
            // No release date is configured, so the only rows are the ones the presenter adds for
            // itself.
            RecordingView view = load(useCase, null);

            assertNotNull(view.items);
            // A product without data sheet is reported with id 0, not the requested 7, while the
            // list still holds two rows with the comparison footer first.
            assertEquals(0L, view.productId);
            assertEquals(2, view.items.size());
            assertEquals(3, view.items.get(0).getItemType());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anUnreachableServerEndsTheLoadWithADataException() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Starting the server and attaching the endpoint before stopping it leaves the endpoint
        // pointing at an address where nothing listens any more.
        RestStubServer server = RestStubSetup.start(context);
        ApiEndpoint.ZALMEBEX.attach(context);
        server.stop();
        // The 2 s connect time-out bounds how long the failing call can take.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(2, TimeUnit.SECONDS).build();
        try {
            // blockingFirst rethrows the stream's error on this thread, so the failure is caught
            // here as a DataException carrying an error object.
            new DataSheetUseCase(client, ApiEndpoint.ZALMEBEX).loadDataSheet(7L, 0L).blockingFirst();
            fail("no data sheet without a server");
        } catch (DataException expected) {
            assertNotNull(expected.getError());
        }
        // the presenter shows nothing then
        RecordingView view = new RecordingView();
        // Without a product id or configuration, loadData runs against the same unreachable
        // server; one second of main-looper time lets its failure arrive, and items staying null
        // shows the error path never calls showDataSheet.
        new DataSheetPresenter(new DataSheetUseCase(client, ApiEndpoint.ZALMEBEX), view).loadData();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(view.items);
    }
}
