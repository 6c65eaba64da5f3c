/*
 * Builds and changes the SQLite schema for favorites, search and item history, users, favorites
 * lists, a change log and product comparisons. createTables makes every current table through
 * createTable, which turns SQL errors into a logged false result. migrateFavoritesTable replaces
 * the favorites table with the older column layout: it renames the table, creates the old shape
 * and copies shared columns back with copyTableData. backupTable and renameTable keep a table
 * under a versioned name. Every statement runs on the one database handle given to the
 * constructor.
 */
package unnamed;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import de.zalmebex.android.util.Logger2;

final class FavoritesDatabaseSchema {

    /**
     * All DDL and data copies in this class run through this handle; no method opens or closes it.
     */
    final SQLiteDatabase database;
    private final FavoriteRepository dataStore;

    FavoritesDatabaseSchema(final SQLiteDatabase database, final FavoriteRepository dataStore) {
        this.database = database;
        this.dataStore = dataStore;
    }

    /**
     * Each creator uses CREATE TABLE IF NOT EXISTS, so calling this on an existing database leaves
     * present tables untouched. Results are ignored, so one failed table does not stop the tables
     * after it.
     */
    final void createTables() {
        this.createSearchHistoryTable();
        this.createFavoritesTable();
        this.createItemHistoryTable();
        this.createUsersTable();
        this.createFavoritesListsTable();
        this.createChangeLogTable();
        this.createProductComparisonsTable();
        this.createComparisonProductsTable();
    }

    /**
     * Returns true only when execSQL finished; an SQLException is logged with the table name and
     * gives false. Other runtime exceptions are not caught and reach the caller.
     */
    final boolean createTable(final String tableName, final String createSQL) {

        try {
            this.database.execSQL(createSQL);
            return true;

        } catch (SQLException e) {
            Logger2.error(e, "error while creating table: %s", tableName);
        }
        return false;
    }

    final boolean createChangeLogTable() {
        // UNIQUE(remote_id) allows at most one change-log row per remote_id; a plain second insert
        // with the same value fails.
        return this.createTable("favoritesChangeLog", "CREATE TABLE IF NOT EXISTS favoritesChangeLog(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "remote_id LONG NOT NULL," +
                "last_sync INTEGER, " +
                "action TEXT, " +
                "favoritesList_id LONG, " +
                "UNIQUE(remote_id));");
    }

    final boolean createProductComparisonsTable() {
        return this.createTable("productComparisons", "CREATE TABLE IF NOT EXISTS productComparisons(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "site_id INTEGER NOT NULL, " +
                "last_update INTEGER," +
                "imageUrl TEXT, " +
                "open BOOL, " +
                "deleted BOOL);"
        );
    }

    private boolean createComparisonProductsTable() {
        // The UNIQUE pair means a product can appear once per comparison but in many comparisons.
        return this.createTable("comparisonProducts", "CREATE TABLE IF NOT EXISTS comparisonProducts(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "product_id LONG NOT NULL, " +
                "comparisonId INTEGER NOT NULL," +
                "title TEXT, " +
                "position INTEGER, " +
                "deleted BOOL," +
                "thumbUrl TEXT, " +
                "UNIQUE(product_id, comparisonId));");
    }

    private boolean createItemHistoryTable() {
        // SQLite treats NULLs in a UNIQUE key as distinct, so a default on cluster_query keeps
        // rows inserted without it inside the uniqueness check.
        return this.createTable("itemHistory", "CREATE TABLE IF NOT EXISTS itemHistory(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "site_id INTEGER NOT NULL," +
                "item_type INTEGER, " +
                "product_id LONG, " +
                "time INTEGER, " +
                "category_id LONG, " +
                "cluster_query TEXT DEFAULT '', " +
                " UNIQUE(site_id, item_type, product_id," +
                "cluster_query));");
    }

