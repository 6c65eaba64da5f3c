/*
 * Handles link taps in the checkout header, where only the leadout tag acts.
 */
package unnamed

import unnamed.LinkClickListener
import unnamed.CheckoutCartQuery.CheckoutCart

class SetupHeaderLinkClickListener(private val presenter: CheckoutPresenter, private val header: CheckoutCart) : LinkClickListener {

    override fun onLinkClick(tag: String) {
        if (tag == "[leadout]") {
            // Nothing opens when the offer or its URL is null.
            header.offer?.leadoutUrl?.let { presenter.view.openLeadoutUrl(it) }
        }
    }
}
