/*
 * Adds and removes guest checkout addresses and reads them back by e-mail, filtered to delivery or
 * billing ones.
 */
package unnamed;

import java.util.List;

/**
 * The addresses a guest (not signed in) entered at checkout, kept on the device (Room table
 * guest_addresses; implementation GuestAddressDaoImpl).
 */
public interface GuestAddressDao {

    void insert(GuestAddressEntity entity);

    void delete(GuestAddressEntity entity);

    List<GuestAddressEntity> getAddresses(String email, boolean deliveryAddress);
}
