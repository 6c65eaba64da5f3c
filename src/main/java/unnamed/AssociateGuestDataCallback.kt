package unnamed

import android.accounts.Account
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.rx2.Rx2Apollo
import de.zalmebex.android.IPCApplication
import de.zalmebex.android.feature.address.Address
import de.zalmebex.android.util.Logger2
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AssociateGuestDataCallback {

    // Passes the operation status of the associated order on
    private class AssociateOrdersObserver(
        private val owner: AssociateGuestDataCallback,
        private val hashId: String
    ) : DefaultDisposableObserver<Response<AssociateOrder.Data>>() {

        override fun onNext(result: Response<AssociateOrder.Data>) {
            // Nothing is passed on when the response lacks data or an operation status.
            result.data()?.associateOrder?.let { owner.handleOperationStatus(it, hashId) }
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

    // ---- the parts the skeleton calls

    private val database: CheckoutDatabase get() = CheckoutDatabase.get(IPCApplication.getInstance())

    /** The addresses entered on this device, by e-mail. */
    internal val addressDao: GuestAddressDao get() = database.guestAddressDao()

    /** Starts associating at each sign-in (in place of the callback of an earlier application). */
    fun register() {
        synchronized(AssociateGuestDataCallback::class.java) {
            registered?.let { EventBus.getDefault().unregister(it) }
            EventBus.getDefault().register(this)
            registered = this
        }
    }

    companion object {
        private var registered: AssociateGuestDataCallback? = null
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onLoginEvent(event: LoginEvent) {
        runBlocking { onSignIn(event.account) }
    }

    /**
     * Each address the guest entered with this e-mail is created at the account; once created it
     * is kept on the device as one of the account's (AssociateAddressesObserver).
     */
    private fun associateAddresses(email: String) {
        val repository = IPCApplication.getInstance().component.userDetailsRepository()
        for (deliveryAddress in listOf(true, false)) {
            for (entity in addressDao.getAddresses(email, deliveryAddress)) {
                val address = Address(null, null, entity.lastName, entity.firstName,
                        entity.salutation?.let { name -> Gender.values().firstOrNull { it.name == name } } ?: Gender.UNKNOWN,
                        entity.supplement, entity.street, entity.postalCode, entity.city, entity.country,
                        !deliveryAddress, deliveryAddress)
                repository.createOrUpdateAddress(address).subscribeOn(Schedulers.io())
                        .subscribeWith(AssociateAddressesObserver(this, address))
            }
        }
    }

    /**
     * Each order placed as a guest with this e-mail and not yet attached is attached to the account.
     */
    private fun associateOrders(email: String) {
        val client = IPCApplication.getInstance().component.apolloClient()
        for (hashId in database.checkoutOrderDao().getOrdersToAssociate(email)) {
            @Suppress("UNCHECKED_CAST")
            val associate = Rx2Apollo.from(client.mutate(AssociateOrder(Input.fromNullable(listOf(hashId)), email)) as ApolloCall<AssociateOrder.Data>)
            associate.subscribeOn(Schedulers.io())
                    .subscribeWith(AssociateOrdersObserver(this, hashId))
        }
    }

    /**
     * SUCCESS and FAILURE end the order's association (tried no more); anything else leaves it for
     * the next sign-in. Finished orders of the e-mail but the last are then dropped from the device.
     */
    internal fun handleOperationStatus(status: OperationStatus, hashId: String) {
        Logger2.log("associate order %s: %s", hashId, status)
        val dao = database.checkoutOrderDao()
        val order = dao.findOrderByHashId(hashId) ?: return
        if (status == OperationStatus.SUCCESS || status == OperationStatus.FAILURE) {
            order.associationFinished = true
            order.associationSuccessful = status == OperationStatus.SUCCESS
            dao.updateOrder(order)
            order.userEmail?.let { dao.deleteOrdersWithFinishedAssociationExceptLast(it) }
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

/**
 * Keeps an address that is now the account's on the device, under the account's e-mail (it
 * replaces the guest row of the same street).
 */
internal fun GuestAddressDao.insert(address: Address) {
    val email = IPCApplication.getInstance().account?.name ?: return
    insert(GuestAddressEntity(email, address.defaultDelivery == true, address.lastName, address.firstName,
            address.salutation?.name, address.supplement, address.street, address.postalCode, address.city, address.country))
}
