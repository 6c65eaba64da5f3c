/*
 * Collects the ids of up to three product items from a mixed list of search results or suggestions
 * and fires one product-listing view event with them joined. getTrackableProductId extracts each
 * id, isTrackableCategory reports whether the item has a category the tracker excludes, and such
 * items are skipped. The event goes to the application's tracker through fireEvent, and both
 * tracker lookups swallow an IllegalStateException from the application.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.phonestart.HomeModuleItem;
import de.zalmebex.android.model.phonestart.SearchResultModuleItem;
import de.zalmebex.android.model.search.ItemIdentifier;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.suggest.SuggestItem;
import de.zalmebex.android.model.suggest.SuggestType;
import de.zalmebex.android.util.Logger2;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ProductViewTracker {
    /**
     * Cap on collected ids; the loop stops once the set holds this many.
     */
    public static final int MAX_ITEMS = 3;

    public static void trackViewedProducts(@Nullable Iterable<?> searchResultItems) {
        Logger2.debug("* trackViewedProducts");

        if (searchResultItems == null) {
            return;
        }

        // Created only when the first product id appears, so lists without products allocate
        // nothing.
        Set<Long> productIds = null;

        MultiUserTracker multiUserTracker = getMultiUserTracker();

        for (Object item : searchResultItems) {

            long productId = getTrackableProductId(item);

            // Zero marks a non-product or an item without an id; an item whose id is 0 is skipped
            // too.
            if (productId != 0) {

                productIds = lazyProductIds(productIds);

                boolean trackableCategory = isTrackableCategory(multiUserTracker, item);

                // isTrackableCategory returns true when a category is excluded, so only items
                // without an excluded category are kept; with no tracker nothing is excluded.
                if (!trackableCategory) {
                    productIds.add(productId);
                }
            }

            // Checked after every item, including non-products; duplicates do not count toward the
            // cap, so products 7, 7, 9, 4, 5 stop after 4 with ids 7, 9, 4.
            if (productIds != null && productIds.size() >= MAX_ITEMS) {
                break;
            }
        }

        if (productIds != null && productIds.size() > 0) {

            TrackingEvent trackingEvent = new TrackingEvent(EventType.EVT_VIEW_PRODUCT_LISTING);
            // Ids are joined in encounter order, which the LinkedHashSet keeps.
            trackingEvent.addProperty("productIds", StringUtils.join(productIds));

            fireEvent(trackingEvent);

            productIds.clear();
        }
    }

    @Nullable
    private static MultiUserTracker getMultiUserTracker() {
        MultiUserTracker multiUserTracker = null;

        try {
            IPCApplication application = IPCApplication.getInstance();
            if (application != null) {
                multiUserTracker = application.getTracker();
            }
        }
        catch (IllegalStateException e) {
            // The tracker then stays null, so no category is treated as excluded.
            Logger2.verbose(e, "application not available");
        }
        return multiUserTracker;
    }

    private static long getTrackableProductId(@Nullable Object item) {
        long productId = 0;
        if (item instanceof ItemIdentifier) {
            ItemIdentifier itemIdentifier = (ItemIdentifier) item;
            // Only PRODUCT-typed identifiers yield an id; other result types return 0.
            if (itemIdentifier.getItemType() == SearchItem.ResultType.PRODUCT) {
                productId = itemIdentifier.getItemId();
            }
        } else if (item instanceof SuggestItem) {
            SuggestItem suggestItem = (SuggestItem) item;
            if (suggestItem.getType() == SuggestType.PRODUCT) {
                productId = suggestItem.getId();
            }
        } else if (item != null) {
            // Non-null items of other types are logged and return 0; null items return 0 silently.
            Logger2.debug("item not trackable: %s", item.getClass().getSimpleName());
        }
        return productId;
    }

    @NonNull
    private static Set<Long> lazyProductIds(@Nullable Set<Long> productIds) {
        if (productIds == null) {
            productIds = new LinkedHashSet<>(MAX_ITEMS);
        }
        return productIds;
    }

    private static boolean isTrackableCategory(@Nullable MultiUserTracker multiUserTracker, @Nullable Object item) {
        // Without a tracker no category counts as excluded.
        if (multiUserTracker == null) {
            return false;
        }
        if (item instanceof SearchItem) {
            SearchItem searchItem = (SearchItem) item;
            List<Category> categories = searchItem.getCategories();
            boolean ignore = false;
            if (categories != null && categories.size() > 0) {
                for (Category category : categories) {
                    // Stops at the first excluded category; a null or empty list yields false.
                    ignore = multiUserTracker.isExcludedCategory(category.getId());
                    if (ignore) {
                        break;
                    }
                }
            }
            return ignore;
        } else if (item instanceof SearchResultModuleItem) {
            SearchResultModuleItem searchResultModuleItem = (SearchResultModuleItem) item;
            // Excluded if either the id list or the single category id is excluded.
            return multiUserTracker.isExcludedCategories(searchResultModuleItem.getCategoryIds()) ||
                    multiUserTracker.isExcludedCategory(searchResultModuleItem.getCategoryId());
        } else if (item instanceof HomeModuleItem) {
            HomeModuleItem homeModuleItem = (HomeModuleItem) item;

            if (homeModuleItem.getCategoryId() != null) {
                return multiUserTracker.isExcludedCategory(homeModuleItem.getCategoryId());
            }

            return false;
        }

        return false;
    }

    private static void fireEvent(@NonNull TrackingEvent event) {
        try {
            IPCApplication application = IPCApplication.getInstance();
            if (application != null) {
                EventTracker eventTracker = application.getTracker();
                // The event is dropped silently when no application or tracker is present.
                if (eventTracker != null) {
                    eventTracker.trackEvent(event);
                }
            }
        }
        catch (IllegalStateException e) {
            Logger2.verbose(e, "application not available");
        }
    }
}
