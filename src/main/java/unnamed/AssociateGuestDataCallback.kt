package unnamed

import android.accounts.Account

class AssociateGuestDataCallback {

    // Passes the operation status of the associated order on
    private class AssociateOrdersObserver(
        private val owner: AssociateGuestDataCallback,
        private val hashId: String
    ) : DefaultDisposableObserver<Response<AssociateOrderMutation.Data>>() {

        override fun onNext(result: Response<AssociateOrderMutation.Data>) {
            // Nothing is passed on when the response lacks data or an operation status.
            result.data()?.operationStatus?.let { owner.handleOperationStatus(it, hashId) }
        }

    }

    // Stores the address once the address mutation has returned
    private class AssociateAddressesObserver(
        private val owner: AssociateGuestDataCallback,
        private val address: Address
    ) : DefaultDisposableObserver<Response<CreateOrUpdateAddressMutation.Data>>() {

        override fun onNext(result: Response<CreateOrUpdateAddressMutation.Data>) {
            // Stores the address given at construction rather than anything read from the
            // response.
            owner.addressDao.insert(address)
        }

    }

    /**
     * Addresses are associated before orders, both keyed by the account name.
     */
    private suspend fun onSignIn(account: Account) {
        associateAddresses(account.name)
        associateOrders(account.name)
    }
}
