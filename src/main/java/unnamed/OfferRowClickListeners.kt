/*
 * Each listener holds the row's adapter plus its holder, button or offer, and acts only through
 * the adapter. It toggles details and redraws one row, leads out through the adapter's offer click
 * listener once blockLeadoutButton allows it, collapses a row by dropping its item id from
 * extendedOfferViews, or opens shop ratings.
 */
package unnamed

import android.view.View

import de.zalmebex.android.feature.offerlist.OfferVHolder
import de.zalmebex.android.model.search.Offer
import de.zalmebex.android.view.IconButton

/*
 * The click handlers of an offer list row (OfferRVAdapter).
 */

/**
 * The details toggle of a row: expands the row's offer details, or collapses them.
 */
class DetailsClickListener(
        private val adapter: OfferRVAdapter,
        private val holder: OfferVHolder,
        private val offer: Offer
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A missing toggle counts as collapsed, so in that case the tap expands the row.
        val expanded = holder.detailsToggle?.isSelected == true
        adapter.toggleOfferDetails(holder, offer, !expanded)
        // Redraws only this row, at its current adapter position, so the new details state is
        // shown.
        adapter.notifyItemChanged(holder.adapterPosition)
    }
}

/**
 * A tap on a compact row: an offer with checkout is expanded (to show its payment options), any
 * other one leads out to the shop, once at a time.
 */
class CompactClickListener(
        private val adapter: OfferRVAdapter,
        private val holder: OfferVHolder,
        private val offer: Offer
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A tap here only ever expands a checkout offer; it never collapses it.
        if (offer.isCheckoutAvailable) {
            adapter.toggleOfferDetails(holder, offer, true)
            adapter.notifyItemChanged(holder.adapterPosition)
        } else {
            val button = holder.getButton(OfferVHolder.OfferViewLayout.COMPACT_DETAILS_PHONE)
            // The lead-out happens only when blockLeadoutButton returns true for the row's compact
            // details button; otherwise the tap is dropped.
            if (OfferRVAdapter.blockLeadoutButton(adapter, button)) {
                adapter.offerClickListener.onCellClick(offer)
            }
        }
    }
}

/**
 * The "to the shop" button of an expanded row: leads out to the shop, once at a time.
 */
class LeadoutClickListener(
        private val adapter: OfferRVAdapter,
        private val button: IconButton,
        private val offer: Offer
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (OfferRVAdapter.blockLeadoutButton(adapter, button)) {
            adapter.offerClickListener.onShopBtnClick(offer)
        }
    }
}

/**
 * The "assigned offer" badge of an expanded row: collapses the row again.
 */
class ItemToggleListener(
        private val adapter: OfferRVAdapter,
        private val offer: Offer
) : View.OnClickListener {

    override fun onClick(view: View) {
        // remove is true only when the id was in the set, so a tap on an already collapsed row
        // redraws nothing; otherwise every row is redrawn.
        if (adapter.extendedOfferViews.remove(offer.itemId)) {
            adapter.notifyDataSetChanged()
        }
    }
}

/**
 * The shop rating of a row: opens the shop's ratings, the rating block being the shared view of
 * the transition.
 */
class ShopRatingsClickListener(
        private val adapter: OfferRVAdapter,
        private val offer: Offer,
        private val holder: OfferVHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Without a rating container, the whole row view is passed on as the shared view.
        adapter.offerClickListener.onShopRatingsClick(offer, holder.ratingContainer ?: holder.itemView)
    }
}
