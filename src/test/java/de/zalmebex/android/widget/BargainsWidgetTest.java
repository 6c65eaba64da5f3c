/*
 * Installs the bargains list and stack widgets through Robolectric's ShadowAppWidgetManager, sends
 * them the provider's update broadcast, and reads back what the home screen would show.
 * shownTitles loads each widget's RemoteViewsService factory and turns its rows into titles, while
 * bargainTitles computes the expected titles directly from the catalogue of the rule's server. The
 * tests cover the default date order with 30 items, the settings screen writing sort and count
 * into the per-widget shared preferences, an empty list when the server is stopped, and a
 * configuration started without a widget id. shownTitles and refresh are static so that the
 * favourites widget test can reuse them.
 */
package de.zalmebex.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;
import android.widget.StackView;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.RestStubRule;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.widget.bargains.BargainsListConfigActivity;
import de.zalmebex.android.widget.bargains.BargainsListProvider;
import de.zalmebex.android.widget.bargains.BargainsStackConfigActivity;
import de.zalmebex.android.widget.bargains.BargainsStackProvider;
import de.zalmebex.stub.rest.Catalogue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.AbstractWidgetProvider;

/**
 * The bargains widgets (list and stack) list the REST stand-in's bargains, their title opens
 * the bargains in the app, their settings screen changes sort order and count.
 */
@RunWith(RobolectricTestRunner.class)
public class BargainsWidgetTest {

    @Rule
    public final RestStubRule rest = new RestStubRule();
    private Context context;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        // Every test uses the same application context, so the widget preferences read in the
        // tests are the ones the providers and the settings screen write.
        context = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        // each update shows the widget as a home screen shows it, in a new host view
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the first page of bargains in the given sort and keeps the first max product titles;
     * fewer than max are returned when the catalogue is shorter.
     */
    private List<String> bargainTitles(String sort, int max) {
        List<String> titles = new ArrayList<>();
        for (Object[] bargain : rest.server.getCatalogue().bargains(0, sort)) {
            if (titles.size() < max) {
                titles.add(((Catalogue.Product) bargain[0]).title);
            }
        }
        return titles;
    }

