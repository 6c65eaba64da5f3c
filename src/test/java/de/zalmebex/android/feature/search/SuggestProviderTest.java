/*
 * Exercises the system search suggestion provider through the application's ContentResolver, with
 * three history entries stored before each test and the REST server of the rule either answering
 * or stopped. The query helper appends the typed text to the suggest base URI, and texts reads the
 * intent data column of every returned row and closes the cursor. Together the tests fix the row
 * order, show that one-character and empty queries read only the history, check the scanned
 * marker, expect a null cursor when a longer query cannot reach the server, and expect unknown
 * URIs to be rejected.
 */
package de.zalmebex.android.feature.search;

import static de.zalmebex.android.feature.search.SearchTestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.zalmebex.android.RestStubRule;

/**
 * The suggestion provider of the system search box, as registered in the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestProviderTest {

    /**
     * Base suggest URI; query appends the typed text as one more path segment, so "orion" becomes
     * .../search_suggest_query/orion.
     */
    private static final Uri BASE = Uri.parse("content://de.zalmebex.androidsuggest/" + SearchManager.SUGGEST_URI_PATH_QUERY);

    @Rule
    public final RestStubRule rest = new RestStubRule();

    /**
     * Stores three history entries; only the second passes true, and the no-query test expects
     * that entry to carry isScanned=true in its extra data column.
     */
    @Before
    public void startServer() throws Exception {
        store().updateSearchHistory("vortex robot", false, 0);
        store().updateSearchHistory("4006381333931", true, 0);
        store().updateSearchHistory("orion 55", false, 0);
    }

    /**
     * Collects the intent data strings in cursor order and then closes the cursor, so a caller
     * must not use the cursor afterwards; getColumnIndexOrThrow fails the test if the provider
     * omits that column.
     */
    private static List<String> texts(Cursor cursor) {
        List<String> texts = new ArrayList<>();
        int column = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA);
        while (cursor.moveToNext()) {
            texts.add(cursor.getString(column));
        }
        cursor.close();
        return texts;
    }

    private static Cursor query(String path) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A null path queries the bare base URI, which the provider answers with the whole
        // history.
        return resolver.query(path == null ? BASE : Uri.withAppendedPath(BASE, path), null, null, null, null);
    }

    @Test
    public void longerQueriesGetServerSuggestionsAfterTheMatchingHistory() {
        // The base URI must report the suggest MIME type before any query is made.
        assertEquals(SearchManager.SUGGEST_MIME_TYPE, RuntimeEnvironment.getApplication().getContentResolver().getType(BASE));
        List<String> texts = texts(query("orion"));
        // history first, then products, categories and queries
        assertEquals("orion 55", texts.get(0));
        assertTrue(texts.toString(), texts.contains("Orion 55 UHD TV"));
        assertTrue(texts.toString(), texts.contains("Televisions"));
        // The product row must come before the category row, not merely be present.
        assertTrue(texts.indexOf("Orion 55 UHD TV") < texts.indexOf("Televisions"));
    }

    @Test
    public void aOneCharacterQueryFiltersOnlyTheHistory() {
        // The server is stopped first, so these one-character results can only come from the
        // stored history, matched by their first character.
        rest.server.stop();
        assertEquals(List.of("vortex robot"), texts(query("v")));
        assertEquals(List.of("4006381333931"), texts(query("4")));
    }

    @Test
    public void noQueryListsTheWholeHistoryAndMarksScannedRows() {
        Cursor cursor = query(null);
        assertEquals(3, cursor.getCount());
        int extra = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA);
        int data = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA);
        boolean scannedMarked = false;
        while (cursor.moveToNext()) {
            // Only the entry stored with the true flag is inspected; the other two rows are
            // counted but not checked.
            if ("4006381333931".equals(cursor.getString(data))) {
                scannedMarked = cursor.getString(extra).contains("isScanned=true");
            }
        }
        cursor.close();
        assertTrue(scannedMarked);
    }

    @Test
    public void withoutTheServerALongerQueryGivesNoCursor() {
        rest.server.stop();
        // A longer query such as "orion" needs the server; with it stopped the resolver returns
        // null instead of falling back to the history matches.
        assertNull(query("orion"));
    }

    @Test
    public void unknownUrisAreRejected() {
        // getType on an unknown path must throw IllegalArgumentException with a message; if
        // nothing is thrown, the code falls through to the AssertionError.
        try {
            RuntimeEnvironment.getApplication().getContentResolver().getType(Uri.parse("content://de.zalmebex.androidsuggest/other"));
        } catch (IllegalArgumentException expected) {
            assertNotNull(expected.getMessage());
            return;
        }
        throw new AssertionError("no exception");
    }
}
