/*
 * Checks the two static text helpers of the suggestion rows: case-insensitive bold marking of the
 * query inside a title, and trimming and tag removal for a suggestion text.
 */
package de.zalmebex.android.feature.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import unnamed.SuggestTextUtils;

/**
 * The text rules of the system search rows.
 */
public class SuggestTextUtilsTest {

    @Test
    public void matchesAreMarkedIgnoringCase() {
        assertEquals("Smart <b>TV</b>", SuggestTextUtils.highlightMatch("Smart TV", "tv"));
        // A null query leaves the text unchanged.
        assertEquals("orion 55", SuggestTextUtils.highlightMatch("orion 55", null));
    }

    @Test
    public void normalizedTextHasNoTags() {
        assertEquals("Orion 55 UHD TV", SuggestTextUtils.normalizeSuggestText(" <b>Orion</b> 55 UHD TV "));
        // Null input gives null, not an empty string.
        assertNull(SuggestTextUtils.normalizeSuggestText(null));
    }
}
