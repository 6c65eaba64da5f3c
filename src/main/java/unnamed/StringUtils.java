/*
 * Static text helpers. Most forward unchanged to commons-lang3's StringUtils, so their null
 * handling and edge cases follow that library. The rest are built here on String, Objects, Html
 * and Locale. Several names share one implementation: getFirstPart and cutAt both call
 * substringBefore, and equalsSafe, areEqual and isSame all call Objects.equals. Only applyLocale
 * has side effects: it changes the JVM default locale and the given context's resources.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;

import java.util.Locale;
import java.util.Objects;

/**
 * The app's string helper: the commons-lang3 checks and edits it relies on (delegated to
 * {@link org.apache.commons.lang3.StringUtils}) plus its own small helpers. All methods are null-safe
 * unless stated otherwise.
 * <p>
 * Older callers use the short names {@code a}/{@code c}: {@code a(cs)} = isEmpty, {@code a(cs, cs)} =
 * equals, {@code a(text, search, replacement, max)} = replace, {@code c(cs)} = isBlank.
 */
public final class StringUtils {

    /**
     * No instances: every method is static.
     */
    private StringUtils() {
    }

    // ---------------------------------------------------------------- checks

    public static boolean isEmpty(final CharSequence cs) {
        // Only null and "" count as empty; " " does not.
        return org.apache.commons.lang3.StringUtils.isEmpty(cs);
    }

    public static boolean isNotEmpty(final CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isNotEmpty(cs);
    }

    public static boolean isBlank(final CharSequence cs) {
        // True for null, "" and whitespace-only text such as " \t".
        return org.apache.commons.lang3.StringUtils.isBlank(cs);
    }

    public static boolean isNotBlank(final CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isNotBlank(cs);
    }

    /** True when the text holds at least one character that is not whitespace. */
    public static boolean hasText(final CharSequence cs) {
        // For example, "  " gives false and " a " gives true.
        return isNotBlank(cs);
    }

    /** True for null or "". */
    public static boolean isNullOrEmpty(final String string) {
        // Stricter than isBlank: " " gives false here.
        return string == null || string.isEmpty();
    }

    /** True when the text consists of unicode digits only (false for null and ""). */
    public static boolean isNumeric(final CharSequence cs) {
        // "123" gives true; "-1", "1.5" and " 1" give false, because signs, points and spaces are
        // not digits.
        return org.apache.commons.lang3.StringUtils.isNumeric(cs);
    }

    public static boolean containsChar(final CharSequence seq, final char searchChar) {
        // A null text gives false.
        return org.apache.commons.lang3.StringUtils.contains(seq, searchChar);
    }

    /** Alias of {@link #isEmpty(CharSequence)}. */
    public static boolean a(final CharSequence cs) {
        return isEmpty(cs);
    }

    /** Alias of {@link #isBlank(CharSequence)}. */
    public static boolean c(final CharSequence cs) {
        return isBlank(cs);
    }

    // ---------------------------------------------------------------- comparison

    public static boolean equals(final CharSequence cs1, final CharSequence cs2) {
        // Compares characters, so a String and a StringBuilder holding the same text are equal;
        // two nulls are equal.
        return org.apache.commons.lang3.StringUtils.equals(cs1, cs2);
    }

    public static boolean equalsIgnoreCase(final CharSequence cs1, final CharSequence cs2) {
        // For example, "ABC" and "abc" are equal; null equals only null.
        return org.apache.commons.lang3.StringUtils.equalsIgnoreCase(cs1, cs2);
    }

    /** Null-safe equality: two nulls are equal, null and a text are not. */
    public static boolean equalsSafe(final String s1, final String s2) {
        // Uses String.equals, so the comparison is case-sensitive: "a" and "A" differ.
        return Objects.equals(s1, s2);
    }

    /** Same as {@link #equalsSafe(String, String)}. */
    public static boolean areEqual(final String s1, final String s2) {
        return Objects.equals(s1, s2);
    }

    /** Same as {@link #equalsSafe(String, String)}. */
    public static boolean isSame(final String s1, final String s2) {
        return Objects.equals(s1, s2);
    }

    /** Alias of {@link #equals(CharSequence, CharSequence)}. */
    public static boolean a(final CharSequence cs1, final CharSequence cs2) {
        return equals(cs1, cs2);
    }

