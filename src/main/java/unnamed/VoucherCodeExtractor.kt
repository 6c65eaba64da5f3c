package unnamed

import de.zalmebex.android.util.Logger2

object VoucherCodeExtractor {
    /**
     * Extracts a voucher code out of a voucher description:
     *
     * 1. when it's blank or shorter than 4 characters -> no code
     * 2. when it ends with a part in parentheses that opens at index 5 or later and a whitespace precedes the open parentheses,
     *      the text before the whitespace, without quotation marks, is the code
     *      '"JS1656357" (Civil Servant Coupon)' -> JS1656357
     * 3. otherwise the description is split at delimiters (dots, commas, quotes, currency symbols, slashes, parentheses, whitespace)
     * 4. parts shorter than 4 characters are dropped
     * 5. parts that contain both letters and digits are kept
     * 6. parts only composed of upper case letters are kept
     * 7. all other parts, e.g. only letters in mixed or lower case, are dropped
     * 8. a code is found only if exactly one part is left, or two parts that are the same string
     */
    @JvmStatic
    fun extract(voucherDescription: String?): String? = voucherDescription?.let { voucherDescription ->
        if (voucherDescription.isBlank() || voucherDescription.length < 4) {
            // blank or less than 4 characters: no code
            return null
        }

        // Uses the first '(' and the first ')'. The ')' must also be the last character, so
        // trailing text, a second pair or a missing space before '(' falls through to splitting.
        voucherDescription.indexOf('(').let  { indexOfOpenParentheses ->
            voucherDescription.indexOf(')').let { indexOfClosedParentheses ->
                if (indexOfOpenParentheses >= 5 && indexOfClosedParentheses == voucherDescription.length - 1) {
                    // [case:2]

                    // first check space character exists
                    if (voucherDescription.substring(indexOfOpenParentheses - 1, indexOfOpenParentheses) == " ") {
                        // Only double quotes are removed; any other text before the space is
                        // returned as is.
                        voucherDescription.substring(0, indexOfOpenParentheses - 1)
                            .replace("\"", "") // remove extra quotations
                    }
                    else null
                }
                else null
            }
        }
            ?: voucherDescription.split(
                Regex("[.,'€£₹/()\"\\s]+")
            ).dropLastWhile { it.isEmpty() }
                .toTypedArray()
                .filter {
                    // Parts of three or fewer characters, like "off" or "10", never count.
                    it.length >= 4
                }
                .filter {
                    when {
                        // The letter ranges are ASCII only, so "SAVE10" and "x1y2" pass while
                        // "Summer" fails.
                        it matches Regex(".*[a-zA-Z].*") && it matches Regex(".*[0-9].*") -> true
                        // Keeps parts made only of upper-case ASCII letters, such as "WELCOME".
                        it matches Regex("^[A-Z]*$") -> true
                        else -> false
                    }
                }.let { matches ->
                    when (matches.size) {
                        1 -> matches.get(0)
                        // For example, "Use CODE10, or CODE10" leaves CODE10 twice and yields
                        // CODE10. Three matches give null even when they are all equal.
                        2 -> {
                            when {
                                matches.get(0) == matches.get(1) -> {
                                    // two strings matched but both are the same
                                    matches.get(0)
                                }
                                else -> null
                            }
                        }
                        else -> null
                    }
                }?.also {
                    Logger2.log("voucher code extracted: %s", it)
                }
    }
}
