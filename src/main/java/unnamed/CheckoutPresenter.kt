/*
 * Drives the native checkout screen from the offer to the payment page. setOffer must come first,
 * because loadCart does nothing without an offer id. Every changed choice (payment method,
 * fulfilment, a guest's address) calculates the cart again through CartService, and a CartObserver
 * built with this presenter and the view receives each result. submit checks the phone number and
 * customer data, builds the order request from the latest calculation and sends it.
 * handleOrderSheetSubmit then stores the order in a coroutine on the view's scope, and
 * onOrderSubmitted opens the payment provider.
 */
package unnamed

import de.zalmebex.android.IPCApplication
import de.zalmebex.android.feature.address.Address
import de.zalmebex.android.util.Logger2
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A guest's address as it is kept on the device until it is attached to an account (Room table
 * guest_addresses, see AssociateGuestDataCallback).
 */
typealias PersistableAddress = GuestAddressEntity

/**
 * The native checkout: loads the offer's cart (price calculation with payment and
 * fulfilment options and the user's addresses, [CartObserver]), takes the e-mail, phone number and
 * payment method, submits the order sheet ([OrderSheetSubmitObserver]), stores the order (and a
 * guest's addresses) on the device ([orderSheetSubmitCoroutine]) and sends the customer on to the
 * payment provider, whose return link opens the success screen.
 */
