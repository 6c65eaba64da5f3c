/*
 * IOException that signals missing authorization. It can carry an optional short reason, and
 * setShortReason returns the same exception so the call can be chained into a throw.
 */
package unnamed;

import java.io.IOException;

class MissingAuthorizationException : IOException {
    constructor(detailMessage: String, throwable: Throwable) : super(detailMessage, throwable)
    constructor(detailMessage: String) : super(detailMessage)

    /**
     * Null until setShortReason is called.
     */
    private var shortReason: String? = null

    fun getShortReason(): String? = shortReason

    fun setShortReason(shortReason: String): MissingAuthorizationException {
        this.shortReason = shortReason
        return this
    }

    companion object {
        /**
         * Keeps the serialized form stable.
         */
        private const val serialVersionUID = 8888755963852377635L
    }
}
