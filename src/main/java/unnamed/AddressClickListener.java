/*
 * Callbacks for the buttons of one address card. The two default callbacks pass the requested flag
 * value along with the address.
 */
package unnamed;

import de.zalmebex.android.feature.address.Address;

/**
 * Actions on an address card.
 */
public interface AddressClickListener {
    void onSelectClick(Address address);

    void onEditClick(Address address);

    void onDeleteClick(Address address);

    void onDefaultBillingClick(Address address, boolean defaultBilling);

    void onDefaultDeliveryClick(Address address, boolean defaultDelivery);
}