    final boolean createSearchHistoryTable() {

        return this.createTable("searchHistory", "CREATE TABLE IF NOT EXISTS searchHistory(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "searchterm TEXT NOT NULL," +
                "isScanned BOOL NOT NULL, " +
                "time INTEGER, " +
                "url TEXT, " +
                "imageUrl TEXT, " +
                "product_id INTEGER, " +
                "product_has_variants BOOL);"
        );
    }

    final boolean createFavoritesTable() {

        final StringBuilder builder = new StringBuilder();
        // user_id defaults to 1, which on a fresh database is the _id AUTOINCREMENT gives the
        // default user seeded by createUsersTable. The UNIQUE key includes user_id, so different
        // users may store the same product.
        builder.append("CREATE TABLE IF NOT EXISTS favorites(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "site_id INTEGER NOT NULL," +
                "product_id INTEGER NOT NULL," +
                "time INTEGER, " +
                "last_modified INTEGER, " +
                "title TEXT, " +
                "url TEXT, " +
                "min_price INTEGER, " +
                "min_totalprice INTEGER, " +
                "max_price INTEGER, " +
                "offer_count INTEGER, " +
                "pricewatcher_id INTEGER, " +
                "pricewatcher_key TEXT, " +
                "pricewatcher_time INTEGER, " +
                "pricewatcher_price INTEGER, " +
                "pricewatcher_price_incl_sh BOOL, " +
                "pricewatcher_reached_time INTEGER, " +
                "pricewatcher_reached_price INTEGER, " +
                "creation_min_price INTEGER, " +
                "product_has_variants BOOL, " +
                "pricewatcher_email TEXT, " +
                "position INTEGER, " +
                "item_type TEXT NOT NULL, " +
                "cluster_query TEXT, " +
                "imageUrl TEXT, " +
                "offer_shop_name TEXT, " +
                "deleted BOOL, " +
                "user_id LONG DEFAULT 1, " +
                "favoritesList_id LONG,"
                + "remote_id LONG, "
                + "pw_migration_retries INTEGER, "
                + "pw_migration_needed BOOL, "
                + "pw_is_auto BOOL DEFAULT 0, "
                + " UNIQUE( user_id, site_id, product_id, item_type, cluster_query));"
        );

        return this.createTable("favorites", builder.toString());
    }

    private boolean createLegacyFavoritesTable() {
        // Older favorites layout: the first 26 columns of the current one, without deleted,
        // user_id, list, remote and pw_ columns, and with a UNIQUE key that lacks user_id. Only
        // migrateFavoritesTable calls it.
        return this.createTable("favorites", "CREATE TABLE IF NOT EXISTS favorites(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "site_id INTEGER NOT NULL," +
                "product_id INTEGER NOT NULL," +
                "time INTEGER, " +
                "last_modified INTEGER, " +
                "title TEXT, " +
                "url TEXT, " +
                "min_price INTEGER, " +
                "min_totalprice INTEGER, " +
                "max_price INTEGER, " +
                "offer_count INTEGER, " +
                "pricewatcher_id INTEGER, " +
                "pricewatcher_key TEXT, " +
                "pricewatcher_time INTEGER, " +
                "pricewatcher_price INTEGER, " +
                "pricewatcher_price_incl_sh BOOL, " +
                "pricewatcher_reached_time INTEGER, " +
                "pricewatcher_reached_price INTEGER, " +
                "creation_min_price INTEGER, " +
                "product_has_variants BOOL, " +
                "pricewatcher_email TEXT, " +
                "position INTEGER, " +
                "item_type TEXT NOT NULL, " +
                "cluster_query TEXT, " +
                "imageUrl TEXT, " +
                "offer_shop_name TEXT, " +
                "UNIQUE(site_id, product_id, item_type," +
                " cluster_query));"
        );
    }