    /**
     * The titles the widget's list shows: its adapter is bound to the widget's RemoteViewsService;
     * the factory is loaded as the home screen does when it connects (onCreate, onDataSetChanged).
     */
    static List<String> shownTitles(View widget) {
        // The widget layouts use widget_lv for both the grid and the stack, which is why one
        // lookup serves both providers.
        AdapterView<?> list = widget.findViewById(R.id.widget_lv);
        Intent serviceIntent = ((RemoteViewsAdapter) list.getAdapter()).getRemoteViewsServiceIntent();
        RemoteViewsService service = (RemoteViewsService) Robolectric.buildService(
                serviceClass(serviceIntent), serviceIntent).create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(serviceIntent);
        // Calls onCreate and then onDataSetChanged in the order a host connection does; the rows
        // are loaded only in onDataSetChanged, and getCount would be 0 without it.
        factory.onCreate();
        factory.onDataSetChanged();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            // Each RemoteViews is inflated with the list as parent, so the row's layout parameters
            // resolve as they would in the real list.
            View item = factory.getViewAt(i).apply(widget.getContext(), (ViewGroup) list);
            titles.add(((TextView) item.findViewById(R.id.widget_item_title)).getText().toString());
        }
        return titles;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends RemoteViewsService> serviceClass(Intent intent) {
        // A class named in the intent but not found fails the test as an AssertionError instead of
        // a checked exception.
        try {
            return (Class<? extends RemoteViewsService>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private int addWidget(Class<? extends AbstractWidgetProvider> provider, int layoutId, Class<? extends Activity> configure) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(context, provider);
        info.initialLayout = layoutId;
        // A null configure activity leaves the provider info without one; the tests check that the
        // config icon is hidden in that case.
        info.configure = configure != null ? new ComponentName(context, configure) : null;
        int id = widgets.createWidget(provider, layoutId);
        // The info is stored before the broadcast, so the provider can already see its configure
        // component when it handles the update.
        widgets.putWidgetInfo(id, info);
        // the update the provider's alarm sends
        context.sendBroadcast(new Intent(context, provider).setAction(AbstractWidgetProvider.ACTION_UPDATE));
        // Lets the provider handle the broadcast on the main looper, so the widget's views exist
        // when the id is returned.
        idle();
        return id;
    }

    /**
     * Taps the widget's refresh button: the widget is built again (as an app widget host shows it).
     */
    static View refresh(ShadowAppWidgetManager widgets, int id) {
        // The view is read again after the click, because setAlwaysRecreateViewsDuringUpdate hands
        // the update a new view and any references to the old one are stale.
        widgets.getViewFor(id).findViewById(R.id.widget_refresh_iv).performClick();
        idle();
        return widgets.getViewFor(id);
    }

    @Test
    public void listWidgetShowsTheBargainsAndItsTitleOpensThem() {
        int id = addWidget(BargainsListProvider.class, R.layout.widget_grid_layout, BargainsListConfigActivity.class);
        View widget = refresh(widgets, id);

        TextView title = widget.findViewById(R.id.widget_title_tv);
        assertEquals(context.getString(R.string.w_prov_desc), title.getText().toString());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_config_iv).getVisibility());
        // With nothing stored for the widget, the list shows the server's bargains in date order,
        // capped at 30.
        assertEquals(bargainTitles("date", 30), shownTitles(widget));

        title.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.ACTION_SHOW_BARGAINS, opened.getAction());
        // Starts MainActivity with the exact intent the title click produced, so the activity's
        // handling of ACTION_SHOW_BARGAINS is what gets tested.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        assertEquals(context.getString(R.string.bargains_title), activity.getTitle().toString());
    }

    @Test
    public void settingsScreenStoresSortAndCountAndUpdatesTheWidget() {
        int id = addWidget(BargainsStackProvider.class, R.layout.widget_stack_layout, BargainsStackConfigActivity.class);
        Intent configure = new Intent(context, BargainsStackConfigActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        BargainsStackConfigActivity activity = Robolectric.buildActivity(BargainsStackConfigActivity.class, configure).setup().get();
        assertEquals(context.getString(R.string.widget_config), activity.getSupportActionBar().getTitle().toString());
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        // The sort change is run through the preference's own change listener, in the way a user's
        // choice would go through it.
        choose((ListPreference) fragment.findPreference("sort_by"), "price");
        choose((ListPreference) fragment.findPreference("max_items"), "10");

        // The done menu item has to finish the activity with RESULT_OK and the widget id, which is
        // the result an app widget host expects from a configure screen.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_config_done));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // Runs the widget update that the done action triggered before the widget's views are
        // read.
        idle();

        View widget = widgets.getViewFor(id);
        // The stack provider's layout puts a StackView where the list provider has its list.
        assertTrue(widget.findViewById(R.id.widget_lv) instanceof StackView);
        assertEquals(bargainTitles("price", 10), shownTitles(widget));
    }

    @Test
    public void doneWithoutChangesKeepsTheCountTheSettingsScreenShowed() {
        int id = addWidget(BargainsListProvider.class, R.layout.widget_grid_layout, BargainsListConfigActivity.class);
        Intent configure = new Intent(context, BargainsListConfigActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        BargainsListConfigActivity activity = Robolectric.buildActivity(BargainsListConfigActivity.class, configure).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference count = (ListPreference) fragment.findPreference("max_items");
        // The summary of an untouched count preference shows the count in effect, and that is what
        // done must store.
        String shown = count.getSummary().toString();

        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_config_done));
        idle();

        // the count the widget's views factory asks the server for (its default when nothing is stored)
        assertEquals(shown, context.getSharedPreferences("widget_prefs_" + id, Context.MODE_PRIVATE).getString("max_items", "30"));
        // The stored count, parsed as an int, caps the expected titles, so a mismatch between
        // summary and stored value fails here.
        assertEquals(bargainTitles("date", Integer.parseInt(shown)), shownTitles(widgets.getViewFor(id)));
    }

    @Test
    public void withoutTheServerTheListIsEmptyAndShowsItsEmptyText() {
        // Stopping the server before the widget is added makes every request from the factory fail
        // from the first load on.
        rest.server.stop();
        int id = addWidget(BargainsListProvider.class, R.layout.widget_grid_layout, null);
        View widget = widgets.getViewFor(id);

        assertTrue(shownTitles(widget).isEmpty());
        // The list's empty view is tv_empty, so with no rows the empty text is what appears.
        assertEquals(widget.findViewById(R.id.tv_empty), ((AdapterView<?>) widget.findViewById(R.id.widget_lv)).getEmptyView());
        assertEquals(View.GONE, widget.findViewById(R.id.widget_config_iv).getVisibility());
    }

    @Test
    public void settingsScreenWithoutAWidgetIdClosesCancelled() {
        // The intent carries no EXTRA_APPWIDGET_ID, so the screen has no widget to configure and
        // finishes during setup.
        BargainsListConfigActivity activity = Robolectric.buildActivity(BargainsListConfigActivity.class,
                new Intent(context, BargainsListConfigActivity.class)).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    private static void choose(ListPreference preference, String value) {
        // ListPreference.setValue does not call the change listener, so the listener is called
        // first and the value is set only when it accepts it; the asserts then fail if it was
        // rejected.
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            preference.setValue(value);
        }
        assertEquals(value, preference.getValue());
        assertNotNull(preference.getSummary());
    }
}
