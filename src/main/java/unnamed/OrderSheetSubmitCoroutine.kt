package unnamed

import de.zalmebex.android.util.Logger2
import unnamed.CheckoutOrder
import unnamed.OrderStatus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun CheckoutPresenter.orderSheetSubmitCoroutine(
    orderSheet: OrderStatus?,
    submitToken: String,
    submitSource: String
) {
    val order = CheckoutOrder(
        orderSheet.toString(), submitToken, submitSource, 1, state.productId,
        state.offerId, state.pending, false, false
    )
    // The insert runs on the Dispatchers.IO context and is awaited, so the logged id and the address
    // writes below happen only after the order row exists.
    val id: Long = withContext(Dispatchers.IO) { orderRepository.persist(order) }
    Logger2.log("order inserted: ID=%d", id)
    // Billing is stored with true and shipping with false; a null address, or one that maps to
    // null, is skipped.
    state.billingAddress?.toPersistableAddress(state.pending, true)?.let { address ->
        persistAddress(address)
    }
    state.shippingAddress?.toPersistableAddress(state.pending, false)?.let { address ->
        persistAddress(address)
    }
    // Runs last, after the order and addresses have been handed to persistence.
    onOrderSubmitted(orderSheet, submitSource)
}
