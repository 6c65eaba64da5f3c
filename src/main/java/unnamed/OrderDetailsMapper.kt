package unnamed

fun initOrderBundle(details: OrderDetailsQuery.OrderDetails): OrderBundle {
    val currentPriceFields = details.currentPrice?.fragments?.currentPriceFields
    // Only the first line item feeds the bundle. A null list gives productId 0 and a null title;
    // A present but empty list is handled the same way.
    val lineItem = details.extendedLineItems?.firstOrNull()
    val categoryIds = currentPriceFields?.categoryIds

    return OrderBundle(
        details.hashId,
        lineItem?.productId ?: 0L,
        lineItem?.title,
        if (categoryIds != null && categoryIds.size > 0) categoryIds[0] as Long else null
    )
}

fun OrderDetailsAddressFields.map(): CustomerAddress =
    CustomerAddress(
        firstName = firstName,
        lastName = lastName,
        addressLine1 = addressLine1,
        addressLine2 = addressLine2,
        areaCode = postalCode,
        city = city,
        country = countryCode
    )
