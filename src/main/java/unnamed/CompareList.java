/*
 * Keeps per-site product comparisons in two SQLite tables. Comparison rows carry open and deleted
 * flags, and product rows link to their comparison by comparisonId and hold a position. All writes
 * are synchronized on the instance and go through findOpenComparisonId, so they change only the
 * newest open, not deleted comparison. Reads return ProductComparison objects built freshly from
 * the database each time, so nothing is cached between calls. Every change ends in changed, which
 * posts the site's new product count on the default EventBus.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.zalmebex.android.IPCApplication;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The products the user collects for a comparison, per site, kept in the local store (tables
 * productComparisons and comparisonProducts). Each site has at most one open comparison; products
 * are added to it until MAX_PRODUCTS. Changes are announced with a {@link ChangedEvent}.
 */
public final class CompareList {

    /** Most products one comparison holds. */
    public static final int MAX_PRODUCTS = 10;

    /**
     * The open helper that owns the database; this class opens connections through it and never
     * closes them.
     */
    private final SQLiteOpenHelper store;

    public CompareList(final SQLiteOpenHelper store) {
        this.store = store;
    }

    /** The compare list over the app's local store. */
    public static CompareList get() {
        // A new instance on each call, so the synchronized methods lock only that instance, even
        // though all instances share one store.
        return new CompareList(IPCApplication.getInstance().favoriteRepository);
    }

    /** The ids of the products of the site's open comparison, in their order. */
    public List<Long> getProductIds(final long siteId) {
        final ProductComparison comparison = getOpenComparison(siteId);
        return comparison != null ? comparison.getProductIds() : new ArrayList<>();
    }

    public boolean contains(final long siteId, final long productId) {
        // Reads all of the site's comparisons from the database on each call.
        return getProductIds(siteId).contains(productId);
    }

