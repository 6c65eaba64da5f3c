package de.zalmebex.android.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.myzalmebex.MyZalmebexFragment;
import de.zalmebex.android.feature.preferences.PreferencesActivity;
import de.zalmebex.stub.account.SignInStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The my-account tab, signed out and signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTabTest {

    /**
     * A new instance per test, so each test starts and stops its own servers.
     */
    private final AccountTestSupport servers = new AccountTestSupport();

    @Before
    public void start() throws Exception {
        servers.start();
    }

    @After
    public void stop() {
        servers.stop();
    }

    @Test
    public void signedOutTheTabOffersSignInAndTheGeneralEntries() {
        // No one is signed in, so the tab renders its signed-out state.
        MainActivity main = AccountTestSupport.openMyAccountTab();

        assertTrue(main.getNavigationController().getCurrentFragment() instanceof MyZalmebexFragment);
        assertEquals(main.getString(R.string.my_signed_out), ((TextView) main.findViewById(R.id.my_status)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.my_header).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.my_item_addresses).getVisibility());
        // Settings is offered even when signed out.
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_item_settings).getVisibility());

        main.findViewById(R.id.my_item_settings).performClick();
        // The shadow records the started intent instead of launching the screen, so the test
        // checks which class was targeted.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void signedInTheTabShowsTheAccountAndItsEntries() throws Exception {
        // Signs in before the activity is launched, so the tab is built in the signed-in state.
        AccountTestSupport.signInDirectly();
        MainActivity main = AccountTestSupport.openMyAccountTab();

        assertEquals(main.getString(R.string.my_signed_in), ((TextView) main.findViewById(R.id.my_status)).getText().toString());
        // The name shown is the signed-in account's name.
        assertEquals(SignInStubServer.DEFAULT_USER, ((TextView) main.findViewById(R.id.my_account_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_banner).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_item_addresses).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_logout).getVisibility());
        // The sign-in button is hidden once an account is signed in.
        assertEquals(View.GONE, main.findViewById(R.id.my_login).getVisibility());
    }
}