    /**
     * True when {@code str} starts with {@code prefix}; with {@code ignoreCase} the case is ignored.
     * Two nulls match, one null doesn't.
     */
    public static boolean startsWith(final CharSequence str, final CharSequence prefix, final boolean ignoreCase) {
        // For example, "Abc" with prefix "ab" gives true when ignoreCase is set and false when it
        // is not.
        return ignoreCase
                ? org.apache.commons.lang3.StringUtils.startsWithIgnoreCase(str, prefix)
                : org.apache.commons.lang3.StringUtils.startsWith(str, prefix);
    }

    /** True when {@code text} begins with {@code prefix} (used to match links against base URLs). */
    public static boolean matches(final String text, final String prefix) {
        // A plain, case-sensitive prefix check with no regular expression: "abc/def" with "abc"
        // gives true.
        return org.apache.commons.lang3.StringUtils.startsWith(text, prefix);
    }

    // ---------------------------------------------------------------- search

    /**
     * Index of {@code search} in {@code seq}, or -1. The last argument is the default-argument mask of
     * the Kotlin call this came from: when its bit 1 is set the start index was not given and the search
     * starts at 0.
     */
    public static int indexOf(final CharSequence seq, final String search, final int startIndex, final int defaultsMask) {
        // Example on "a-b-c" searching "-" from 3: a mask of 0 searches from 3 and gives 3; a mask
        // of 2 searches from 0 and gives 1.
        final int start = (defaultsMask & 2) != 0 ? 0 : startIndex;
        return org.apache.commons.lang3.StringUtils.indexOf(seq, search, start);
    }

    public static int lastIndexOf(final CharSequence seq, final CharSequence search) {
        // Gives -1 when either argument is null.
        return org.apache.commons.lang3.StringUtils.lastIndexOf(seq, search);
    }

    // ---------------------------------------------------------------- conversion

    /** "" becomes null, everything else stays. */
    public static String emptyToNull(final String string) {
        // Whitespace is kept: " " stays " ".
        return isNullOrEmpty(string) ? null : string;
    }

    /** null becomes "", everything else stays. */
    public static String nullToEmpty(final String string) {
        return string == null ? "" : string;
    }

    /** The text trimmed, or null when that leaves nothing. */
    public static String trimToNull(final String str) {
        // "  " gives null, and " a " gives "a".
        return org.apache.commons.lang3.StringUtils.trimToNull(str);
    }

    /** Control characters and spaces removed from both ends; null becomes "". */
    public static String clean(final String str) {
        // Unlike trimToNull, all-space text gives "" here, not null.
        return str == null ? "" : str.trim();
    }

    /**
     * Trims the text and collapses every run of whitespace into one space; null stays null.
     * Example: {@code "  tv   smart "} gives {@code "tv smart"}.
     */
    public static String normalize(final String str) {
        return org.apache.commons.lang3.StringUtils.normalizeSpace(str);
    }

    /** The text, or {@code defaultStr} when the text is null or empty. */
    public static String orDefault(final String str, final String defaultStr) {
        // Only null and "" are replaced; " " is returned as it is.
        return org.apache.commons.lang3.StringUtils.defaultIfEmpty(str, defaultStr);
    }

