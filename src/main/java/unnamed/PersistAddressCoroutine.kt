/*
 * Suspends until the presenter's address repository has stored the address.
 */
package unnamed

internal suspend fun CheckoutPresenter.persistAddressCoroutine(address: PersistableAddress) {
    addressRepository.persist(address)
}
