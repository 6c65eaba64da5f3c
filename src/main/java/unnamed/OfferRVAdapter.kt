/*
 * Binds offer rows of a RecyclerView list in one of two forms, compact or expanded, chosen per row
 * by whether the offer's itemId is in extendedOfferViews. onBindViewHolder first syncs the
 * holder's detailsToggle from that set, then fills the parts both forms share (best-price badges,
 * rating, price, pieces) and then one branch: expanded fills delivery, returns, payment options
 * and its buttons, while compact hands its buttons to configureCompactDetailsViewActions. Every
 * leadout or checkout click goes through blockLeadoutButton, which admits one click until
 * unblockLeadoutButton runs. The View extensions at the end distinguish INVISIBLE, which keeps
 * layout space, from GONE.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import de.zalmebex.android.R
import de.zalmebex.android.feature.offerlist.OfferVHolder
import de.zalmebex.android.feature.offerlist.OfferVHolder.OfferViewLayout
import de.zalmebex.android.model.ShippingInfo
import de.zalmebex.android.model.search.Offer
import de.zalmebex.android.view.IconButton

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Hands the row layout and the holder class to HeaderFooterAdapter; offerClickListener receives
 * the user actions that leave the list.
 */
class OfferRVAdapter(
        context: Context?,
        objects: List<Offer>,
        internal val offerClickListener: OfferClickListener
) : HeaderFooterAdapter<Offer, OfferVHolder>(
        context,
        R.layout.offer_view_layout,
        objects,
        OfferVHolder::class.java) {

    /**
     * Read once from resources; false when the adapter is built without a context.
     */
    private val showBestTotalPrice: Boolean = context?.resources?.getBoolean(R.bool.offer_show_best_total_price) ?: false

    /**
     * Picks the compact button layout (tablet or phone) and whether the tablet expand hint can
     * show.
     */
    private val isTablet: Boolean = context?.resources?.getBoolean(R.bool.is_tablet) ?: false
    /**
     * Remembered by blockLeadoutButton so unblockLeadoutButton can make that same button clickable
     * again; it is not cleared afterwards.
     */
    private var lastClickedLeadoutButton: IconButton? = null

    /**
     * Item ids of expanded offers. Holders are recycled, so the expanded state lives here rather
     * than in the views and is reapplied on each bind.
     */
    @JvmField
    val extendedOfferViews = HashSet<Long>()

    /**
     * Set to true by a successful blockLeadoutButton and back to false only by
     * unblockLeadoutButton, so every further leadout or checkout click is ignored until then.
     */
    private var leadoutInProgress = AtomicBoolean(false)

    /**
     * When true, prices are shown as totals: the price line uses the total from
     * OfferShippingUtils, and shipping options are listed relative to the first one.
     */
    @JvmField
    var showTotalPrice = false

    /**
     * Called directly from this adapter: onCellClick from a compact row without checkout,
     * onShopBtnClick from the compact icon button, onCheckoutBtnClick from footer buttons with the
     * holder's current adapterPosition, and onReportErrorClick from the report button.
     */
    interface OfferClickListener {

        fun onCellClick(item: Offer)
        fun onCheckoutBtnClick(item: Offer, position: Int)
        fun onShopRatingsClick(item: Offer, itemView: View)
        fun onShopBtnClick(item: Offer)
        fun onReportErrorClick(item: Offer)
    }

    override fun onBindViewHolder(holder: OfferVHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val offer = getItem(position)

        offer?.apply {

            // Must run first: the later checks on detailsToggle.isSelected (rating count, tablet
            // hint, branch choice) read the state set here.
            toggleOfferDetails(holder, offer, extendedOfferViews.contains(offer.itemId))

            val showAsBestTotalPrice = showBestTotalPrice && offer.isHasBestTotalPrice
            holder.bestTotalPriceTop?.apply { setVisible(showAsBestTotalPrice) }
            holder.bestTotalPriceBottom?.apply { setVisible(showAsBestTotalPrice) }

            val shopInfo = offer.shopInfo

            holder.shopLogo?.setShopInfo(shopInfo)

            if (shopInfo.ratingCount > 0 && !shopInfo.isRatingLoading) {
                holder.ratingContainer?.apply { show() }

                // eBay ratings are shown as the percentage of positive reviews instead of stars
                if ("ebay".equals(shopInfo.ratingProvider, ignoreCase = true)) {
                    // One decimal in the adapter's locale; a trailing zero drops two characters,
                    // the digit and the separator, so 95.0 becomes "95" while 97.26 becomes "97.3"
                    // and stays.
                    var ratingStringValue = String.format(locale, "%.01f", shopInfo.ratingPositivePercentage)
                    if (ratingStringValue.endsWith("0")) {
                        ratingStringValue = ratingStringValue.substring(0, ratingStringValue.length - 2)
                    }

                    val ratingStringPercentSymbolValue = ratingStringValue + "% " + context.getString(R.string.offerlist_ebay_rating_suffix)

                    holder.ratingText?.text = ratingStringPercentSymbolValue

                    showRatingStars(false, holder)

                } else {
                    holder.ratingStars?.setRating(shopInfo.rating, null, false)

                    showRatingStars(true, holder)
                }
            } else {
                // INVISIBLE rather than GONE, so the row keeps its layout whether or not a rating
                // is shown.
                holder.ratingContainer?.apply { invisibilize() }
            }

            holder.ratingCount?.apply {

                // Depends on the ratingContainer visibility set just above, so the count shows
                // only for expanded rows that have a rating.
                val isRatingContainerVisible = holder.ratingContainer != null && holder.ratingContainer!!.isVisible()
                val isDetailsToggleSelected = holder.detailsToggle != null && holder.detailsToggle!!.isSelected
                val hasRatingAndIsDetailsToggleSelected = isRatingContainerVisible && isDetailsToggleSelected

                setVisible(hasRatingAndIsDetailsToggleSelected)
                text = this@OfferRVAdapter.context.getString(R.string.shop_rating_count, shopInfo.ratingCount)
            }

            holder.totalPriceLabel?.apply { setVisible(showTotalPrice) }
            val shippingCost = OfferShippingUtils.getShippingCost(offer)
            val totalPrice = OfferShippingUtils.getTotalPrice(offer, showTotalPrice, shippingCost)

            holder.priceText?.apply { text = this@OfferRVAdapter.context.getString(R.string.price_euro_symbol, AppUtils.centsToPrice(totalPrice)) }
            if (StringUtils.isNotEmpty(offer.basePrice)) {
                holder.basePriceText?.text = offer.basePrice
                holder.basePriceText?.apply { show() }
            } else {
                holder.basePriceText?.apply { invisibilize() }
            }

            val offerPrice = offer.price
            val offerPieces = offer.pieces
            if (offerPrice != null && offerPieces != null && offerPieces > 0) {
                // Per-piece price in cents, rounded: a price of 1000 for 3 pieces gives 333.33,
                // shown as 333.
                val pricePerPiece = Math.round(offerPrice * 1f / offerPieces)
                val priceString = context.getString(R.string.price_euro_symbol, AppUtils.centsToPrice(pricePerPiece))
                holder.piecesText?.apply { text = String.format(this@OfferRVAdapter.context.getString(R.string.offer_pieces_with_price), offer.pieces, priceString) }
                holder.piecesText?.apply { show() }
            } else {
                holder.piecesText?.apply { invisibilize() }
            }

            // Both listeners get the adapter, holder and offer and are rebuilt on every bind, so
            // they never refer to a previously bound offer.
            holder.detailsToggle?.setOnClickListener(DetailsClickListener(this@OfferRVAdapter, holder, offer))

            holder.cardView?.setOnClickListener(CompactClickListener(this@OfferRVAdapter, holder, offer))

            // The hint shows only on tablets for collapsed rows; a holder without detailsToggle
            // never shows it.
            holder.tabletExpandHint?.apply { setVisible(isTablet && holder.detailsToggle != null && !holder.detailsToggle!!.isSelected) }

            if (holder.detailsToggle != null && holder.detailsToggle!!.isSelected) {
                holder.offerDetailsProductTitle.text = offer.title
                // Rebuilds the shipping list and the footer payment logos from scratch for this
                // offer.
                addPaymentOptionsToLayout(this, holder)

                holder.offerDetailsDeliveryIconExtended.setImageResource(determineDeliveryIconId(this))

                var deliveryString = if (StringUtils.isNotEmpty(offer.delivery))
                    offer.delivery
                else
                    context.getString(R.string.delivery_status_no_information)

                if (StringUtils.isNotEmpty(offer.shippingComment)) {
                    // A shipping comment goes on its own line under the delivery text or the
                    // no-information fallback.
                    deliveryString += "\n" + offer.shippingComment
                }

                holder.offerDetailsDeliveryText.text = deliveryString

                if (offer.freeReturnDays > 0) {
                    holder.freeReturnRow().show()
                    holder.offerDetailsFreeReturnText.text = context.getString(R.string.free_return_days, offer.freeReturnDays)
                } else {
                    holder.freeReturnRow().invisibilize()
                }

                // The raw shippingCost string is shown only when OfferShippingUtils gives no
                // parsed cost; otherwise the cost already appears in the price area.
                if (OfferShippingUtils.getShippingCost(offer) == null && !offer.shippingCost.isNullOrBlank()) {
                    holder.shippingCostText().show()
                    holder.shippingCostText().text = DimenUtils.formatShippingCost(offer.shippingCost)
                } else {
                    holder.shippingCostText().invisibilize()
                }

                val shopInfo = offer.shopInfo
                // Without a last-update date the text of this recycled view is cleared, so no
                // date from a previously bound offer is shown.
                if (shopInfo.lastUpdate != null) {
                    val sdf = SimpleDateFormat(context.getString(R.string.time_format_date_only), locale)
                    // The wording of the since-date line follows showTotalPrice.
                    val resourceId = if (showTotalPrice) R.string.offering_since_total_price else R.string.price_current_since_date
                    val priceInfo = context.getString(resourceId, sdf.format(shopInfo.lastUpdate))
                    holder.offerDetailsCurrentPriceInformation.text = priceInfo
                } else {
                    holder.offerDetailsCurrentPriceInformation.text = ""
                }
                holder.assignedBadge().setVisible(offer.offerType == Offer.OfferType.ASSIGNED)

                val extendedIconButton = holder.getButton(OfferViewLayout.EXTENDED_DETAILS)
                val extendedFooterButton = holder.getFooterButton(OfferViewLayout.EXTENDED_DETAILS)

                // With leadout available, the icon button is highlighted with its icon only when
                // checkout is also offered; otherwise it uses the default style without an icon.
                if (offer.isLeadOutAvailable) {
                    if (offer.isCheckoutAvailable) {
                        extendedIconButton.setStyle(R.style.IconButton_Highlight)
                        extendedIconButton.icon.show()
                    } else {
                        extendedIconButton.setStyle(R.style.IconButton_Default)
                        extendedIconButton.hideIcon()
                    }

                    extendedIconButton.show()

                    extendedIconButton.setOnClickListener(LeadoutClickListener(this@OfferRVAdapter, extendedIconButton, offer))
                } else {
                    extendedIconButton.invisibilize()
                }

                if (offer.isCheckoutAvailable) {
                    extendedFooterButton.show()

                    extendedFooterButton.setOnClickListener {
                        // The checkout callback runs only if no other leadout is in progress; the
                        // button stays blocked until unblockLeadoutButton.
                        if (blockLeadoutButton(this@OfferRVAdapter, extendedFooterButton)) {
                            offerClickListener.onCheckoutBtnClick(offer, holder.adapterPosition)
                        }
                    }
                } else {
                    extendedFooterButton.invisibilize()
                }

                holder.assignedBadge().setOnClickListener(ItemToggleListener(this@OfferRVAdapter, offer))
                holder.reportErrorButton?.setOnClickListener { offerClickListener.onReportErrorClick(offer) }
                holder.ratingContainer?.setOnClickListener(ShopRatingsClickListener(this@OfferRVAdapter, offer, holder))
                // The compact branch sets a click listener on itemView; a recycled holder would
                // keep it, so the expanded row clears it and is made not clickable.
                holder.itemView.setOnClickListener(null)
                holder.itemView.isClickable = false

                holder.compactDivider?.show()
                // Compact footer and divider swap visibility here and in the compact branch,
                // always using INVISIBLE, so the row height is the same in both states.
                holder.compactFooter?.invisibilize()
            } else {
                holder.offerDetailsDeliveryIconCompact.setImageResource(determineDeliveryIconId(this))
                // GONE when there are no free return days, unlike most views here, so the icon
                // frees its space.
                holder.offerDetailsFreeReturnIconCompact.setVisible(offer.freeReturnDays > 0)
                holder.shippingTextCompact?.apply {
                    val shippingCosts = OfferShippingUtils.getShippingCost(offer)
                    if (shippingCosts != null) {
                        // Choice for a known cost: the including-shipping abbreviation when totals
                        // are shown, else the free-shipping text, else the formatted cost.
                        text = if (showTotalPrice)
                            context.getString(R.string.including_shipping_abbr)
                        else if (OfferShippingUtils.hasFreeShipping(offer))
                            context.getString(R.string.free_shipping_short)
                        else
                            context.getString(R.string.shipping_cost_info, AppUtils.centsToPrice(shippingCosts))
                        show()
                    } else if (StringUtils.isNotEmpty(offer.shippingCost)) {
                        // Unparsed text is shown on one line by turning line breaks into spaces.
                        text = StringUtils.replaceChars(offer.shippingCost, '\n', ' ')
                        show()
                    } else {
                        invisibilize()
                    }
                }
                if (isTablet) {
                    configureCompactDetailsViewActions(OfferViewLayout.COMPACT_DETAILS_TABLET, holder, offer)
                } else {
                    configureCompactDetailsViewActions(OfferViewLayout.COMPACT_DETAILS_PHONE, holder, offer)
                }

                holder.compactFooter?.show()
                holder.compactDivider?.invisibilize()
            }
        }
    }

    /**
     * Must be called once a leadout or checkout has finished; until then every guarded click in
     * this list is ignored.
     */
    fun unblockLeadoutButton() {
        lastClickedLeadoutButton?.apply { isClickable = true }
        leadoutInProgress.getAndSet(false)
    }

    /**
     * Only updates the selection and the set; the caller must rebind the row, as the compact click
     * does with notifyItemChanged. A holder without detailsToggle is never selected, so its id is
     * always removed.
     */
    fun toggleOfferDetails(holder: OfferVHolder, offer: Offer, select: Boolean) {
        holder.detailsToggle?.isSelected = select
        if (holder.detailsToggle != null && holder.detailsToggle!!.isSelected) {
            extendedOfferViews.add(offer.itemId)
        } else {
            extendedOfferViews.remove(offer.itemId)
        }
    }

    /**
     * With checkout, only the footer button shows and starts checkout; without it, only the
     * highlighted icon button shows and opens the shop. Both go through blockLeadoutButton.
     */
    private fun configureCompactDetailsViewActions(layout: OfferViewLayout, holder: OfferVHolder, offer: Offer) {
        val iconButton = holder.getButton(layout)
        val footerButton = holder.getFooterButton(layout)

        if (offer.isCheckoutAvailable) {
            footerButton.show()
            footerButton.setOnClickListener {
                if (blockLeadoutButton(this@OfferRVAdapter, footerButton)) {
                    offerClickListener.onCheckoutBtnClick(offer, holder.adapterPosition)
                }
            }
            iconButton.invisibilize()
        } else {
            iconButton.setStyle(R.style.IconButton_Highlight)
            iconButton.hideIcon()
            iconButton.show()

            iconButton.setOnClickListener {
                if (blockLeadoutButton(this@OfferRVAdapter, iconButton)) {
                    offerClickListener.onShopBtnClick(offer)
                }
            }

            footerButton.invisibilize()
        }

        // Tapping the row expands it when checkout is offered; otherwise it acts as a leadout
        // guarded by the same block as iconButton.
        holder.itemView.setOnClickListener(View.OnClickListener {
            if (offer.isCheckoutAvailable) {

                toggleOfferDetails(holder, offer, true)
                notifyItemChanged(holder.adapterPosition)
            } else {
                if (blockLeadoutButton(this@OfferRVAdapter, iconButton)) {
                    offerClickListener.onCellClick(offer)
                }
            }
        })

        // GONE on the tablet layout, so phone-only views take no space there.
        holder.phoneOnly?.apply { setVisible(layout == OfferViewLayout.COMPACT_DETAILS_PHONE) }
    }

    private fun addPaymentOptionsToLayout(offer: Offer, holder: OfferVHolder) {
        // Both containers are cleared before the early return, so a recycled holder shows nothing
        // stale even when the offer has no shipping entries.
        holder.shippingOptionsContainer().removeAllViews()
        val paymentLogoContainer = holder.getFooterButton(OfferViewLayout.EXTENDED_DETAILS).footer
        paymentLogoContainer.removeAllViews()

        val shippingInfos = ArrayList<ShippingInfo>()
        // Entries with a null value are dropped before sorting.
        offer.shipping?.forEach { if (it.value != null) shippingInfos.add(it) }

        shippingInfos.sortWith(ShippingComparator)

        if (shippingInfos.isEmpty()) {
            return
        }

        val inflater = LayoutInflater.from(context)
        val checkoutPaymentProviderCodes = collectCheckoutPaymentProviderCodes(offer)
        // The first entry after sorting is the base: with showTotalPrice, values 300 and 500 are
        // shown as the relevant-suffix text and "+ " with the price of 200.
        var minShippingCost = shippingInfos.first().getValue()

        shippingInfos.forEach {
            val view = inflater.inflate(R.layout.shipping_cost_option_template, holder.shippingOptionsContainer(), false)
            val text = view.findViewById<TextView>(R.id.text)!!
            var value = it.getValue() ?: 0
            if (showTotalPrice) {
                value -= minShippingCost
            }
            // A zero value shows the relevant suffix only if the original cost was positive and
            // totals are shown; otherwise it shows the free-shipping text.
            val relevantSuffix = if (showTotalPrice && it.getValue() > 0) R.string.relevant_suffix else R.string.offer_details_free_shipping
            val priceSuffix = if (value == 0) context.getString(relevantSuffix) else (if (showTotalPrice) "+ " else "") + context.getString(R.string.price_euro_symbol, AppUtils.centsToPrice(value))
            text.text = priceSuffix

            val iconName = it.costCode?.lowercase(Locale.ENGLISH) ?: ""

            val drawableName = "ico_logo_payment_" + iconName
            // getIdentifier returns 0 when no drawable has that name, which selects the text
            // fallback below.
            val drawableId = context.resources.getIdentifier(drawableName, "drawable", context.packageName)

            if (drawableId != 0) {
                view.findViewById<ImageView>(R.id.icon)!!.setImageResource(drawableId)
            } else {
                val paymentDescription = view.findViewById<TextView>(R.id.payment_description)!!
                // Fallback text is whatever comes before the first colon, narrowed to the part
                // inside parentheses if both appear: "Invoice (30 days): info" becomes "30 days".
                var text = StringUtils.substringBefore(it.text, ":")
                if (text.contains("(") && text.contains(")")) {
                    text = StringUtils.substringBetween(text, "(", ")")
                }
                paymentDescription.text = text
            }

            // payment providers that also support checkout get their logo in the footer
            if (checkoutPaymentProviderCodes.contains(iconName)) {
                val checkoutIconName = drawableName + "_blue"
                val checkoutDrawableId = context.resources.getIdentifier(checkoutIconName, "drawable", context.packageName)

                if (checkoutDrawableId != 0) {
                    val imageView = ImageView(context)
                    imageView.setImageResource(checkoutDrawableId)
                    imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    imageView.adjustViewBounds = true
                    // Every logo after the first gets 12dp of left padding as spacing.
                    if (paymentLogoContainer.childCount > 0) {
                        imageView.setPadding(DimenUtils.dpToPx(12), 0, 0, 0)
                    }

                    paymentLogoContainer.addView(imageView)
                }
            }

            holder.shippingOptionsContainer().addView(view)
        }
    }

    companion object {

        /**
         * Matching ignores case; "short" maps to in stock, "medium" and "long" to long delivery,
         * and anything else, including null, to unconfirmed.
         */
        private fun determineDeliveryIconId(offer: Offer): Int {
            val availability = offer.availability?.lowercase(Locale.ENGLISH)

            if (availability != null) {
                when (availability) {
                    "short" -> return R.drawable.ic_delivery_status_instock
                    "medium" -> return R.drawable.ic_delivery_status_long_delivery
                    "long" -> return R.drawable.ic_delivery_status_long_delivery
                }
            }
            return R.drawable.ic_delivery_status_unconfirmed_instock
        }

        /**
         * Stars and text share the rating slot; exactly one is VISIBLE and the other GONE.
         */
        private fun showRatingStars(show: Boolean, holder: OfferVHolder) {
            holder.ratingStars?.apply { setVisible(show) }
            holder.ratingText?.apply { setVisible(!show) }
        }

        // Only one leadout may run at a time; the button stays blocked until unblockLeadoutButton()
        internal fun blockLeadoutButton(offerRVAdapter: OfferRVAdapter, button: IconButton): Boolean {
            // compareAndSet makes the check and the claim one step, so of two quick clicks only
            // the first returns true.
            val block = offerRVAdapter.leadoutInProgress.compareAndSet(false, true)

            if (block) {
                button.isClickable = false
                offerRVAdapter.lastClickedLeadoutButton = button
            }

            return block
        }

        /**
         * Lowercased the same way as the shipping costCode, so the two can be compared; empty when
         * checkout is not available.
         */
        private fun collectCheckoutPaymentProviderCodes(offer: Offer): Set<String> {
            val codes = HashSet<String>()

            if (offer.isCheckoutAvailable) {
                val checkoutInfo = offer.checkoutInfo
                checkoutInfo.paymentProviders.forEach {
                    if (StringUtils.isNotEmpty(it.costCode)) {
                        codes.add(it.costCode.lowercase(Locale.ENGLISH))
                    }
                }
            }

            return codes
        }
    }
}

// The visibility helpers of ViewVisibilityKt (show: VISIBLE, invisibilize: INVISIBLE), as the
// extensions this file calls; Kotlin does not read that Java facade, which carries @Metadata
private fun View.show() {
    // VISIBLE, the counterpart of both invisibilize and setVisible(false).
    visibility = View.VISIBLE
}

private fun View.invisibilize() {
    // INVISIBLE keeps the view's space in the layout, unlike setVisible(false).
    visibility = View.INVISIBLE
}

private fun View.setVisible(visible: Boolean) {
    // A false value gives GONE, so the view takes no space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * True only for VISIBLE; INVISIBLE and GONE both count as not visible.
 */
private fun View.isVisible() = visibility == View.VISIBLE
