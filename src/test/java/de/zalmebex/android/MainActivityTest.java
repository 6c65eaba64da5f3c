package de.zalmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.view.View;

import de.zalmebex.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.NavigationController;
import unnamed.SearchNavigator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsTheBottomNavigationWithItsFourTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        BottomNavigationView bottomNavigation = activity.findViewById(R.id.bottom_navigation);
        assertNotNull(bottomNavigation);
        assertEquals(View.VISIBLE, bottomNavigation.getVisibility());
        assertTrue(bottomNavigation.isShown());
        assertEquals(4, bottomNavigation.getMenu().size());
        assertEquals(R.id.navigation_start, bottomNavigation.getSelectedItemId());

        assertNotNull(activity.getController(NavigationController.class));
        assertNotNull(activity.getController(SearchNavigator.class));
        assertNotNull(activity.findViewById(R.id.contentContainer));
    }
}
