/*
 * Maps tags of tapped links in checkout text to pages: shop legal documents open by URL from the
 * cart's shop info, and the other two open through dedicated view methods.
 */
package unnamed

import unnamed.LinkClickListener
import unnamed.CheckoutCartQuery.CheckoutCart

class CheckoutLinkClickListener(private val presenter: CheckoutPresenter, private val content: CheckoutCart) : LinkClickListener {

    override fun onLinkClick(tag: String) {
        // An unknown tag, or a shop document whose URL is null anywhere along the chain, does
        // nothing.
        when (tag) {
            "[shop_privacy]" -> content.shopInfo?.legalDocumentUrls?.privacyPolicy?.let { presenter.view.openUrl(it) }
            "[zalmebex_privacy]" -> presenter.view.openZalmebexPrivacy()
            "[shop_terms]" -> content.shopInfo?.legalDocumentUrls?.generalTerms?.let { presenter.view.openUrl(it) }
            "[shop_cancellation]" -> content.shopInfo?.legalDocumentUrls?.cancellationPolicy?.let { presenter.view.openUrl(it) }
            "[zalmebex_terms]" -> presenter.view.openZalmebexTerms()
        }
    }
}