    /**
     * Adds a product to the site's open comparison (made if there is none). False when it was
     * already there or the comparison is full.
     */
    public synchronized boolean add(final long siteId, final long productId, final String title, final String thumbUrl) {
        final SQLiteDatabase db = store.getWritableDatabase();
        long comparisonId = findOpenComparisonId(db, siteId);
        if (comparisonId < 0) {
            final ContentValues values = new ContentValues();
            values.put("site_id", siteId);
            values.put("last_update", System.currentTimeMillis());
            values.put("imageUrl", thumbUrl);
            values.put("open", 1);
            values.put("deleted", 0);
            // The new comparison takes the first product's thumbnail as its image; insertOrThrow
            // throws instead of returning -1 on failure.
            comparisonId = db.insertOrThrow("productComparisons", null, values);
        }
        final List<Long> ids = readProductIds(db, comparisonId);
        // Example: with 10 products stored, the size check stops the 11th. A duplicate is refused
        // before the size check matters.
        if (ids.contains(productId) || ids.size() >= MAX_PRODUCTS) {
            return false;
        }
        final ContentValues values = new ContentValues();
        values.put("product_id", productId);
        values.put("comparisonId", comparisonId);
        values.put("title", title);
        // The next position is the current count, so products keep the order they were added in.
        // After a removal, positions can repeat; readProducts then breaks the tie by _id.
        values.put("position", ids.size());
        values.put("deleted", 0);
        values.put("thumbUrl", thumbUrl);
        // If a row clashes with a constraint of the table, it is replaced instead of causing an
        // error.
        db.insertWithOnConflict("comparisonProducts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Updates last_update so this comparison sorts first in getProductComparisons.
        touch(db, comparisonId);
        changed(siteId);
        return true;
    }

    /** Removes a product from the site's open comparison; false when it was not there. */
    public synchronized boolean remove(final long siteId, final long productId) {
        final SQLiteDatabase db = store.getWritableDatabase();
        final long comparisonId = findOpenComparisonId(db, siteId);
        if (comparisonId < 0) {
            return false;
        }
        final int removed = db.delete("comparisonProducts", "comparisonId = ? AND product_id = ?",
                new String[] {String.valueOf(comparisonId), String.valueOf(productId)});
        if (removed > 0) {
            touch(db, comparisonId);
            changed(siteId);
        }
        return removed > 0;
    }

    /** Adds the product if it is not on the list, else removes it; true when it is on the list after. */
    public synchronized boolean toggle(final long siteId, final long productId, final String title, final String thumbUrl) {
        // The lock covers the contains check and the change together for this instance.
        if (contains(siteId, productId)) {
            remove(siteId, productId);
            return false;
        }
        // Returns false if add refused because the comparison was full, so the result always says
        // whether the product is on the list.
        return add(siteId, productId, title, thumbUrl);
    }

    /** Closes the site's open comparison (it is kept, marked deleted); the next add starts a new one. */
    public synchronized void clear(final long siteId) {
        final SQLiteDatabase db = store.getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put("open", 0);
        values.put("deleted", 1);
        values.put("last_update", System.currentTimeMillis());
        // Every open row of the site is closed, in case there is more than one. The event is
        // posted even when no row changed.
        db.update("productComparisons", values, "site_id = ? AND open = 1", new String[] {String.valueOf(siteId)});
        changed(siteId);
    }

    /** The site's comparisons, newest first; withoutDeleted leaves out the deleted ones. */
    public List<ProductComparison> getProductComparisons(final long siteId, final boolean withoutDeleted) {
        final SQLiteDatabase db = store.getReadableDatabase();
        final List<ProductComparison> comparisons = new ArrayList<>();
        // Rows with a NULL deleted value count as not deleted. The sort puts the most recently
        // updated comparisons first, and _id breaks ties.
        try (Cursor c = db.query("productComparisons", new String[] {"_id", "last_update", "imageUrl", "open", "deleted"},
                withoutDeleted ? "site_id = ? AND (deleted IS NULL OR deleted = 0)" : "site_id = ?",
                new String[] {String.valueOf(siteId)}, null, null, "last_update DESC, _id DESC")) {
            while (c.moveToNext()) {
                final long id = c.getLong(0);
                comparisons.add(new ProductComparison(id, siteId, c.getLong(1), c.getString(2), c.getInt(3) != 0,
                        c.getInt(4) != 0, readProducts(db, id)));
            }
        }
        return comparisons;
    }

    /** The site's open comparison, or null. */
    public ProductComparison getOpenComparison(final long siteId) {
        // Deleted comparisons are filtered out by the query, so the first open one is also the
        // newest by last_update.
        for (final ProductComparison comparison : getProductComparisons(siteId, true)) {
            if (comparison.isOpen()) {
                return comparison;
            }
        }
        return null;
    }

    private static long findOpenComparisonId(final SQLiteDatabase db, final long siteId) {
        // Limited to one row; if several open rows exist, the highest _id wins. Returns -1 when
        // there is none, which callers test with < 0.
        try (Cursor c = db.query("productComparisons", new String[] {"_id"}, "site_id = ? AND open = 1 AND (deleted IS NULL OR deleted = 0)",
                new String[] {String.valueOf(siteId)}, null, null, "_id DESC", "1")) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    private static List<Long> readProductIds(final SQLiteDatabase db, final long comparisonId) {
        final List<Long> ids = new ArrayList<>();
        for (final ProductComparison.Product product : readProducts(db, comparisonId)) {
            ids.add(product.productId);
        }
        return ids;
    }

    private static List<ProductComparison.Product> readProducts(final SQLiteDatabase db, final long comparisonId) {
        final List<ProductComparison.Product> products = new ArrayList<>();
        // Products marked deleted are left out; rows are ordered by position, and _id settles
        // equal positions.
        try (Cursor c = db.query("comparisonProducts", new String[] {"product_id", "title", "thumbUrl", "position"},
                "comparisonId = ? AND (deleted IS NULL OR deleted = 0)", new String[] {String.valueOf(comparisonId)},
                null, null, "position, _id")) {
            while (c.moveToNext()) {
                products.add(new ProductComparison.Product(c.getLong(0), c.getString(1), c.getString(2), c.getInt(3)));
            }
        }
        return products;
    }

    private static void touch(final SQLiteDatabase db, final long comparisonId) {
        final ContentValues values = new ContentValues();
        values.put("last_update", System.currentTimeMillis());
        db.update("productComparisons", values, "_id = ?", new String[] {String.valueOf(comparisonId)});
    }

    private void changed(final long siteId) {
        // The count comes from a fresh read after the write, so it matches what getProductIds
        // returns now.
        EventBus.getDefault().post(new ChangedEvent(siteId, getProductIds(siteId).size()));
    }

    /** Posted after the compare list of a site changed. */
    public static final class ChangedEvent {
        public final long siteId;
        public final int productCount;

        public ChangedEvent(final long siteId, final int productCount) {
            this.siteId = siteId;
            this.productCount = productCount;
        }
    }
}
