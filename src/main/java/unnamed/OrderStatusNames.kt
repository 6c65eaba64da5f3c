package unnamed

/**
 * Lower-cases the enum constant name using the default locale.
 */
fun OrderStatus.lcName(): String = name.toLowerCase()
