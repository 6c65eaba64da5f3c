/*
 * Lowercases a transaction status's enum name using the device's default locale.
 */
package unnamed

fun TransactionStatus.lowerCaseName(): String = name.lowercase(java.util.Locale.getDefault())
