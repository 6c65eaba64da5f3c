/*
 * Builds page-view tracking data for product screens by wrapping a parent PageViewTrackable, which
 * supplies the context and tracker. The fragment class passed in decides both the tracking id and
 * the property map. ProductVariantsFragment and OffersFragment get site and product ids, plus
 * product details when ProductOffers is present. OffersFragment also gets a fixed pagination and
 * up to ten offers. Any other class yields a null id and an empty map.
 */
package unnamed

import android.content.Context
import de.zalmebex.android.model.Pagination
import de.zalmebex.android.model.TrackedOffer
import de.zalmebex.android.model.TrackedPayment
import de.zalmebex.android.model.search.ProductOffers
import de.zalmebex.tracker.data.IpcDeliverySpeedEnum
import de.zalmebex.tracker.data.ProductTypeEnum
import java.util.Locale
import kotlin.math.min
import de.zalmebex.android.util.Logger2

private class ProductTrackable(
        val parent: PageViewTrackable,
        val clazz: Class<out BaseFragment>,
        val productTrackingId: EventType?,
        val siteId: Long,
        val productId: Long,
        val productOffers: ProductOffers?
) : PageViewTrackable {

    /**
     * For ProductVariantsFragment the id is fixed, while OffersFragment uses the id given by the
     * caller; any other class is logged and then mapped to null through let.
     */
    override fun getPageTrackingId(): EventType? =
        when (clazz) {
            ProductVariantsFragment::class.java -> EventType.SCR_APP_PRODUCT_VARIANTS
            OffersFragment::class.java -> productTrackingId
            else -> Logger2.b("tracking item == null! clazz=%s", clazz)
                    .let { null }
        }

    override fun getPageTrackingScope(): TrackingScope = TrackingScope.ALL

    /**
     * The returned map is never null; for a class other than the two product fragments it stays
     * empty.
     */
    override fun getPageTrackingProperties(): Map<String, Any>? =
        hashMapOf<String, Any>().apply {
            if (clazz == ProductVariantsFragment::class.java || clazz == OffersFragment::class.java) {
                put(IpcKeys.oid, siteId.toString())
                put(IpcKeys.pid, productId.toString())
                productOffers?.let {
                    put(IpcKeys.parentId, it.parentId.toString())
                    put(IpcKeys.title, it.title)
                    put(IpcKeys.cid, it.mainCategoryId.toString())

                    // Variants are checked first, so a product that has both variants and
                    // parentInfos is tracked as main.
                    val prodType = when {
                        it.variants != null -> ProductTypeEnum.main
                        it.parentInfos != null -> ProductTypeEnum.variant
                        else -> ProductTypeEnum.nonVaried
                    }
                    put(IpcKeys.prodType, prodType)

                    put(IpcKeys.prodNumOffers, it.offerCountTotal)
                    // A zero test count falls back to the parent's count, e.g. 0 here with 4 on
                    // the parent tracks 4; a non-zero count is kept as is.
                    var testCount = it.testCount
                    if (testCount == 0 && it.parentInfos != null) {
                        testCount = it.parentInfos!!.testCount
                    }
                    put(IpcKeys.prodNumTests, testCount)
                    // Missing ratings are tracked as 0.0f and missing images as 0 pictures, so
                    // these keys are always present once ProductOffers exists.
                    put(IpcKeys.prodAvgRatings, it.avgRating ?: .0f)
                    put(IpcKeys.prodNumPics, it.images?.count ?: 0)

                    if (clazz == OffersFragment::class.java) {
                        // The pagination is always the first page of 15 items, whatever the offers
                        // list actually contains.
                        val pagination = Pagination().apply {
                            firstItem = 1
                            lastItem = 15
                            page = 1
                            pageSize = 15
                        }
                        put(IpcKeys.offersPagination, pagination)
                        val offers = it.offers
                        if (offers != null) {
                            // At most ten offers are tracked, e.g. 25 offers give 10 and 3 give 3;
                            // an empty list adds no prodOffers key.
                            val limit = min(10, offers.size)
                            if (limit > 0) {
                                val trackedOffers = ArrayList<TrackedOffer>(limit)
                                for (i in 0 until limit) {
                                    val offer = offers[i]
                                    trackedOffers.add(TrackedOffer().apply {
                                        // Positions are 1-based, so the first offer is tracked at
                                        // position 1.
                                        position = i + 1
                                        shopId = offer.shopInfo?.id
                                        price = offer.price
                                        checkoutAvailable = offer.checkoutInfo != null
                                        hasLowestPrice = offer.isHasBestTotalPrice
                                        offer.availability?.apply {
                                            // Availability is matched case-insensitively; any
                                            // value other than short, medium or long leaves
                                            // deliverySpeed unset.
                                            when (lowercase(Locale.ENGLISH)) {
                                                "short" -> deliverySpeed = IpcDeliverySpeedEnum.High
                                                "medium", "long" -> deliverySpeed = IpcDeliverySpeedEnum.Medium
                                            }
                                        }
                                        offer.shipping?.apply {
                                            // Entries with a null value are skipped, and an empty
                                            // shipping list still sets payments to an empty list.
                                            val trackedPayments = ArrayList<TrackedPayment>(size)
                                            for (info in this) {
                                                if (!StringUtils.c(info.costCode) && info.value != null) {
                                                    trackedPayments.add(TrackedPayment(info.costCode!!, info.value!!))
                                                }
                                            }
                                            payments = trackedPayments
                                        }
                                    })
                                }
                                put(IpcKeys.prodOffers, trackedOffers)
                            }
                        }
                    }
                }
            }
        }

    /**
     * Context and tracker come from the parent, so this object only adds product-specific id and
     * properties.
     */
    override fun getContext(): Context? = parent.context

    override fun getPageTracker(): MultiUserTracker? = parent.pageTracker
}