class CheckoutPresenter(
    @JvmField val view: CheckoutContract.CheckoutView,
    private val cartService: CartService,
    private val checkoutService: CheckoutService,
    private val settingsService: SettingsService,
    @JvmField val userService: UserService,
    private val workScheduler: WorkScheduler
) : FeatureSessionListener {

    /**
     * What the customer chose so far; sent with every cart calculation and with the order.
     */
    class Order {
        /**
         * The backend's offer id as a string; loadCart returns at once while it is null.
         */
        @JvmField var offerId: String? = null
        @JvmField var productId: Long = 0L
        @JvmField var shopId: Long = 0L
        /**
         * Starts at 1 and goes as a long into both the cart query and the order request.
         */
        @JvmField var quantity: Int = 1
        @JvmField var paymentMethod: PaymentMethod? = null
        @JvmField var associationAction: AssociationAction? = null
        /**
         * While this is null, every cart query asks the backend to generate the key.
         */
        @JvmField var checkoutClickBoKey: String? = null
        @JvmField var email: String? = null
        @JvmField var phoneNumber: String? = null
        @JvmField var billingAddressId: String? = null
        @JvmField var deliveryAddressId: String? = null
        /**
         * The delivery address id goes into the cart query only while this is true. bindAddresses
         * looks at deliveryAddressId alone.
         */
        @JvmField var separateDeliveryAddress: Boolean = false
        @JvmField var enterTracked: Boolean = false
    }

    /**
     * The order as it is stored on the device once submitted: the product, offer and shop, the
     * e-mail of a guest's pending order (null when signed in) and the addresses used.
     */
    class State {
        @JvmField var productId: Long = 0L
        @JvmField var offerId: Long = 0L
        @JvmField var shopId: Long = 0L
        /**
         * Set by handleOrderSheetSubmit to the guest's e-mail, or to null for a signed-in user.
         * toPersistableAddress yields nothing for a null e-mail.
         */
        @JvmField var pending: String? = null
        @JvmField var billingAddress: Address? = null
        @JvmField var shippingAddress: Address? = null
    }

    /** Stores checkout orders (table checkout_orders). */
    class OrderRepository(private val dao: CheckoutOrderDao) {
        fun persist(order: CheckoutOrder): Long = dao.insertOrder(order)
    }

    /** Stores a guest's addresses (table guest_addresses). */
    class AddressRepository(private val dao: GuestAddressDao) {
        fun persist(address: PersistableAddress) = dao.insert(address)
    }

    /**
     * Handles the links of a calculation error message: "[leadout]" opens the offer in the shop,
     * anything else calculates the cart again.
     */
    class CalculationErrorAction(
        private val presenter: CheckoutPresenter,
        private val cart: CheckoutCartQuery.CheckoutCart
    ) : LinkClickListener {
        override fun onLinkClick(tag: String) {
            val leadoutUrl = cart.offer?.leadoutUrl
            // A "[leadout]" tag falls through to a recalculation when the cart's offer has no
            // leadout link.
            if (tag == "[leadout]" && leadoutUrl != null) {
                presenter.view.openLeadoutUrl(leadoutUrl)
            } else {
                presenter.refresh()
            }
        }
    }

    /**
     * onSessionStart loads the cart only while this is null, and submit does nothing while it is
     * null.
     */
    @JvmField var cart: CheckoutCartQuery.CheckoutCart? = null
    @JvmField val order = Order()
    @JvmField val state = State()
    @JvmField var userId: String? = null
    /** The billing address a guest entered in the address step (a signed-in user's come with the cart). */
    @JvmField var guestAddress: Address? = null
    @JvmField val tracker: MultiUserTracker = IPCApplication.getInstance().tracker

    /**
     * Built on first access, so the shared CheckoutDatabase is opened then rather than when the
     * presenter is created.
     */
    val orderRepository: OrderRepository by lazy {
        OrderRepository(CheckoutDatabase.get(IPCApplication.getInstance()).checkoutOrderDao())
    }
    val addressRepository: AddressRepository by lazy {
        AddressRepository(CheckoutDatabase.get(IPCApplication.getInstance()).guestAddressDao())
    }

    private val disposables = CompositeDisposable()
    /**
     * Decides whether onOrderSubmitted opens the payment page. submit sets it to true, and
     * handleOrderSheetSubmit replaces it with the flag it is given.
     */
    private var navigateOnSubmit = true

    /**
     * The offer to buy: its id at the app backend, its product and shop, and the numeric offer id
     * the order is stored under.
     */
    fun setOffer(offerId: String, numericOfferId: Long, productId: Long, shopId: Long) {
        order.offerId = offerId
        order.productId = productId
        order.shopId = shopId
        state.productId = productId
        state.offerId = numericOfferId
        state.shopId = shopId
    }

    override fun onSessionStart() {
        // A cart that is already loaded is not fetched again after a stop and restart; refresh
        // recalculates it.
        if (cart == null) {
            loadCart(false)
        }
    }

    override fun onSessionStop() {
        // Clearing disposes running cart loads and submits, so their observers get no further
        // calls. The composite stays usable for the next start.
        disposables.clear()
    }

    /** Calculates the cart again with the current choices. */
    fun refresh() {
        loadCart(true)
    }

    private fun loadCart(refreshing: Boolean) {
        val offerId = order.offerId ?: return
        // The first load shows progress, but a refresh leaves the screen as it is. doFinally hides
        // progress in both cases, when the load ends or is disposed.
        if (!refreshing) {
            view.showProgress()
        }
        // Every current choice goes into the query, so each calculation reflects the latest
        // quantity, payment method, fulfilment and addresses. A missing payment method or
        // fulfilment is sent as null.
        val query = CheckoutCartQuery.builder()
            .productId(order.productId)
            .offerId(offerId)
            .shopId(order.shopId)
            .quantity(order.quantity.toLong())
            .paymentMethod(order.paymentMethod?.costCode)
            .fulfillmentMethod(order.associationAction?.id)
            .billingAddressId(order.billingAddressId)
            .deliveryAddressId(if (order.separateDeliveryAddress) order.deliveryAddressId else null)
            .generateClickBoKey(order.checkoutClickBoKey == null)
            .build()
        disposables.add(
            workScheduler.schedule(cartService.loadCart(query))
                .doFinally { view.hideProgress() }
                .subscribeWith(CartObserver(this, refreshing, view))
        )
    }

    /** The customer picked a payment method: the cart is calculated again with its costs. */
    fun selectPaymentMethod(method: PaymentMethod) {
        // Choosing the current method again causes no recalculation.
        if (order.paymentMethod != method) {
            order.paymentMethod = method
            refresh()
        }
    }

    /**
     * An address from the cart comes first. Without one, the address a guest entered is used, so
     * enterAddress followed by refresh gives a guest a billing address.
     */
    fun billingAddressOf(cart: CheckoutCartQuery.CheckoutCart): Address? =
        cart.addressSelection?.billingAddress?.fragments?.addressFields?.let { toAddress(it) } ?: guestAddress

    /** A guest entered the billing address (address step): the cart is drawn again with it. */
    fun enterAddress(address: Address) {
        guestAddress = address
        refresh()
    }

    /** The customer picked a fulfilment (forwarding, two-man handling, disposal): the cart is calculated with its costs. */
    fun selectFulfillment(action: AssociationAction) {
        if (order.associationAction != action) {
            order.associationAction = action
            refresh()
        }
    }

    /**
     * The customer data the order is placed with, each there (OK) or still to be entered
     * (MISSING): a guest's e-mail address, the billing address and the delivery address.
     */
    fun customerData(): Map<CustomerDataType, FetchStatus> = linkedMapOf(
        CustomerDataType.EMAIL to presence(userService.isLoggedIn || !order.email.isNullOrEmpty()),
        CustomerDataType.ADDRESS_BILLING to presence(state.billingAddress != null),
        CustomerDataType.ADDRESS to presence((state.shippingAddress ?: state.billingAddress) != null)
    )

    /**
     * The map keeps the order e-mail, billing, delivery, and submit reports the first missing item
     * in that order. Example: a signed-in user with only a billing address gets OK three times,
     * because the delivery check falls back to the billing address.
     */
    private fun presence(present: Boolean) = if (present) FetchStatus.OK else FetchStatus.MISSING

    /**
     * Only the cart's delivery address is used; unlike billingAddressOf, there is no fallback to
     * the guest's address.
     */
    fun deliveryAddressOf(cart: CheckoutCartQuery.CheckoutCart): Address? =
        cart.addressSelection?.deliveryAddress?.fragments?.addressFields?.let { toAddress(it) }

    fun showDeliveryAddress(address: Address?) {
        if (address != null) {
            view.showDeliveryAddress(formatAddress(address))
        } else {
            view.hideDeliveryAddress()
        }
    }

    /**
     * The addresses the order will be placed with: the billing address, and the delivery address
     * or, without a separate one, the billing address again.
     */
    fun bindAddresses(cart: CheckoutCartQuery.CheckoutCart) {
        state.billingAddress = billingAddressOf(cart)
        // With a delivery address id, the cart's delivery address is taken, and it can still be
        // null. Without an id, the billing address is reused.
        state.shippingAddress = if (order.deliveryAddressId != null) deliveryAddressOf(cart) else state.billingAddress
    }

    /** Shows the customer data the cart does not draw itself. */
    fun updateViewState() {
        // The cart's number fills in only while none is set, so a number the customer gave is not
        // overwritten by a recalculation.
        if (order.phoneNumber == null) {
            order.phoneNumber = cart?.phoneNumber
        }
        view.showPhoneNumber(order.phoneNumber)
    }

    fun createTrackingEvent(screen: EventType, cart: CheckoutCartQuery.CheckoutCart): TrackingEvent {
        val event = TrackingEvent(screen)
        event.put("pid", order.productId.toString())
        // oid is the Order's string offer id, while pid and shopId are numbers turned into text.
        event.put("oid", order.offerId)
        event.put("shopId", order.shopId.toString())
        event.put("shopName", cart.shopInfo?.shopName)
        // The price is the calculation's total as the backend formats it.
        event.put("price", cart.info?.calculate?.totalPrice)
        event.put("quantity", order.quantity.toString())
        event.put("loggedIn", userService.isLoggedIn.toString())
        return event
    }

    /**
     * Places the order: refused while the cart is not ready, while customer data is missing (a
     * guest's e-mail address, the billing address: asked for), and with a missing (where the shop
     * needs one) or invalid phone number.
     */
    fun submit(email: String?, phoneNumber: String?) {
        val cart = cart ?: return
        val calculate = cart.info?.calculate
        // Only a successful calculation carries the prices and options the request needs; any
        // other state ignores the tap.
        if (calculate?.status != CalculateStatus.SUCCESS) {
            return
        }
        val phone = phoneNumber?.trim()
        // An empty or blank number passes unless the calculation says the shop needs one. A number
        // that is given must pass isValidPhoneNumber.
        if (phone.isNullOrEmpty()) {
            if (calculate.phoneNumberMandatory) {
                view.showPhoneNumberError()
                return
            }
        } else if (!isValidPhoneNumber(phone)) {
            view.showPhoneNumberError()
            return
        }
        // The number is kept trimmed, or as null when empty, so a later updateViewState may fill
        // in the cart's number again.
        order.phoneNumber = if (phone.isNullOrEmpty()) null else phone
        // A signed-in user's e-mail stays untouched, while a guest's is taken from the field on
        // every submit.
        if (!userService.isLoggedIn) {
            order.email = email?.trim()
        }
        // missing is the first MISSING entry in the order e-mail, billing, delivery. The fallback
        // ADDRESS_BILLING covers a null address when no entry is missing.
        val missing = customerData().entries.firstOrNull { it.value == FetchStatus.MISSING }?.key
        val billing = state.billingAddress
        val delivery = state.shippingAddress ?: billing
        if (missing != null || billing == null || delivery == null) {
            view.showCustomerDataMissing(missing ?: CustomerDataType.ADDRESS_BILLING)
            return
        }
        // Without a chosen method, the fallback method is sent. Its cost is the amount of the
        // payment option with the same cost code, else the calculation's payment costs, else "EUR
        // 0.00". Example: an option with a matching code at "EUR 1.50" gives "EUR 1.50".
        val paymentMethod = order.paymentMethod ?: PaymentMethod.PAYPAL
        val paymentCost = calculate.paymentOptions?.firstOrNull { it.costCode == paymentMethod.costCode }?.amount
            ?: calculate.paymentCosts ?: "EUR 0.00"
        // the fulfilment the customer chose, at its calculated cost
        val fulfillment = FulfillmentOptionsInput.builder()
            .fulfillmentType(FulfillmentType.FORWARDING)
            .selectedFulfillmentOptions(listOf(ShippingOptionCost.builder()
                .setOption(fulfillmentService(order.associationAction ?: AssociationAction.FORWARD))
                .setCost(calculate.fulfillmentCosts ?: "EUR 0.00")
                .build()))
            .build()
        // The shipping costs and the fulfilment option's cost both take the calculation's
        // fulfilment costs. The payment request's total is the calculated total price.
        val request = OrderRequest.builder()
            .setOfferId(order.offerId)
            .setQuantity(order.quantity.toLong())
            .setShippingCosts(calculate.fulfillmentCosts ?: "EUR 0.00")
            .setSingleItemPrice(calculate.singleItemPrice)
            .setBillingAddress(toInput(billing))
            .setDeliveryAddress(toInput(delivery))
            .setPhoneNumber(order.phoneNumber)
            .setPaymentProviderRequestData(
                PaymentProviderData.builder()
                    .setSuccessUrl(settingsService.successUrl)
                    .setErrorUrl(settingsService.errorUrl)
                    .setCancelUrl(settingsService.cancelUrl)
                    .setShopId(order.shopId)
                    .build()
            )
            .setFulfillmentInfo(fulfillment)
            .setPaymentRequest(
                PaymentRequest.builder()
                    .setShopId(order.shopId)
                    .setTotalAmount(calculate.totalPrice ?: "EUR 0.00")
                    .build()
            )
            .setPaymentMethod(paymentMethod.toApolloGraphQlObject(paymentCost))
        // a guest's order names its e-mail address; a signed-in user's is the account's
        if (!userService.isLoggedIn) {
            request.setEmail(order.email)
        }
        val phoneToKeep = order.phoneNumber
        // A signed-in user's number is saved to the account in parallel with the order submit, in
        // a request of its own.
        if (phoneToKeep != null && userService.isLoggedIn) {
            disposables.add(workScheduler.schedule(checkoutService.persistPhoneNumber(phoneToKeep)).subscribeWith(PersistPhoneNrObserver()))
        }
        view.showProgress()
        // Every new submit starts with the flag true, and the observer is given the same value.
        navigateOnSubmit = true
        disposables.add(
            workScheduler.schedule(checkoutService.submitOrderSheet(request.build()))
                .subscribeWith(OrderSheetSubmitObserver(view, this, navigateOnSubmit))
        )
    }

    /**
     * The backend's answer to the order sheet: a refused phone number is shown at the phone
     * field; a placed order is stored and continues at the payment provider; anything else ends
     * on the error screen.
     */
    fun handleOrderSheetSubmit(result: OrderSheetSubmitMutation.SingleStepOrderSheetSubmit, navigateOnSuccess: Boolean) {
        // Checked first, so a refused phone number is shown at the field even when the answer also
        // lacks an order.
        if (result.validation?.phoneNumberStatus == PhoneNumberStatus.INVALID) {
            view.hideProgress()
            view.showPhoneNumberError()
            return
        }
        val orderHashId = result.orderHashId
        val status = result.orderManagerResponse?.status
        // Success needs an order hash id, a status, and a status that converts to UNDEFINED.
        // Example: a status that converts to an error code shows that code, and an answer with no
        // status shows SYSTEM_FAILED.
        if (orderHashId == null || status == null || CheckoutErrorConvertKt.convert(status) != CartErrorCode.UNDEFINED) {
            view.hideProgress()
            val error = status?.let { CheckoutErrorConvertKt.convert(it) }
            view.showCartError(if (error == null || error == CartErrorCode.UNDEFINED) CartErrorCode.SYSTEM_FAILED else error)
            return
        }
        navigateOnSubmit = navigateOnSuccess
        // Recorded before the coroutine starts, so the storing step sees whose order it is.
        state.pending = if (userService.isLoggedIn) null else order.email
        // A missing redirect link becomes "", and onOrderSubmitted opens no payment page for that.
        val redirectUrl = result.orderManagerResponse?.redirectUrl ?: ""
        // Launched on the view's coroutine scope, so the storing is cancelled together with that
        // scope.
        view.launch {
            orderSheetSubmitCoroutine(status, orderHashId, redirectUrl)
        }
    }

    suspend fun persistAddress(address: PersistableAddress) {
        // Moves the database write onto the IO dispatcher, whichever thread the caller is on.
        withContext(Dispatchers.IO) { persistAddressCoroutine(address) }
    }

    /** The order is stored: on to the payment provider. */
    fun onOrderSubmitted(status: OrderStatus?, redirectUrl: String) {
        Logger2.log("order submitted: status=%s", status)
        view.hideProgress()
        // Tracking needs a cart; without one, the event is skipped but the payment page still
        // opens.
        cart?.let { tracker.track(createTrackingEvent(EventType.EVT_CHECKOUT_BUYNOW, it)) }
        if (navigateOnSubmit && redirectUrl.isNotEmpty()) {
            view.openPaymentProvider(redirectUrl)
        }
    }

    companion object {
        /**
         * Matches the whole string only: an optional + followed by 6 to 15 digits. Example: "+12
         * (34) 567-89" loses its spaces, brackets and dash to become "+123456789", 9 digits, so it
         * is valid; "12-34" becomes "1234", which is too short.
         */
        private val PHONE_NUMBER = Regex("\\+?[0-9]{6,15}")

        /** A phone number: 6 to 15 digits, maybe a leading +, spaces, brackets, slashes and dashes. */
        @JvmStatic
        fun isValidPhoneNumber(phoneNumber: String): Boolean =
            PHONE_NUMBER.matches(phoneNumber.replace(Regex("[\\s()/-]"), ""))

        /** The backend's service of a fulfilment choice (disposal: the old device is picked up). */
        private fun fulfillmentService(action: AssociationAction): FulfillmentService = when (action) {
            // As an expression, the when must cover every AssociationAction, so a new constant
            // does not compile until it is mapped here.
            AssociationAction.FORWARD -> FulfillmentService.FORWARDING
            AssociationAction.TWO_MAN -> FulfillmentService.TWO_MAN_DELIVERY
            AssociationAction.DISPOSE -> FulfillmentService.PICKUP_SERVICE
        }

        /**
         * Each part joins its present pieces with a space and is dropped when blank, and the parts
         * are then joined by newlines. Example: last name "L", street "S 1", postal code "1", city
         * "C" and no country give "L\nS 1\n1 C".
         */
        @JvmStatic
        fun formatAddress(address: Address): String = listOfNotNull(
            listOfNotNull(address.firstName, address.lastName).joinToString(" ").ifBlank { null },
            listOfNotNull(address.street, address.supplement).joinToString(" ").ifBlank { null },
            listOfNotNull(address.postalCode, address.city).joinToString(" ").ifBlank { null },
            address.country
        ).joinToString("\n")

        /**
         * Copies the GraphQL address fragment field by field into the app's Address, keeping its
         * id, uid and default flags.
         */
        private fun toAddress(fields: AddressFields): Address = Address(
            fields.id, fields.uid, fields.lastName, fields.firstName, fields.salutation, fields.supplement,
            fields.street, fields.postalCode, fields.city, fields.country, fields.defaultBillingAddress,
            fields.defaultDeliveryAddress
        )

        /**
         * Only the postal fields go into the request; the id, uid and default flags are not sent.
         */
        private fun toInput(address: Address): AddressInput = AddressInput.builder()
            .setSalutation(address.salutation)
            .setFirstName(address.firstName)
            .setLastName(address.lastName)
            .setStreet(address.street)
            .setSupplement(address.supplement)
            .setPostalCode(address.postalCode)
            .setCity(address.city)
            .setCountry(address.country)
            .build()
    }
}

/**
 * A guest's address for the device's store, or null when the order is no guest's (no pending
 * e-mail).
 */
internal fun Address.toPersistableAddress(email: String?, billing: Boolean): PersistableAddress? =
    email?.let {
        // delivery_address is the inverse of billing, so a billing row stores false, and together
        // with the e-mail and street it forms the table's key. The salutation is stored as its
        // value.
        GuestAddressEntity(it, !billing, lastName, firstName, salutation?.value, supplement, street, postalCode, city, country)
    }

/**
 * The calculation carries a notice for the customer: the shop needs a phone number for the
 * delivery.
 */
fun hasCalculationNotice(calculate: CheckoutCartQuery.Calculate): Boolean = calculate.phoneNumberMandatory

/**
 * The customer can still change the calculation (choose among payment options).
 */
val CheckoutCartQuery.Calculate.editable: Boolean
    get() = (paymentOptions?.size ?: 0) > 1
