/*
 * Clicks the flight and hotel cards of a HomeTravelModule placed in a real MainActivity and checks
 * the intent that each click starts. When no package is installed under the app package name from
 * the resources, the card opens a VIEW intent whose data carries that package id and a campaign
 * marker. When the package manager resolves a launcher activity for the hotel package, the card
 * starts that app. In both tests any activity started during setup is drained first, so that the
 * poll afterwards returns only the click's intent.
 */
package de.zalmebex.android.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The travel cross-promotion: the flight and hotel cards start the companion app, or its store
 * page when it is not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTravelModuleTest {

    /**
     * The module is never attached to the activity's content view; findViewById and performClick
     * only need the module's own inflated children.
     */
    private static HomeTravelModule travelIn(MainActivity activity) {
        HomeTravelModule module = new HomeTravelModule(activity, null);
        module.setConfiguration(new HomeTravelModule.Configuration(null, null, null, null, "app_home", "app_home"));
        return module;
    }

    @Test
    public void flightCardOpensTheStorePageWhenTheAppIsMissing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).getNextStartedActivity();
        HomeTravelModule module = travelIn(activity);

        module.findViewById(R.id.travel_flight).performClick();

        // Robolectric's package manager knows nothing of the flight package, so the click falls
        // back to the store intent.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        String flightApp = activity.getString(R.string.flight_app_package);
        assertTrue(store.getDataString(), store.getDataString().contains("id=" + flightApp));
        assertTrue(store.getDataString(), store.getDataString().contains("cross_acme_flight"));
    }

    @Test
    public void hotelCardStartsTheInstalledApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).getNextStartedActivity();
        String hotelApp = activity.getString(R.string.hotel_app_package);
        ComponentName launcher = new ComponentName(hotelApp, hotelApp + ".StartActivity");
        // Registers an exported activity for the hotel package with a MAIN/LAUNCHER filter, so
        // that a launch intent for that package resolves in Robolectric's package manager.
        ActivityInfo info = shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        info.exported = true;
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, main);

        travelIn(activity).findViewById(R.id.travel_hotel).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        // The launch intent may name the package either through a component or through setPackage,
        // so both forms are accepted.
        assertEquals(hotelApp, started.getComponent() != null ? started.getComponent().getPackageName() : started.getPackage());
    }
}
