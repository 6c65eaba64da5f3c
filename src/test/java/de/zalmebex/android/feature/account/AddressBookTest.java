package de.zalmebex.android.feature.account;

import static de.zalmebex.android.feature.account.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.R;
import de.zalmebex.android.activity.MainActivity;
import de.zalmebex.android.feature.address.form.AddressFormFragment;
import de.zalmebex.android.feature.address.overview.AddressOverviewFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UserDetailsQuery;

/**
 * The address book from the my-account tab: list, add (with validation), edit, delete; and
 * the not-signed-in state.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    private final AccountTestSupport servers = new AccountTestSupport();

    @Before
    public void start() throws Exception {
        servers.start();
    }

    @After
    public void stop() {
        servers.stop();
    }

    /**
     * Blocks until the backend answers, so the assertions see the server's state rather than the
     * screen's.
     */
    private static List<UserDetailsQuery.Address> backendAddresses() {
        return IPCApplication.get().component.userDetailsRepository().fetchUserDetails().blockingFirst()
                .data().getUserdetails().getAddresses();
    }

    private static Fragment current(MainActivity main) {
        return main.getNavigationController().getCurrentFragment();
    }

    /**
     * Returns -1 when there is no list or no adapter yet. This keeps it apart from 0, an empty but
     * present list.
     */
    private static int cards(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.address_list);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static void type(MainActivity main, int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    private static MainActivity openAddressBook() throws InterruptedException {
        MainActivity main = AccountTestSupport.openMyAccountTab();
        main.findViewById(R.id.my_item_addresses).performClick();
        // The tap opens the overview through the navigation controller, so the wait is on the
        // controller's current fragment.
        waitFor("address book", () -> current(main) instanceof AddressOverviewFragment);
        return main;
    }

    @Test
    public void theAddressBookListsAddsValidatesEditsAndDeletes() throws Exception {
        AccountTestSupport.signInDirectly();
        MainActivity main = openAddressBook();
        waitFor("the stand-in's address", () -> cards(main) == 1);

        // add: first without a street (refused by the backend's validation), then complete
        main.findViewById(R.id.address_add).performClick();
        waitFor("form", () -> current(main) instanceof AddressFormFragment);
        type(main, R.id.address_first_name, "Jo");
        type(main, R.id.address_last_name, "Lange");
        type(main, R.id.address_postal_code, "04109");
        type(main, R.id.address_city, "Leipzig");
        // The street is still empty here, so the form stays open and shows the backend's error.
        main.findViewById(R.id.address_save).performClick();
        TextView error = main.findViewById(R.id.address_form_error);
        waitFor("validation error", () -> error.getVisibility() == View.VISIBLE);
        assertTrue(error.getText().toString(), error.getText().toString().contains("street"));
        // The refused save added nothing at the backend.
        assertEquals(1, backendAddresses().size());

        type(main, R.id.address_street, "Ring 3");
        main.findViewById(R.id.address_save).performClick();
        // After a successful save the form closes, and the overview shows both addresses.
        waitFor("list with the new address", () -> current(main) instanceof AddressOverviewFragment && cards(main) == 2);
        assertEquals(2, backendAddresses().size());

        // edit the new address
        AddressOverviewFragment overview = (AddressOverviewFragment) current(main);
        de.zalmebex.android.feature.address.Address added = null;
        // Finds the new address by last name. If several matched, the last one would be used.
        for (UserDetailsQuery.Address address : backendAddresses()) {
            if ("Lange".equals(address.getFragments().getAddressFields().getLastName())) {
                added = unnamed.AddressUtilsKt.toInternalModel(address.getFragments().getAddressFields());
            }
        }
        // Calls the fragment's handler directly instead of tapping the card.
        overview.onEditClick(added);
        waitFor("edit form", () -> current(main) instanceof AddressFormFragment);
        // The edit form is filled from the address it was given.
        assertEquals("Ring 3", ((EditText) main.findViewById(R.id.address_street)).getText().toString());
        type(main, R.id.address_street, "Ring 4");
        main.findViewById(R.id.address_save).performClick();
        waitFor("saved", () -> current(main) instanceof AddressOverviewFragment && cards(main) == 2);
        boolean edited = false;
        for (UserDetailsQuery.Address address : backendAddresses()) {
            // The edit counts if any address at the backend now has the new street.
            edited |= "Ring 4".equals(address.getFragments().getAddressFields().getStreet());
        }
        assertTrue(edited);

        // delete it: the card's delete action asks first
        RecyclerView cards = main.findViewById(R.id.address_list);
        // The list gets a fixed size and a layout pass, so the RecyclerView creates its child
        // cards; without them getChildCount would be 0.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        View card = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView name = cards.getChildAt(i).findViewById(R.id.address_name);
            // Finds the card by the name it shows. The last match wins, and card stays null if
            // none matches.
            if (name.getText().toString().contains("Lange")) {
                card = cards.getChildAt(i);
            }
        }
        card.findViewById(R.id.address_action).performClick();
        // The delete action opens a confirm dialog. Its positive button confirms the delete.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("card removed", () -> cards(main) == 1);
        // The card can go before the backend has answered, so the backend is polled separately.
        waitFor("deleted at the backend", () -> backendAddresses().size() == 1);
    }

    @Test
    public void signedOutTheAddressBookAsksToSignIn() throws Exception {
        AccountTestSupport.signInDirectly();
        MainActivity main = openAddressBook();
        waitFor("list", () -> cards(main) == 1);

        // Signs out while the address book is showing.
        IPCApplication.get().signOut();
        waitFor("sign-in offer", () -> main.findViewById(R.id.address_login_required).getVisibility() == View.VISIBLE);

        // 0 rather than -1, because the list and its adapter stay in place but are emptied.
        assertEquals(0, cards(main));
        assertEquals(View.GONE, main.findViewById(R.id.address_add).getVisibility());
        assertFalse(IPCApplication.get().isLoggedIn());
    }

    @Test
    public void makingAnAddressTheDefaultDeliveryAddressIsSavedAndReloaded() throws Exception {
        AccountTestSupport.signInDirectly();
        unnamed.UserDetailsRepository repository = IPCApplication.get().component.userDetailsRepository();
        // Creates a second address at the backend before the screen opens, so the list loads two.
        repository.createOrUpdateAddress(new de.zalmebex.android.feature.address.Address(null, null, "Lange", "Jo",
                unnamed.Gender.MALE, null, "Ring 3", "04109", "Leipzig", "DE", false, false)).blockingFirst();
        MainActivity main = openAddressBook();
        waitFor("both addresses", () -> cards(main) == 2);

        de.zalmebex.android.feature.address.Address second = null;
        for (UserDetailsQuery.Address address : backendAddresses()) {
            if ("Lange".equals(address.getFragments().getAddressFields().getLastName())) {
                second = unnamed.AddressUtilsKt.toInternalModel(address.getFragments().getAddressFields());
            }
        }
        // The new address must not yet be the default, or the test would prove nothing.
        assertFalse(second.defaultDelivery);
        ((AddressOverviewFragment) current(main)).onDefaultDeliveryClick(second, true);

        // Polls the backend until the first address named Lange has the default-delivery flag set.
        waitFor("saved as default", () -> {
            for (UserDetailsQuery.Address address : backendAddresses()) {
                if ("Lange".equals(address.getFragments().getAddressFields().getLastName())) {
                    return Boolean.TRUE.equals(address.getFragments().getAddressFields().getDefaultDeliveryAddress());
                }
            }
            return false;
        });
        // Afterwards the overview shows two cards again.
        waitFor("list reloaded", () -> cards(main) == 2);
    }
}