    /** The number in the text, or null when the text is null or no valid long. */
    public static Long parseLong(final String str) {
        if (str == null) {
            return null;
        }
        try {
            // Trimming first makes " 42 " give 42; "", "4.2" and numbers outside the long range
            // throw, which gives null below.
            return Long.valueOf(str.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The text as HTML (tags such as {@code <b>} become styles); null gives null. */
    @SuppressWarnings("deprecation")
    public static CharSequence formatText(final String html) {
        if (html == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the mode must be given; FROM_HTML_MODE_LEGACY gives the same result as
            // the one-argument call used on older versions.
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * Switches the resources of {@code context} to the locale named by {@code localeStr} ("de", "de_DE" or
     * "de-DE"); null or blank leaves them as they are.
     */
    @SuppressWarnings("deprecation")
    public static void applyLocale(final Context context, final String localeStr) {
        if (context == null || isBlank(localeStr)) {
            return;
        }
        // The limit of 3 keeps anything after a second separator out of the first two parts.
        // "de-DE" gives ["de", "DE"], "de_DE_x" also uses only "de" and "DE", and "de" gives
        // ["de"], a language-only locale.
        final String[] parts = localeStr.trim().split("[_-]", 3);
        final Locale locale = parts.length >= 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        // Changes the default for the whole process, so Collators and formatters created
        // afterwards, such as a new SiteComparator, use the new locale.
        Locale.setDefault(locale);
        final Resources resources = context.getResources();
        // Works on a copy, so the resources' current configuration is left alone until
        // updateConfiguration applies the new one.
        final Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    // ---------------------------------------------------------------- substrings

    public static String substringBefore(final String str, final String separator) {
        // "a.b.c" with "." gives "a"; with a separator that is not found, the whole text comes
        // back.
        return org.apache.commons.lang3.StringUtils.substringBefore(str, separator);
    }

    public static String substringBetween(final String str, final String open, final String close) {
        // "a[b]c" with "[" and "]" gives "b"; null when either delimiter is missing.
        return org.apache.commons.lang3.StringUtils.substringBetween(str, open, close);
    }

    /** The text before the first {@code separator}; the whole text when it has none. */
    public static String getFirstPart(final String str, final String separator) {
        return substringBefore(str, separator);
    }

    /** The text up to (not including) the first {@code separator}; the whole text when it has none. */
    public static String cutAt(final String str, final String separator) {
        return substringBefore(str, separator);
    }

    /** The first {@code maxWidth} characters of the text. */
    public static String truncate(final String str, final int maxWidth) {
        // "abcdef" with 3 gives "abc"; shorter text comes back unchanged, null gives null, and a
        // negative width throws IllegalArgumentException.
        return org.apache.commons.lang3.StringUtils.truncate(str, maxWidth);
    }

    // ---------------------------------------------------------------- split and join

    /** Splits at any of the {@code separatorChars} (whitespace when null); empty tokens are dropped. */
    public static String[] split(final String str, final String separatorChars) {
        // "a,,b" split on "," gives ["a", "b"]; null text gives null.
        return org.apache.commons.lang3.StringUtils.split(str, separatorChars);
    }

    /** As {@link #split(String, String)}, with at most {@code max} tokens (all when zero or negative). */
    public static String[] split(final String str, final String separatorChars, final int max) {
        // The last token holds the rest: "a b c" split on " " with max 2 gives ["a", "b c"].
        return org.apache.commons.lang3.StringUtils.split(str, separatorChars, max);
    }

    public static String join(final Object[] array, final String separator) {
        // A null array gives null, and null elements become empty text between the separators.
        return org.apache.commons.lang3.StringUtils.join(array, separator);
    }

    /** The items separated by commas, e.g. "1,2,3"; null gives null. */
    public static String join(final Iterable<?> items) {
        // ["1", null, "3"] gives "1,,3", since null items become empty text.
        return org.apache.commons.lang3.StringUtils.join(items, ",");
    }

    // ---------------------------------------------------------------- replace

    /** Replaces every occurrence of {@code searchString} (plain text, not a pattern). */
    public static String replace(final String text, final String searchString, final String replacement) {
        // A null or empty search string returns the text unchanged.
        return org.apache.commons.lang3.StringUtils.replace(text, searchString, replacement);
    }

    /** Replaces the first {@code max} occurrences of {@code searchString}; all when {@code max} is -1. */
    public static String replaceAll(final String text, final String searchString, final String replacement, final int max) {
        // A max of 0 returns the text unchanged; "aaa" with "a" → "b" and max 2 gives "bba".
        return org.apache.commons.lang3.StringUtils.replace(text, searchString, replacement, max);
    }

    /** Alias of {@link #replaceAll(String, String, String, int)}. */
    public static String a(final String text, final String searchString, final String replacement, final int max) {
        return replaceAll(text, searchString, replacement, max);
    }

    /** Replaces the first occurrence of {@code searchString} (plain text, not a pattern). */
    public static String replaceFirst(final String text, final String searchString, final String replacement) {
        // "a-b-c" with "-" → "+" gives "a+b-c".
        return org.apache.commons.lang3.StringUtils.replaceOnce(text, searchString, replacement);
    }

    public static String replaceChars(final String str, final char searchChar, final char replaceChar) {
        // Replaces every occurrence: "a.b.c" with '.' → '/' gives "a/b/c"; null gives null.
        return org.apache.commons.lang3.StringUtils.replaceChars(str, searchChar, replaceChar);
    }

    /** Same as {@link #replaceChars(String, char, char)}. */
    public static String replaceChar(final String str, final char searchChar, final char replaceChar) {
        return replaceChars(str, searchChar, replaceChar);
    }
}