    final boolean createUsersTable() {

        try {
            // Unlike the other creators this runs execSQL directly, because the table also gets a
            // seed row.
            this.database.execSQL("CREATE TABLE IF NOT EXISTS users(" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "userName TEXT NOT NULL, " +
                    "UNIQUE(userName)" +
                    ");"
            );

            // Seeds the default user. On later runs UNIQUE(userName) makes this INSERT throw a
            // constraint SQLException; the catch below logs it, so repeated calls still leave a
            // single row.
            this.database.execSQL("INSERT INTO users (userName)" +
                    " VALUES ('ipcDefaultUser')");

        } catch (SQLException e) {
            Logger2.error(e, "error while creating table: %s", "users");
        }

        return false;
    }

    final boolean createFavoritesListsTable() {

        return this.createTable("favoritesLists", "CREATE TABLE IF NOT EXISTS favoritesLists(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "site_id INTEGER NOT NULL, " +
                "remote_id LONG, " +
                "user_id LONG DEFAULT 1, " +
                "title TEXT NOT NULL, " +
                "time LONG, " +
                "last_sync LONG, " +
                "UNIQUE( site_id, user_id, title));");
    }

    /**
     * Statements here are not wrapped in try blocks, so an SQL failure at any step reaches the
     * caller and leaves the tables as they were at that step.
     */
    final void migrateFavoritesTable() {

        // Drops any favorites_temp left from an earlier run; without this the rename below would
        // fail on the name clash.
        this.database.execSQL("DROP TABLE IF EXISTS favorites_temp");
        this.database.execSQL("ALTER TABLE favorites RENAME TO favorites_temp");

        // Must run after the rename. While favorites still exists, IF NOT EXISTS would keep the
        // current table and skip the old layout.
        this.createLegacyFavoritesTable();

        // Only these 26 columns are copied; values in columns outside the list are lost when
        // copyTableData drops favorites_temp.
        this.copyTableData(new String[]{"_id", "site_id", "product_id", "time",
                        "last_modified", "title", "url", "min_price", "min_totalprice",
                        "max_price", "offer_count", "pricewatcher_id", "pricewatcher_key",
                        "pricewatcher_time", "pricewatcher_price", "pricewatcher_price_incl_sh",
                        "pricewatcher_reached_time", "pricewatcher_reached_price",
                        "creation_min_price", "product_has_variants", "pricewatcher_email",
                        "position", "item_type", "cluster_query", "imageUrl", "offer_shop_name"},
                "favorites", "favorites_temp");
    }

    /**
     * The column list appears only on the SELECT side, so values land in toTable's columns by
     * position and fields must match its column count and order. For example, fields {"_id",
     * "site_id"}, toTable "a" and fromTable "b" give "INSERT INTO a SELECT _id, site_id FROM b",
     * which needs table a to have exactly two columns in that order.
     */
    final void copyTableData(final String[] fields, final String toTable, final String fromTable) {

        Logger2.debug("fields: %d", fields.length);

        final String afterColumnsClause = " FROM ";

        final StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO ");
        sql.append(toTable);
        sql.append(" SELECT ");
        sql.append(StringUtils.join(fields, ", "));
        sql.append(afterColumnsClause);
        sql.append(fromTable);

        Logger2.debug("sql: %s", sql.toString());

        this.database.execSQL(sql.toString());
        // Reached only when the INSERT succeeded; if it throws, fromTable keeps its rows and is
        // not dropped.
        this.database.execSQL("DROP TABLE " + fromTable);
    }

    /**
     * The version is appended straight to the name, so favorites with version 5 becomes
     * favorites5. Returns renameTable's result.
     */
    final boolean backupTable(final String tableName, final int version) {
        return this.renameTable(tableName, tableName + "" + version);
    }

    /**
     * Returns false with a warning when ALTER TABLE throws SQLException, for example when
     * fromTable is missing or toTable already exists. The exception itself is not logged.
     */
    private boolean renameTable(final String fromTable, final String toTable) {

        try {
            this.database.execSQL("ALTER TABLE " + fromTable + " RENAME TO " + toTable);
            return true;

        } catch (SQLException e) {
            Logger2.warn("error while renaming table: %s", fromTable);
        }
        return false;
    }
}
