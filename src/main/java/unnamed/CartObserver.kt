/*
 * Turns the result of the checkout cart query into presenter state and view calls. On success it
 * stores the cart on the presenter and copies the payment method, fulfillment choice and click key
 * into the order. It then either shows one of several errors or walks the view through fulfillment
 * costs, prices, payment, shop, offer details, addresses, product, warnings, quantity, readiness
 * and a one-time tracking event. The cart, the order and the view are all reached through the
 * presenter and shared with it. When the call completes, the refreshing flag decides whether the
 * refresh indicator is hidden.
 */
package unnamed

import com.apollographql.apollo.api.Response
import de.zalmebex.android.feature.address.Address
import de.zalmebex.android.util.DefaultMvpObserver
import de.zalmebex.android.util.Logger2
import unnamed.DeliveryOptionsKt.fulfillmentCostsAsSortedMap
import org.joda.money.CurrencyUnit
import org.joda.money.Money

/**
 * Observer bound to one presenter; the refreshing flag is read only in onComplete.
 */
class CartObserver(
    private val presenter: CheckoutPresenter,
    private val refreshing: Boolean,
    view: BaseView<*>
) : DefaultMvpObserver<Response<CheckoutCartQuery.Data>>(view) {
    /**
     * There are three outcomes. Missing data shows SYSTEM_FAILED, a missing cart shows a generic
     * error, and otherwise the cart is processed. Cart and order fields are written before any
     * status check, so even the later error paths leave them updated.
     */
    override fun onSuccess(result: Response<CheckoutCartQuery.Data>) {
        val data = result.data()

        val cart = data?.checkoutCart
        if (data == null) {
            presenter.view.showCartError(CartErrorCode.SYSTEM_FAILED)
        } else if (cart == null) {
            presenter.view.showError(null)
        } else {
            presenter.cart = cart
            // Overwrites any earlier payment method and becomes null when the calculation has none
            // or fromCostCode does not recognize the code.
            presenter.order.paymentMethod =
                cart.info?.calculate?.paymentMethod?.let { PaymentMethod.fromCostCode(it) }

            // Matches the calculated fulfillment id against each AssociationAction id. If the id
            // is absent or unmatched, the action becomes null, and later summary checks treat null
            // as no choice.
            presenter.order.associationAction =
                cart.info?.calculate?.fulfillmentMethod?.let { fm ->
                    AssociationAction.values().firstOrNull { it.id == fm }
                }

            val clickBoKey = cart.offer?.checkoutClickBoKey
            // The key is only replaced when the offer supplies one, so an earlier key survives a
            // cart without it.
            if (clickBoKey != null) presenter.order.checkoutClickBoKey = clickBoKey

            val calculate = cart.info?.calculate
            // An info status of NOT_FOUND shows the offer-not-found error and returns, so nothing
            // else of the cart is shown.
            if (cart.info?.status == InfoStatus.NOT_FOUND) {
                val status = cart.info?.status
                if (status != null) {
                    presenter.view.showCartError(
                        if (status == InfoStatus.NOT_FOUND) CartErrorCode.CART_INFO_STATUS_OFFER_NOT_FOUND else CartErrorCode.UNDEFINED
                    )
                }
                return
            }

            val calculateStatus = calculate?.status
            // A missing calculation status leads to the generic error at the end. A status other
            // than SUCCESS shows CART_CALCULATION_STATUS_NOT_FOUND for OFFER_NOT_FOUND and
            // UNDEFINED for any other status.
            if (calculateStatus != null) {
                if (calculateStatus == CalculateStatus.SUCCESS) {
                    // Starts as EUR zero and takes the parsed payment costs only when fulfillment
                    // is included in payment, so each option's cost then contains them. For
                    // example, forwarding "EUR 5.00" plus payment "EUR 2.50" is shown as EUR 7.50.
                    // Joda's plus requires matching currencies, so a non-EUR amount would throw
                    // here.
                    var paymentCosts = Money.zero(CurrencyUnit.EUR)
                    if (calculate?.fulfillmentIncludedInPayment == true) {
                        calculate?.paymentCosts?.let {
                            paymentCosts = Money.parse(it)
                        }
                    }
                    // Per-option rows are shown only when more than one fulfillment option exists;
                    // with zero or one option the cost block is hidden.
                    val costMap = calculate?.let { fulfillmentCostsAsSortedMap(it) }
                    if (costMap != null && costMap.size > 1) {
                        // The rows are cleared first, and then each key in the map adds its own
                        // start, cost and variant rows in the map's iteration order.
                        presenter.view.resetFulfillmentOptions()
                        for ((key, value) in costMap) {
                            with(presenter.view) {
                                when (key) {
                                    AssociationAction.FORWARD -> {
                                        showForwardingStart()
                                        showForwardingCost(Money.parse(value).plus(paymentCosts))
                                        // Forwarding counts as alone when neither TWO_MAN nor
                                        // DISPOSE is also offered.
                                        if (!costMap.containsKey(AssociationAction.TWO_MAN)
                                            && !costMap.containsKey(AssociationAction.DISPOSE)
                                        ) {
                                            showForwardingAlone()
                                        } else {
                                            showForwardingWithOthers()
                                        }
                                        // The summary appears when the order has no action yet or
                                        // has chosen forwarding. With no action, every offered
                                        // option shows its summary.
                                        if (presenter.order.associationAction == null
                                            || presenter.order.associationAction == AssociationAction.FORWARD
                                        ) {
                                            showForwardingSummary()
                                        }
                                    }
                                    AssociationAction.TWO_MAN -> {
                                        showTwoManStart()
                                        showTwoManCost(Money.parse(value).plus(paymentCosts))
                                        // The two-man variant depends only on whether DISPOSE is
                                        // also offered.
                                        if (costMap.containsKey(AssociationAction.DISPOSE)) {
                                            showTwoManWithDispose()
                                        } else {
                                            showTwoManAlone()
                                        }
                                        if (presenter.order.associationAction == null
                                            || presenter.order.associationAction == AssociationAction.TWO_MAN
                                        ) {
                                            showTwoManSummary()
                                        }
                                    }
                                    AssociationAction.DISPOSE -> {
                                        showDisposeStart()
                                        showDisposeCost(Money.parse(value).plus(paymentCosts))
                                        if (presenter.order.associationAction == null
                                            || presenter.order.associationAction == AssociationAction.DISPOSE
                                        ) {
                                            showDisposeSummary()
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        presenter.view.hideFulfillmentCosts()
                    }

                    // The map is rebuilt to choose the headline. More than one entry shows the
                    // multiple-options view and a single entry shows that option alone. An empty
                    // map shows no-fulfillment only when the flag is exactly false, so a null flag
                    // counts as included.
                    cart.info?.calculate?.let { calculate ->
                        val map = fulfillmentCostsAsSortedMap(calculate)
                        if (map.size > 1) {
                            presenter.view.showMultipleFulfillmentOptions()
                        } else if (map.size == 1) {
                            val iterator = map.entries.iterator()
                            if (iterator.hasNext()) {
                                val next = iterator.next().key
                                when (next) {
                                    AssociationAction.FORWARD -> presenter.view.showForwardingOnly()
                                    AssociationAction.TWO_MAN -> presenter.view.showTwoManOnly()
                                    AssociationAction.DISPOSE -> presenter.view.showDisposeOnly()
                                    else -> {}
                                }
                            }
                        } else {
                            if (calculate.fulfillmentIncludedInPayment == false) {
                                presenter.view.showNoFulfillmentIncluded()
                            } else {
                                presenter.view.showFulfillmentIncluded()
                            }
                        }
                        // A missing single or total price falls back to EUR zero instead of being
                        // hidden.
                        val singleItemPrice: Money = calculate.singleItemPrice?.let {
                            Money.parse(it)
                        } ?: Money.zero(CurrencyUnit.EUR)
                        val totalPrice: Money =
                            calculate.totalPrice?.let { Money.parse(it) } ?: Money.zero(CurrencyUnit.EUR)
                        // Fulfillment costs are added when options exist or the flag is false, and
                        // payment costs are added when no options exist or the flag is true. For
                        // example, one option with the flag true, "EUR 4.00" fulfillment and "EUR
                        // 1.00" payment gives EUR 5.00. An empty map with the flag false adds both
                        // amounts.
                        var shippingPrice: Money = Money.zero(CurrencyUnit.EUR)
                        if (map.isNotEmpty() || calculate.fulfillmentIncludedInPayment == false) {
                            calculate.fulfillmentCosts?.let { shippingPrice = shippingPrice.plus(Money.parse(it)) }
                        }
                        if (map.isEmpty() || calculate.fulfillmentIncludedInPayment == true) {
                            calculate.paymentCosts?.let { shippingPrice = shippingPrice.plus(Money.parse(it)) }
                        }
                        presenter.view.showSingleItemPrice(singleItemPrice)
                        // The base price is shown only when both the amount and its unit are
                        // present.
                        if (calculate.basePrice != null && calculate.basePriceUnit != null) {
                            val basePrice = Money.parse(calculate.basePrice)
                            presenter.view.showBasePrice(basePrice, calculate.basePriceUnit!!)
                        } else {
                            presenter.view.hideBasePrice()
                        }
                        presenter.view.showShippingPrice(shippingPrice)
                        presenter.view.showTotalPrice(totalPrice)
                    }

                    // The second argument is true only when fulfillment is explicitly not included
                    // in payment.
                    cart.info?.calculate?.let { calculate ->
                        calculate.paymentOptions?.let { paymentOptions ->
                            presenter.view.showPaymentOptions(
                                paymentOptions,
                                calculate.fulfillmentIncludedInPayment == false
                            )
                        }
                        // The selection is marked only when fromCostCode maps the code to a known
                        // method.
                        if (calculate.paymentMethod != null) {
                            val paymentMethod = PaymentMethod.fromCostCode(calculate.paymentMethod)
                            if (paymentMethod != null) {
                                presenter.view.showPaymentMethodSelected()
                                presenter.view.showPaymentMethod(paymentMethod)
                            }
                        }
                        val map = fulfillmentCostsAsSortedMap(calculate)
                        // Payment costs get their own line in exactly the case where the shipping
                        // price above left them out: flag false, at least one option, and costs
                        // present.
                        if (calculate.fulfillmentIncludedInPayment == false && map.isNotEmpty()
                            && calculate.paymentCosts != null) {
                            val paymentCosts = Money.parse(calculate.paymentCosts)
                            presenter.view.showPaymentCosts(paymentCosts)
                        } else {
                            presenter.view.hidePaymentCosts()
                        }
                    }

                    // Name and logo are shown only when present; nothing here hides them when
                    // absent.
                    cart.shopInfo?.let { shopInfo ->
                        shopInfo.shopName?.let { presenter.view.showShopName(it) }

                        shopInfo.ipcShopLogoURL?.let { presenter.view.showShopLogo(it) }
                    }

                    val details = cart.offer?.details

                    if (details != null) {
                        presenter.view.showDetailsStart()
                        // Delivery needs both the status and the text; if either is missing,
                        // delivery is hidden.
                        if (details.deliveryStatus != null && details.deliveryString != null) {
                            presenter.view.showDelivery(
                                details.deliveryStatus!!,
                                details.deliveryString!!
                            )
                        } else {
                            presenter.view.hideDelivery()
                        }
                        // Only a positive number of free return days is shown, converted to Int.
                        if (details.freeReturnDays != null && details.freeReturnDays!! > 0) {
                            presenter.view.showFreeReturnDays(details.freeReturnDays!!.toInt())
                        } else {
                            presenter.view.hideFreeReturnDays()
                        }
                    } else {
                        presenter.view.hideDetails()
                    }

                    // A missing calculation hides the notice.
                    if (cart.info?.calculate?.let { hasCalculationNotice(it) } == true) {
                        presenter.view.showCalculationNotice()
                    } else {
                        presenter.view.hideCalculationNotice()
                    }

                    presenter.updateViewState()

                    // The user service email is only a fallback, so an email already in the order
                    // is kept.
                    if (presenter.order.email.isNullOrBlank()) {
                        presenter.order.email = presenter.userService.email
                    }
                    presenter.view.showEmail(presenter.order.email)

                    // The notice is highlighted after updateViewState has run; editable toggles
                    // the edit controls.
                    cart.info?.calculate?.let { calculate ->
                        if (hasCalculationNotice(calculate)) {
                            presenter.view.highlightCalculationNotice()
                        }
                        if (calculate.editable) {
                            presenter.view.showEditControls()
                        } else {
                            presenter.view.hideEditControls()
                        }
                    }

                    presenter.userId = presenter.userService.userId
                    // The billing address id is stored even when null, which clears an earlier id.
                    val address: Address? = presenter.billingAddressOf(cart)
                    presenter.order.billingAddressId = address?.id
                    if (address != null) {
                        presenter.view.hideAddressPlaceholder()
                        presenter.view.showBillingAddressContainer()
                        presenter.view.showBillingAddress(CheckoutPresenter.formatAddress(address))
                    } else {
                        presenter.view.showAddressPlaceholder()
                    }
                    var deliveryAddress: Address? = presenter.deliveryAddressOf(cart)
                    // no separate delivery address without a billing address or when both are the same
                    if (address == null
                        || (presenter.order.billingAddressId != null
                                && presenter.order.billingAddressId == deliveryAddress?.id)
                    ) {
                        presenter.order.separateDeliveryAddress = false
                        deliveryAddress = null
                    }
                    // When the condition above holds, the order's delivery id becomes null and the
                    // presenter is given a null delivery address. bindAddresses runs after both
                    // ids are set.
                    presenter.order.deliveryAddressId = deliveryAddress?.id
                    presenter.showDeliveryAddress(deliveryAddress)
                    presenter.bindAddresses(cart)

                    cart.offer?.details?.name?.let { presenter.view.showProductName(it) }

                    val imageUrl = cart.product?.details?.imageUrl
                    if (imageUrl != null) {
                        presenter.view.showProductImage(imageUrl)
                    } else {
                        presenter.view.hideProductImage()
                    }

                    val messages = cart.info?.productWarnings
                    // Warnings are joined one per line; an empty or missing list hides the
                    // messages.
                    if (messages != null && messages.isNotEmpty()) {
                        presenter.view.showMessages(messages.joinToString("\n"))
                    } else {
                        presenter.view.hideMessages()
                    }

                    presenter.view.showCartContent()
                    cart.info?.availableQuantity?.let { available ->
                        Logger2.debug("quantity: available=$available, requested=${presenter.order.quantity}")
                        // Quantity is reduced when the available count lies between 1 and the
                        // requested count minus one. For example, a request of 3 with 2 available
                        // reduces the order to 2 and shows a limit of 2. With 5 available it shows
                        // 3 of 5 as available. With 0 it shows unavailable, and with 1 available
                        // and 1 requested it hides the selection.
                        if (available !in 1L..(presenter.order.quantity - 1).toLong()) {
                            if (available != 1L) {
                                with(presenter.view) {
                                    showQuantity(presenter.order.quantity, available.toInt())
                                    showQuantitySelection()
                                    if (available > 0L) {
                                        showAvailable()
                                    } else {
                                        showUnavailable()
                                    }
                                }
                            } else {
                                presenter.view.hideQuantitySelection()
                            }
                        } else {
                            // fewer items available than requested: reduce the order to what is available
                            with(presenter.view) {
                                showQuantity(available.toInt(), available.toInt())
                                showAvailable()
                                showQuantitySelection()
                                showQuantityReduced()
                                showQuantityLimit(available.toInt())
                            }
                            // The order quantity is lowered only after the view shows the reduced
                            // value.
                            presenter.order.quantity = available.toInt()
                        }
                    }

                    cart.info?.calculate?.status?.let { calculationStatus ->
                        if (calculationStatus == CalculateStatus.SUCCESS) {
                            presenter.view.showCheckoutReady()
                        } else {
                            // A leadout URL on the offer adds a "[leadout]" marker to the extras
                            // passed to the error, together with an action built from the
                            // presenter and cart.
                            val extras = ArrayList<String>()
                            if (cart.offer?.leadoutUrl != null) {
                                extras.add("[leadout]")
                            }
                            val action = CheckoutPresenter.CalculationErrorAction(presenter, cart)
                            presenter.view.showCalculationError(calculationStatus, extras, action)
                        }
                    }

                    // The flag is set before tracking, so the enter event is sent once per order
                    // and later refreshes skip it.
                    if (!presenter.order.enterTracked) {
                        presenter.order.enterTracked = true
                        presenter.tracker.track(
                            presenter.createTrackingEvent(EventType.SCR_CHECKOUT_ENTER, cart)
                        )
                    }

                } else {
                    presenter.view.showCartError(
                        if (calculateStatus == CalculateStatus.OFFER_NOT_FOUND) CartErrorCode.CART_CALCULATION_STATUS_NOT_FOUND else CartErrorCode.UNDEFINED
                    )
                }
            } else {
                presenter.view.showError(null)
            }
        }
    }

    /**
     * The base completion handling runs first. The refresh indicator is hidden only when this
     * observer was created with refreshing false.
     */
    override fun onComplete() {
        super.onComplete()

        if (!refreshing) {
            presenter.view.hideRefreshing()
        }
    }
}
