/*
 * Keeps favourites, their lists, the sync change log, users and the item and search histories in
 * one SQLite file, plus each site's last-modified time in the default shared preferences. Every
 * method asks SQLiteOpenHelper for the database itself, and multi-row writes run in a transaction
 * so that either all their rows change or none do. Lists are created lazily: getFavoritesListId
 * makes a user's main list for a site on first need, and addFavorite, prepareSync and getWishLists
 * rely on that. Removals and flagged saves of rows with a remote id append change-log entries that
 * getChangeLogEntry later reads back.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import de.zalmebex.android.model.HistoryItem;
import de.zalmebex.android.model.User;
import de.zalmebex.android.model.favorites.Favorite;
import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.model.search.SearchRow;
import de.zalmebex.android.model.type.HistoryItemType;
import de.zalmebex.wish.list.api.dto.DbWishListDto;
import de.zalmebex.wish.list.api.dto.WishListEntryDto;
import de.zalmebex.wish.list.api.model.WishListEntryType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's local store (SQLite, tables of {@link FavoritesDatabaseSchema}): favourites with their
 * price watchers, the favourite lists and their sync state, the change log of synced favourites,
 * the history of viewed items and of searches.
 * <p>
 * Favourites are unique per user, site, item type, item id and cluster query; a missing cluster
 * query is stored as "". The position orders a user's favourites, newest last. Removing a synced
 * favourite (one with a remote id) writes a DELETE entry to the change log, changing one an UPDATE
 * entry, so that the next sync can tell local from remote changes.
 */
public class FavoriteRepository extends SQLiteOpenHelper {

    /**
     * File name used by the one-argument constructor.
     */
    public static final String DATABASE_NAME = "favorites.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files that carry an older
     * version.
     */
    static final int DATABASE_VERSION = 1;

    /**
     * The user the favourites belong to while nobody is signed in; the users table starts with it.
     */
    public static final long DEFAULT_USER_ID = 1L;

    public static final String DEFAULT_USER_NAME = "ipcDefaultUser";

    /**
     * Title given to a main list when getFavoritesListId creates one; getWishList decides which
     * list is the main one by lowest _id, not by this title.
     */
    static final String MAIN_LIST_TITLE = "main";

    /**
     * At most this many searches are kept in the search history, the newest ones.
     */
    static final int MAX_SEARCH_HISTORY = 100;

    /**
     * At most this many items are kept in the item history per site.
     */
    static final int MAX_ITEM_HISTORY = 100;

    /**
     * Several raw SQL strings below spell these table names out directly, so renaming a table
     * means changing those strings too; clearHistory compares against the two history names.
     */
    private static final String T_FAVORITES = "favorites";
    private static final String T_LISTS = "favoritesLists";
    private static final String T_CHANGE_LOG = "favoritesChangeLog";
    private static final String T_USERS = "users";
    private static final String T_ITEM_HISTORY = "itemHistory";
    private static final String T_SEARCH_HISTORY = "searchHistory";

    /**
     * Holds only the per-site last-modified times, under "favorites_last_modified_" plus the site
     * id, for example "favorites_last_modified_3" for site 3.
     */
    private final SharedPreferences preferences;

