package unnamed

/**
 * Postal address of an order's customer (shipping or billing), mapped from the
 * orderDetailsAddressFields fragment by OrderDetailsMapper. Every part may be missing.
 */
data class CustomerAddress(
    val firstName: String?,
    val lastName: String?,
    val addressLine1: String?,
    val addressLine2: String?,
    val areaCode: String?,
    val city: String?,
    val country: String?
)
