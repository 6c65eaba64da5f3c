/*
 * A stub ContentProvider that exists only to own the favourites authority. Every data method
 * returns null or 0, so a query gets no cursor, an insert no URI, and an update or delete reports
 * zero rows.
 */
package de.zalmebex.android.sync;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The provider of the favourites sync authority. The sync manager needs one for the authority;
 * the favourites themselves are kept in the app's own store (FavoriteRepository), so this
 * provider offers no data.
 */
public class FavoritesContentProvider extends ContentProvider {

    /**
     * Must be identical to the authority declared for this provider in the manifest and for the
     * sync adapter; otherwise Android does not link the adapter to this provider.
     */
    public static final String AUTHORITY = "de.zalmebex.android.sync.contentprovider.favs";

    @Override
    public boolean onCreate() {
        // Returning true tells Android that the provider started; there is nothing to set up.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