    /**
     * @param name the database file, or null for a database in memory
     */
    public FavoriteRepository(Context context, String name) {
        // SQLiteOpenHelper opens nothing here; the file is created or opened, and onCreate runs,
        // on the first getReadableDatabase or getWritableDatabase call.
        super(context, name, null, DATABASE_VERSION);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public FavoriteRepository(Context context) {
        this(context, DATABASE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column names used throughout this class must match the tables that
        // FavoritesDatabaseSchema creates.
        new FavoritesDatabaseSchema(db, this).createTables();
    }

    /**
     * Runs only when DATABASE_VERSION exceeds the file's stored version; it re-runs the same table
     * creation instead of migrating or dropping anything.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is created with IF NOT EXISTS, so this adds what an older file lacks.
        new FavoritesDatabaseSchema(db, this).createTables();
    }

    // ------------------------------------------------------------------------------- users

    /**
     * @return the user with this name, or null
     */
    public User findUser(String userName) {
        // Returns the first matching row; try-with-resources closes the cursor when the method
        // returns.
        try (Cursor c = getReadableDatabase().query(T_USERS, new String[] {"_id", "userName"}, "userName = ?",
                new String[] {userName}, null, null, null)) {
            return c.moveToFirst() ? new User(c.getLong(0), c.getString(1)) : null;
        }
    }

    /**
     * The id of the user with this name; the user is added when unknown.
     */
    public long getOrCreateUserId(String userName) {
        // insertOrThrow returns the new row id as the result, and throws SQLException rather than
        // returning -1 when the insert fails.
        User user = findUser(userName);
        if (user != null) {
            return user.getId();
        }
        ContentValues values = new ContentValues();
        values.put("userName", userName);
        return getWritableDatabase().insertOrThrow(T_USERS, null, values);
    }

    // ------------------------------------------------------------------------------- favourites

    /**
     * Adds a favourite at the end of the user's list (the main list when it names none), or
     * replaces the same favourite.
     *
     * @return the row id
     */
    public long addFavorite(Favorite favorite) {
        // One transaction covers the list lookup, the position and the insert; getFavoritesListId
        // joins it because SQLiteOpenHelper hands back the same database object, so a failure at
        // any step leaves neither a new list nor a half-written favourite.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // A user id of 0 or below falls back to DEFAULT_USER_ID, the same rule toValues
            // applies, so the list and position are computed for the user the row is stored under.
            long userId = favorite.getUserId() > 0 ? favorite.getUserId() : DEFAULT_USER_ID;
            // A list id of 0 means none was chosen; the favourite object itself is updated with
            // the main list's id and, next, with its position.
            if (favorite.getListId() == 0) {
                favorite.setListId(getFavoritesListId(userId, favorite.getSiteId()));
            }
            // Always the end of the user's favourites on the site: MAX(position)+1 across all
            // lists, deleted rows included, so positions 0, 1 and 4 give 5.
            favorite.setPosition(nextPosition(db, userId, favorite.getSiteId()));
            ContentValues values = toValues(favorite);
            // CONFLICT_REPLACE deletes a row that clashes with the uniqueness rule and inserts
            // this one, so re-adding a favourite yields a new row id at the end position rather
            // than an error.
            long rowId = db.insertWithOnConflict(T_FAVORITES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
            return rowId;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores a favourite as it is (for favourites that come from a sync).
     *
     * @return the row id
     */
    public long insertFavorite(Favorite favorite) {
        // Unlike addFavorite, this assigns no list or position and uses no transaction; the
        // favourite's own list id, position and remote id are written, and a user id of 0 or below
        // is still mapped to DEFAULT_USER_ID.
        return getWritableDatabase().insertWithOnConflict(T_FAVORITES, null, toValues(favorite), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes the row back. A synced favourite gets an UPDATE entry in the change log when
     * {@code modified} is set, and then its modification time is now.
     */
    public void saveFavorite(FavoriteRow row, boolean modified) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The time is set on the row before toValues reads it, so the stored last_modified is
            // the new value.
            if (modified) {
                row.setLastMod(System.currentTimeMillis());
            }
            ContentValues values = toValues(row);
            // toValues leaves out the deleted flag and the price-watcher columns; adding them here
            // makes a save write back the row's full state, with booleans stored as 1 or 0.
            values.put("deleted", row.isDeleted() ? 1 : 0);
            values.put("pricewatcher_id", row.getPriceWatcherId());
            values.put("pricewatcher_key", row.getPriceWatcherKey());
            values.put("pricewatcher_time", row.getPriceWatcherTime());
            values.put("pricewatcher_price", row.getPriceWatcherPrice());
            values.put("pricewatcher_price_incl_sh", row.isPriceWatcherPriceInclShipping() ? 1 : 0);
            values.put("pricewatcher_reached_time", row.getPriceWatcherReachedTime());
            values.put("pricewatcher_reached_price", row.getPriceWatcherReachedPrice());
            values.put("pricewatcher_email", row.getPriceWatcherEmail());
            values.put("pw_is_auto", row.isPriceWatcherIsAutomatic() ? 1 : 0);
            // Rows with an id are updated in place; an id of 0, or an id whose row no longer
            // exists, falls back to an insert that replaces any clashing favourite.
            int updated = row.getId() > 0
                    ? db.update(T_FAVORITES, values, "_id = ?", new String[] {String.valueOf(row.getId())})
                    : 0;
            if (updated == 0) {
                db.insertWithOnConflict(T_FAVORITES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // The change-log entry is written in the same transaction, so the row change and its
            // UPDATE entry commit together; unflagged saves and rows never synced log nothing.
            if (modified && row.getRemoteId() > 0) {
                logChange(db, row.getRemoteId(), row.getListId(), ChangeLogEntry.ChangeAction.UPDATE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes the user's favourites of this product (of any item type) from the list.
     */
    public void removeFavorite(long userId, long listId, long siteId, long productId) {
        // There is no item-type or cluster-query condition, so every favourite with this product
        // id in the list is removed, and each synced one logs a DELETE.
        remove(userId, listId, "site_id = ? AND product_id = ?", String.valueOf(siteId), String.valueOf(productId));
    }

    /**
     * Removes one favourite from the list.
     */
    public void removeFavorite(long userId, long listId, SearchItem.ResultType itemType, long siteId, long itemId,
            String clusterQuery) {
        // A null cluster query is matched as "", the form in which it is stored.
        remove(userId, listId, "site_id = ? AND product_id = ? AND item_type = ? AND cluster_query = ?",
                String.valueOf(siteId), String.valueOf(itemId), itemType.name(), nonNull(clusterQuery));
    }

    /**
     * The user and list placeholders come first in fullWhere, so concat puts their values ahead of
     * the caller's; the order of args must follow the order of the caller's placeholders.
     */
    private void remove(long userId, long listId, String where, String... args) {
        SQLiteDatabase db = getWritableDatabase();
        String fullWhere = "user_id = ? AND favoritesList_id = ? AND " + where;
        String[] fullArgs = concat(new String[] {String.valueOf(userId), String.valueOf(listId)}, args);
        db.beginTransaction();
        try {
            // Remote ids are read before the delete and inside the same transaction, so every
            // removed synced row gets its DELETE entry, or on failure neither the delete nor the
            // entries happen.
            try (Cursor c = db.query(T_FAVORITES, new String[] {"remote_id"}, fullWhere, fullArgs, null, null, null)) {
                while (c.moveToNext()) {
                    // Only rows whose remote_id is above 0 were synced; local-only rows disappear
                    // without a log entry.
                    if (c.getLong(0) > 0) {
                        logChange(db, c.getLong(0), listId, ChangeLogEntry.ChangeAction.DELETE);
                    }
                }
            }
            db.delete(T_FAVORITES, fullWhere, fullArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes a favourite without a change log entry (for deletions that come from a sync).
     */
    public void deleteFavorite(long userId, long listId, SearchItem.ResultType itemType, long siteId, long itemId,
            String clusterQuery) {
        // Uses the same match as the six-argument removeFavorite but writes no change-log entry
        // and opens no transaction, so nothing is queued for the next sync.
        getWritableDatabase().delete(T_FAVORITES,
                "user_id = ? AND favoritesList_id = ? AND site_id = ? AND product_id = ? AND item_type = ? AND cluster_query = ?",
                new String[] {String.valueOf(userId), String.valueOf(listId), String.valueOf(siteId), String.valueOf(itemId),
                        itemType.name(), nonNull(clusterQuery)});
    }

    /**
     * @return the favourite, or null
     */
    public FavoriteRow findFavorite(long userId, SearchItem.ResultType itemType, long siteId, long itemId, String clusterQuery) {
        // Searches all lists and includes rows marked deleted; when several rows match, the lowest
        // _id wins.
        return queryRow("user_id = ? AND site_id = ? AND product_id = ? AND item_type = ? AND cluster_query = ?",
                String.valueOf(userId), String.valueOf(siteId), String.valueOf(itemId), itemType.name(), nonNull(clusterQuery));
    }

    /**
     * @return the favourite of this item (without cluster query), or null
     */
    public FavoriteRow getFavorite(long userId, SearchItem.ResultType itemType, long siteId, long itemId) {
        // Passing null makes findFavorite match cluster_query "", that is, only the entry without
        // a cluster query.
        return findFavorite(userId, itemType, siteId, itemId, null);
    }

    /**
     * @return the product favourite, or null
     */
    public FavoriteRow getFavoriteRow(long userId, long siteId, long productId) {
        return getFavorite(userId, SearchItem.ResultType.PRODUCT, siteId, productId);
    }

    /**
     * The user's favourites of the site in list order.
     *
     * @param withoutDeleted leaves out the favourites marked deleted
     */
    public List<FavoriteRow> getFavorites(long userId, long siteId, boolean withoutDeleted) {
        // NULL and 0 both count as not deleted; _id breaks ties between equal positions.
        String where = "user_id = ? AND site_id = ?" + (withoutDeleted ? " AND (deleted IS NULL OR deleted = 0)" : "");
        return queryRows(where, "position ASC, _id ASC", String.valueOf(userId), String.valueOf(siteId));
    }

    /**
     * True when the user keeps any favourite of this product id, of any item type.
     */
    public boolean hasFavoriteRow(long userId, long siteId, long productId) {
        // Deleted rows do not count, and the cluster query is not checked either.
        return count("user_id = ? AND site_id = ? AND product_id = ? AND (deleted IS NULL OR deleted = 0)",
                String.valueOf(userId), String.valueOf(siteId), String.valueOf(productId)) > 0;
    }

    /**
     * True when the product itself is a favourite.
     */
    public boolean isFavoriteProduct(long userId, long siteId, long productId) {
        return isFavorite(userId, SearchItem.ResultType.PRODUCT, siteId, productId, null);
    }

    public boolean hasFavorite(long userId, long siteId, long productId) {
        return isFavoriteProduct(userId, siteId, productId);
    }

    /**
     * Requires an exact match on all five keys; a null cluster query matches the stored "".
     */
    public boolean isFavorite(long userId, SearchItem.ResultType itemType, long siteId, long itemId, String clusterQuery) {
        return count("user_id = ? AND site_id = ? AND product_id = ? AND item_type = ? AND cluster_query = ?"
                + " AND (deleted IS NULL OR deleted = 0)", String.valueOf(userId), String.valueOf(siteId),
                String.valueOf(itemId), itemType.name(), nonNull(clusterQuery)) > 0;
    }

    /**
     * Counts rows across all of the user's lists on the site, leaving out deleted ones.
     */
    public int getFavoriteCount(long userId, long siteId) {
        return (int) count("user_id = ? AND site_id = ? AND (deleted IS NULL OR deleted = 0)",
                String.valueOf(userId), String.valueOf(siteId));
    }

    // ------------------------------------------------------------------------------- price watchers

    /**
     * True when the product favourite has a price watcher.
     */
    public boolean hasPriceWatcher(long userId, long siteId, long productId) {
        // Only PRODUCT rows with a pricewatcher_id above 0 count, and, unlike in hasPriceWatchers,
        // rows marked deleted count too.
        return count("user_id = ? AND site_id = ? AND product_id = ? AND item_type = ? AND pricewatcher_id > 0",
                String.valueOf(userId), String.valueOf(siteId), String.valueOf(productId),
                SearchItem.ResultType.PRODUCT.name()) > 0;
    }

    /**
     * True when any favourite has a price watcher.
     */
    public boolean hasPriceWatchers() {
        // Counts across all users and sites; a NULL pricewatcher_id fails the > 0 test, so rows
        // never given a watcher are excluded.
        return count("pricewatcher_id > 0 AND (deleted IS NULL OR deleted = 0)") > 0;
    }

    /**
     * Stores the price watcher on the product favourite; it is not reached yet.
     *
     * @return true when the favourite exists
     */
    public boolean savePriceWatcher(long userId, long siteId, long productId, long priceWatcherId, String priceWatcherKey,
            int price, boolean includesShipping, String email, boolean automatic) {
        // The reached time and price are reset to 0, so isPriceWatcherChanged treats this watcher
        // as pending again; the setup time is now.
        ContentValues values = new ContentValues();
        values.put("pricewatcher_id", priceWatcherId);
        values.put("pricewatcher_key", priceWatcherKey);
        values.put("pricewatcher_time", System.currentTimeMillis());
        values.put("pricewatcher_price", price);
        values.put("pricewatcher_price_incl_sh", includesShipping ? 1 : 0);
        values.put("pricewatcher_email", email);
        values.put("pricewatcher_reached_time", 0L);
        values.put("pricewatcher_reached_price", 0);
        values.put("pw_is_auto", automatic ? 1 : 0);
        // updateProduct may change several rows when the product is stored with different cluster
        // queries; any count above 0 means success.
        return updateProduct(userId, siteId, productId, values) > 0;
    }

    /**
     * True when the product's price watcher is set and not reached yet, so a report that it was
     * reached is news.
     */
    public boolean isPriceWatcherChanged(long userId, long siteId, long productId) {
        // NULL and 0 both mean not reached; once updatePriceWatcher stores a time above 0, this
        // returns false until savePriceWatcher resets it.
        return count("user_id = ? AND site_id = ? AND product_id = ? AND item_type = ? AND pricewatcher_id > 0"
                + " AND (pricewatcher_reached_time IS NULL OR pricewatcher_reached_time = 0)",
                String.valueOf(userId), String.valueOf(siteId), String.valueOf(productId),
                SearchItem.ResultType.PRODUCT.name()) > 0;
    }

    /**
     * Marks the product's price watcher as reached at that time and price (cents).
     *
     * @return true when the favourite exists
     */
    public boolean updatePriceWatcher(long userId, long siteId, long productId, long reachedTime, int reachedPrice) {
        // Only the reached columns change, so the watcher's id, key and target price stay as they
        // were.
        ContentValues values = new ContentValues();
        values.put("pricewatcher_reached_time", reachedTime);
        values.put("pricewatcher_reached_price", reachedPrice);
        return updateProduct(userId, siteId, productId, values) > 0;
    }

    /**
     * Matches every PRODUCT row of the product regardless of list, cluster query and deleted flag,
     * and returns how many rows changed.
     */
    private int updateProduct(long userId, long siteId, long productId, ContentValues values) {
        return getWritableDatabase().update(T_FAVORITES, values,
                "user_id = ? AND site_id = ? AND product_id = ? AND item_type = ?",
                new String[] {String.valueOf(userId), String.valueOf(siteId), String.valueOf(productId),
                        SearchItem.ResultType.PRODUCT.name()});
    }

    // ------------------------------------------------------------------------------- lists and sync

    /**
     * The id of the user's main list for the site; the list is created when missing.
     */
    public long getFavoritesListId(long userId, long siteId) {
        // Uses the writable database even for the lookup, because a miss inserts; when called
        // inside addFavorite it joins that transaction.
        SQLiteDatabase db = getWritableDatabase();
        try (Cursor c = db.query(T_LISTS, new String[] {"_id"}, "user_id = ? AND site_id = ?",
                new String[] {String.valueOf(userId), String.valueOf(siteId)}, null, null, "_id ASC", "1")) {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("site_id", siteId);
        values.put("title", MAIN_LIST_TITLE);
        values.put("time", System.currentTimeMillis());
        values.put("last_sync", 0L);
        // A new list starts as never synced, with last_sync 0, and carries its creation time in
        // time.
        return db.insertOrThrow(T_LISTS, null, values);
    }

    /**
     * Gets the lists of the site ready for a sync: the current user's main list exists and every
     * favourite of the site belongs to a list.
     */
    public void prepareSync(long siteId) {
        // Works for every user who has a favourite on the site, not only the signed-in one;
        // query(true, ...) asks for distinct user ids.
        SQLiteDatabase db = getWritableDatabase();
        List<Long> userIds = new ArrayList<>();
        try (Cursor c = db.query(true, T_FAVORITES, new String[] {"user_id"}, "site_id = ?",
                new String[] {String.valueOf(siteId)}, null, null, null, null)) {
            while (c.moveToNext()) {
                userIds.add(c.getLong(0));
            }
        }
        // Only favourites whose list id is NULL or 0 are moved into the main list; those already
        // in a list stay put, and a main list is created for each user where needed.
        for (long userId : userIds) {
            ContentValues values = new ContentValues();
            values.put("favoritesList_id", getFavoritesListId(userId, siteId));
            db.update(T_FAVORITES, values, "user_id = ? AND site_id = ? AND (favoritesList_id IS NULL OR favoritesList_id = 0)",
                    new String[] {String.valueOf(userId), String.valueOf(siteId)});
        }
    }

    /**
     * The user's lists of the site, each with its favourites.
     */
    public WishLists getWishLists(long userId, long siteId) {
        // Called first so the main list exists and the result always holds at least that list,
        // first in _id order.
        getFavoritesListId(userId, siteId);
        List<Long> listIds = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(T_LISTS, new String[] {"_id"}, "user_id = ? AND site_id = ?",
                new String[] {String.valueOf(userId), String.valueOf(siteId)}, null, null, "_id ASC")) {
            while (c.moveToNext()) {
                listIds.add(c.getLong(0));
            }
        }
        List<DbWishListDto> lists = new ArrayList<>();
        for (long listId : listIds) {
            lists.add(getWishList(listId));
        }
        return new WishLists(lists);
    }

    /**
     * @return the list with its favourites (not those marked deleted), or null
     */
    public DbWishListDto getWishList(long listId) {
        DbWishListDto list;
        long firstListId;
        try (Cursor c = getReadableDatabase().query(T_LISTS,
                new String[] {"_id", "remote_id", "title", "site_id", "time", "last_sync", "user_id"}, "_id = ?",
                new String[] {String.valueOf(listId)}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            list = new DbWishListDto();
            list.setId(c.getLong(0));
            // A NULL remote id stays null rather than becoming 0.
            list.setRemoteId(c.isNull(1) ? null : c.getLong(1));
            list.setName(c.getString(2));
            list.setSiteId(c.getLong(3));
            list.setCreationDate(c.getLong(4));
            // The list's last_sync column feeds lastModifiedDate; saveWishList writes that date
            // back into last_sync, so the two map onto each other.
            list.setLastModifiedDate(c.getLong(5));
            // Looks up, and if needed creates, the main list for this list's own user and site;
            // this list is the main one when its id equals that lowest id.
            firstListId = getFavoritesListId(c.getLong(6), c.getLong(3));
        }
        list.setMainList(firstListId == listId);
        List<WishListEntryDto> entries = new ArrayList<>();
        // Entries leave out rows marked deleted and follow the same order as getFavorites, by
        // position and then by _id.
        for (FavoriteRow row : queryRows("favoritesList_id = ? AND (deleted IS NULL OR deleted = 0)", "position ASC, _id ASC",
                String.valueOf(listId))) {
            entries.add(toEntry(row));
        }
        list.setWishListEntryList(entries);
        return list;
    }

    /**
     * Writes the list's remote id, title and sync time.
     */
    public void saveWishList(DbWishListDto list) {
        // A null remote id writes NULL and so unlinks the list, while a null name keeps the stored
        // title.
        ContentValues values = new ContentValues();
        if (list.getRemoteId() != null) {
            values.put("remote_id", list.getRemoteId());
        } else {
            values.putNull("remote_id");
        }
        if (list.getName() != null) {
            values.put("title", list.getName());
        }
        values.put("last_sync", list.getLastModifiedDate());
        // Matched by local id only; an unknown id changes no row and raises no error.
        getWritableDatabase().update(T_LISTS, values, "_id = ?", new String[] {String.valueOf(list.getId())});
    }

    /**
     * Forgets the list's sync state: its favourites lose their remote ids and its change log is
     * dropped.
     */
    public void resetListSync(long listId) {
        // All three changes run in one transaction, so a list is never left half reset.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // With the remote ids gone, later removals and flagged saves log nothing for these
            // rows, and toEntry gives their entries a null id.
            values.putNull("remote_id");
            db.update(T_FAVORITES, values, "favoritesList_id = ?", new String[] {String.valueOf(listId)});
            db.delete(T_CHANGE_LOG, "favoritesList_id = ?", new String[] {String.valueOf(listId)});
            ContentValues listValues = new ContentValues();
            listValues.put("last_sync", 0L);
            db.update(T_LISTS, listValues, "_id = ?", new String[] {String.valueOf(listId)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Records when the lists of the site were last synced.
     */
    public void setLastSync(long time, long siteId) {
        // Sets the time on every list of the site, for all users at once.
        ContentValues values = new ContentValues();
        values.put("last_sync", time);
        getWritableDatabase().update(T_LISTS, values, "site_id = ?", new String[] {String.valueOf(siteId)});
    }

    public long getLastSync(long siteId) {
        // MAX returns one row even when the site has no lists, with NULL as its value in that
        // case.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT MAX(last_sync) FROM favoritesLists WHERE site_id = ?",
                new String[] {String.valueOf(siteId)})) {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        }
    }

    /**
     * Records when the favourites of the site were last changed.
     */
    public void setLastModified(long time, long siteId) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getLastModified already sees the new value.
        preferences.edit().putLong("favorites_last_modified_" + siteId, time).apply();
    }

    public long getLastModified(long siteId) {
        return preferences.getLong("favorites_last_modified_" + siteId, 0L);
    }

    /**
     * @return the pending local change of the synced favourite, or null
     */
    public ChangeLogEntry getChangeLogEntry(long remoteId, long listId) {
        // If several entries match, the first row the cursor returns is used.
        try (Cursor c = getReadableDatabase().query(T_CHANGE_LOG,
                new String[] {"_id", "remote_id", "last_sync", "action", "favoritesList_id"},
                "remote_id = ? AND favoritesList_id = ?", new String[] {String.valueOf(remoteId), String.valueOf(listId)},
                null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            ChangeLogEntry entry = new ChangeLogEntry(c.getLong(1), c.getLong(2),
                    ChangeLogEntry.ChangeAction.valueOf(c.getString(3)), c.getLong(4));
            // The row id is set separately because the constructor takes only the logged values.
            entry.entryId = c.getLong(0);
            return entry;
        }
    }

    /**
     * Takes the caller's database so the entry joins its open transaction; last_sync records when
     * the change was made, and CONFLICT_REPLACE lets a new entry replace one that clashes with the
     * table's constraints.
     */
    private static void logChange(SQLiteDatabase db, long remoteId, long listId, ChangeLogEntry.ChangeAction action) {
        ContentValues values = new ContentValues();
        values.put("remote_id", remoteId);
        values.put("last_sync", System.currentTimeMillis());
        values.put("action", action.name());
        values.put("favoritesList_id", listId);
        db.insertWithOnConflict(T_CHANGE_LOG, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // ------------------------------------------------------------------------------- item history

    /**
     * Records that an item was viewed now; an item viewed before moves to the top. Only the newest
     * {@link #MAX_ITEM_HISTORY} items of a site are kept.
     */
    public void addHistoryItem(HistoryItem item) {
        // The insert and the trim share one transaction, so after a committed add the table never
        // stays above the cap.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("site_id", item.getSiteId());
            // Type ids are stored as numbers that getHistoryItems compares with HistoryItemType
            // ordinals, so reordering that enum would break the filter for rows already stored.
            values.put("item_type", item.getItemTypeId());
            values.put("product_id", item.getItemId());
            // The stored time comes from the item, not from the clock; callers supply the viewing
            // time.
            values.put("time", item.getTime());
            values.put("cluster_query", nonNull(item.getClusterQuery()));
            // CONFLICT_REPLACE swaps a clashing earlier entry for this one, which then sorts to
            // the top with its newer time.
            db.insertWithOnConflict(T_ITEM_HISTORY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // Keeps the newest MAX_ITEM_HISTORY rows of this site, ordered by time and then _id,
            // and deletes the rest: the 101st distinct item removes the oldest one, and other
            // sites are untouched.
            db.execSQL("DELETE FROM itemHistory WHERE site_id = ? AND _id NOT IN (SELECT _id FROM itemHistory"
                    + " WHERE site_id = ? ORDER BY time DESC, _id DESC LIMIT ?)",
                    new Object[] {item.getSiteId(), item.getSiteId(), MAX_ITEM_HISTORY});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The items viewed on the site, newest first.
     *
     * @param itemType only items of this type, or null for all
     */
    public List<HistoryItem> getHistoryItems(long siteId, HistoryItemType itemType) {
        // The where clause and args are built together so that each ? has its value; a null type
        // means no type filter.
        String where = "site_id = ?" + (itemType != null ? " AND item_type = ?" : "");
        String[] args = itemType != null
                ? new String[] {String.valueOf(siteId), String.valueOf(itemType.ordinal())}
                : new String[] {String.valueOf(siteId)};
        List<HistoryItem> items = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(T_ITEM_HISTORY,
                new String[] {"_id", "site_id", "item_type", "product_id", "cluster_query", "time"},
                where, args, null, null, "time DESC, _id DESC")) {
            while (c.moveToNext()) {
                // Cluster queries stored as "" come back as null, which undoes nonNull.
                items.add(new HistoryItem(c.getLong(0), c.getLong(1), c.getInt(2), c.getLong(3),
                        emptyToNull(c.getString(4)), c.getLong(5)));
            }
        }
        return items;
    }

    /**
     * Empties a history table ("itemHistory" or "searchHistory").
     */
    public void clearHistory(String table) {
        // Table names cannot be bound as SQL parameters, so the name is checked against the two
        // history tables before it is passed to delete.
        if (!T_ITEM_HISTORY.equals(table) && !T_SEARCH_HISTORY.equals(table)) {
            throw new IllegalArgumentException("not a history table: " + table);
        }
        // A null where clause deletes every row.
        getWritableDatabase().delete(table, null, null);
    }

    // ------------------------------------------------------------------------------- search history

    /**
     * Records a search now; a term searched before moves to the top. Only the newest
     * {@link #MAX_SEARCH_HISTORY} searches are kept.
     *
     * @param scanned   the term came from a scanned code
     * @param productId the product the search led to, or 0
     */
    public void updateSearchHistory(String searchTerm, boolean scanned, long productId) {
        // Null, empty and whitespace-only terms are ignored; other terms are stored trimmed, so
        // "tv " and "tv" share one entry.
        if (searchTerm == null || searchTerm.trim().isEmpty()) {
            return;
        }
        String term = searchTerm.trim();
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Deleting the old entry first and then inserting a new one gives the term a fresh
            // time and _id, which moves it to the top.
            db.delete(T_SEARCH_HISTORY, "searchterm = ?", new String[] {term});
            ContentValues values = new ContentValues();
            values.put("searchterm", term);
            values.put("isScanned", scanned ? 1 : 0);
            values.put("time", System.currentTimeMillis());
            values.put("product_id", productId);
            // If the insert throws, the transaction is never marked successful, and the delete
            // above is rolled back too.
            db.insertOrThrow(T_SEARCH_HISTORY, null, values);
            // Keeps the newest MAX_SEARCH_HISTORY rows across all sites, ordered by time and then
            // _id.
            db.execSQL("DELETE FROM searchHistory WHERE _id NOT IN (SELECT _id FROM searchHistory"
                    + " ORDER BY time DESC, _id DESC LIMIT ?)", new Object[] {MAX_SEARCH_HISTORY});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The searches, newest first.
     */
    public List<SearchRow> getSearchRows() {
        List<SearchRow> rows = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(T_SEARCH_HISTORY,
                new String[] {"_id", "searchterm", "isScanned", "time", "url", "imageUrl", "product_id", "product_has_variants"},
                null, null, null, null, "time DESC, _id DESC")) {
            while (c.moveToNext()) {
                // Integer flag columns map to booleans by != 0; url, imageUrl and
                // product_has_variants are read even though updateSearchHistory never writes them.
                rows.add(new SearchRow(c.getLong(0), c.getString(1), c.getInt(2) != 0, c.getLong(3), c.getString(4),
                        c.getString(5), c.getLong(6), c.getInt(7) != 0));
            }
        }
        return rows;
    }

    /**
     * The product comparisons of the site, newest first (kept by {@link CompareList}).
     *
     * @param withoutDeleted leave out the closed (deleted) ones
     */
    public List<ProductComparison> getProductComparisons(long siteId, boolean withoutDeleted) {
        // A new CompareList is made on each call and reads through this repository.
        return new CompareList(this).getProductComparisons(siteId, withoutDeleted);
    }

    /**
     * Removes one search from the history.
     */
    public void deleteSearch(String searchTerm) {
        // Matches the stored term exactly; nothing is trimmed here, so pass the term in its
        // stored, trimmed form.
        getWritableDatabase().delete(T_SEARCH_HISTORY, "searchterm = ?", new String[] {searchTerm});
    }

    // ------------------------------------------------------------------------------- helpers

    private long nextPosition(SQLiteDatabase db, long userId, long siteId) {
        // Takes MAX(position) over all of the user's rows on the site, whether deleted or in any
        // list; with no rows the value is NULL and the first position is 0.
        try (Cursor c = db.rawQuery("SELECT MAX(position) FROM favorites WHERE user_id = ? AND site_id = ?",
                new String[] {String.valueOf(userId), String.valueOf(siteId)})) {
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) + 1 : 0L;
        }
    }

    /**
     * Always counts in the favorites table; where is appended as text, so values must go in args,
     * one per ?.
     */
    private long count(String where, String... args) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM favorites WHERE " + where, args)) {
            return c.moveToFirst() ? c.getLong(0) : 0L;
        }
    }

    /**
     * Lowest _id first, so repeated calls return the same row when several rows match.
     */
    private FavoriteRow queryRow(String where, String... args) {
        List<FavoriteRow> rows = queryRows(where, "_id ASC", args);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<FavoriteRow> queryRows(String where, String orderBy, String... args) {
        List<FavoriteRow> rows = new ArrayList<>();
        // Null columns select every column, since toRow reads columns by name.
        try (Cursor c = getReadableDatabase().query(T_FAVORITES, null, where, args, null, null, orderBy)) {
            while (c.moveToNext()) {
                rows.add(toRow(c));
            }
        }
        return rows;
    }

    /**
     * Maps the model to its stored form: a user id of 0 or below becomes DEFAULT_USER_ID, a null
     * type becomes PRODUCT, a null cluster query becomes "", and a remote id of 0 or below becomes
     * NULL; the deleted and price-watcher columns are left out.
     */
    private static ContentValues toValues(Favorite favorite) {
        ContentValues values = new ContentValues();
        values.put("user_id", favorite.getUserId() > 0 ? favorite.getUserId() : DEFAULT_USER_ID);
        values.put("favoritesList_id", favorite.getListId());
        values.put("site_id", favorite.getSiteId());
        values.put("product_id", favorite.getItemId());
        values.put("item_type", (favorite.getItemType() != null ? favorite.getItemType() : SearchItem.ResultType.PRODUCT).name());
        values.put("cluster_query", nonNull(favorite.getClusterQuery()));
        values.put("title", favorite.getTitle());
        values.put("url", favorite.getUrl());
        values.put("imageUrl", favorite.getImageUrl());
        values.put("min_price", favorite.getMinPrice());
        values.put("min_totalprice", favorite.getMinTotalPrice());
        values.put("max_price", favorite.getMaxPrice());
        values.put("creation_min_price", favorite.getCreationMinPrice());
        values.put("offer_count", favorite.getOfferCount());
        values.put("product_has_variants", favorite.isHasVariants() ? 1 : 0);
        values.put("offer_shop_name", favorite.getOfferShopName());
        values.put("position", favorite.getPosition());
        values.put("time", favorite.getDatetime());
        values.put("last_modified", favorite.getLastMod());
        if (favorite.getRemoteId() > 0) {
            values.put("remote_id", favorite.getRemoteId());
        } else {
            values.putNull("remote_id");
        }
        return values;
    }

    /**
     * Reverses toValues: NULL numbers read as 0 through getLong, NULL prices stay null through
     * getInteger, and "" cluster queries become null; an item_type with no matching ResultType
     * constant makes valueOf throw.
     */
    private static FavoriteRow toRow(Cursor c) {
        FavoriteRow row = new FavoriteRow(c.getLong(c.getColumnIndexOrThrow("_id")));
        row.setUserId(getLong(c, "user_id"));
        row.setListId(getLong(c, "favoritesList_id"));
        row.setSiteId(getLong(c, "site_id"));
        row.setItemId(getLong(c, "product_id"));
        row.setItemType(SearchItem.ResultType.valueOf(c.getString(c.getColumnIndexOrThrow("item_type"))));
        row.setClusterQuery(emptyToNull(c.getString(c.getColumnIndexOrThrow("cluster_query"))));
        row.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        row.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
        row.setImageUrl(c.getString(c.getColumnIndexOrThrow("imageUrl")));
        row.setMinPrice(getInteger(c, "min_price"));
        row.setMinTotalPrice(getInteger(c, "min_totalprice"));
        row.setMaxPrice(getInteger(c, "max_price"));
        row.setCreationMinPrice(getInteger(c, "creation_min_price"));
        row.setOfferCount((int) getLong(c, "offer_count"));
        row.setHasVariants(getLong(c, "product_has_variants") != 0);
        row.setOfferShopName(c.getString(c.getColumnIndexOrThrow("offer_shop_name")));
        row.setPosition(getLong(c, "position"));
        row.setDatetime(getLong(c, "time"));
        row.setLastMod(getLong(c, "last_modified"));
        row.setRemoteId(getLong(c, "remote_id"));
        row.setDeleted(getLong(c, "deleted") != 0);
        row.setPriceWatcherId(getLong(c, "pricewatcher_id"));
        row.setPriceWatcherKey(c.getString(c.getColumnIndexOrThrow("pricewatcher_key")));
        row.setPriceWatcherTime(getLong(c, "pricewatcher_time"));
        row.setPriceWatcherPrice((int) getLong(c, "pricewatcher_price"));
        row.setPriceWatcherPriceInclShipping(getLong(c, "pricewatcher_price_incl_sh") != 0);
        row.setPriceWatcherReachedTime(getLong(c, "pricewatcher_reached_time"));
        row.setPriceWatcherReachedPrice((int) getLong(c, "pricewatcher_reached_price"));
        row.setPriceWatcherEmail(c.getString(c.getColumnIndexOrThrow("pricewatcher_email")));
        row.setPriceWatcherIsAutomatic(getLong(c, "pw_is_auto") != 0);
        return row;
    }

    private static WishListEntryDto toEntry(FavoriteRow row) {
        WishListEntryDto entry = new WishListEntryDto();
        // A remote id of 0 or below becomes a null entry id.
        entry.setId(row.getRemoteId() > 0 ? row.getRemoteId() : null);
        // Entry types are matched by name, so every stored ResultType must exist in
        // WishListEntryType, or valueOf throws IllegalArgumentException.
        entry.setWishListEntryType(row.getItemType() != null ? WishListEntryType.valueOf(row.getItemType().name()) : null);
        entry.setSiteId(row.getSiteId());
        entry.setItemId(row.getItemId());
        entry.setClusterQuery(row.getClusterQuery());
        entry.setTitle(row.getTitle());
        entry.setPosition((int) row.getPosition());
        // The price at creation time is passed on as the original price, in cents.
        entry.setOriginalPriceInCent(row.getCreationMinPrice());
        entry.setCreationDate(row.getDatetime());
        entry.setLastModifiedDate(row.getLastMod());
        return entry;
    }

    private static long getLong(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        // isNull is checked first, so a NULL column reads as 0 here whatever the cursor itself
        // would return for it.
        return c.isNull(index) ? 0L : c.getLong(index);
    }

    private static Integer getInteger(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        // Returns null for NULL, unlike getLong, so missing prices stay distinct from 0.
        return c.isNull(index) ? null : c.getInt(index);
    }

    private static String nonNull(String value) {
        // Cluster queries are stored as "" rather than NULL because NULL never equals anything in
        // SQL, so "cluster_query = ?" could not find a favourite without a cluster query.
        return value != null ? value : "";
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    private static String[] concat(String[] first, String[] second) {
        // Copies first and then second, which keeps the values in placeholder order.
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /**
     * The lists of one user and site.
     */
    public static final class WishLists {

        private final List<DbWishListDto> wishLists;

        WishLists(List<DbWishListDto> wishLists) {
            // Callers get a read-only view; adding or removing through it throws
            // UnsupportedOperationException.
            this.wishLists = Collections.unmodifiableList(wishLists);
        }

        public List<DbWishListDto> getWishLists() {
            return wishLists;
        }
    }
}
