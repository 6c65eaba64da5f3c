/*
 * Static helpers shared by the screens: they read display metrics and configuration for sizes and
 * screen class, query system services for the network and the keyboard, resolve and describe
 * intents, and format text for suggestions and tracking. Most helpers accept null and answer with
 * null, false or the input unchanged. The only state is NEXT_ID, a counter shared by the whole
 * process.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import de.zalmebex.android.model.Image;
import de.zalmebex.android.model.Images;
import de.zalmebex.android.model.search.ProductOffers;
import de.zalmebex.android.model.search.SearchItem;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Device and display helpers (dp to pixels, orientation, screen class, network, keyboard) and a few small
 * helpers the screens share: suggestion highlighting, tracking values, e-mail check, enum lookup, the
 * image URL of an item.
 */
public final class DimenUtils {

    /** Smallest screen width (dp) from which a device counts as a tablet. */
    private static final int TABLET_MIN_WIDTH_DP = 600;

    /** Highlighted parts of a suggestion are wrapped in these tags (shown bold through Html). */
    private static final String HIGHLIGHT_START = "<b>";
    private static final String HIGHLIGHT_END = "</b>";
    /**
     * Matches any tag from a < to the next >, and is used by stripHighlighting to drop every tag,
     * not only the bold ones.
     */
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    /** Tracking labels are cut to this length. */
    private static final int MAX_TRACKING_VALUE_LENGTH = 100;

    /**
     * Starts at 1 and is shared across threads; AtomicInteger keeps two callers from getting the
     * same id.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private DimenUtils() {
    }

    // ---------------------------------------------------------------- dimensions

    /** The pixel size of {@code dp} density-independent pixels on this device. */
    public static int dpToPx(final int dp) {
        // Reads the density from the system Resources rather than from a context. For example,
        // 10dp at density 2.625 is 26.25, which rounds to 26.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Same as {@link #dpToPx(int)}. */
    public static int toPx(final int dp) {
        return dpToPx(dp);
    }

    /** Same as {@link #dpToPx(int)}. */
    public static int toPixels(final int dp) {
        return dpToPx(dp);
    }

    // ---------------------------------------------------------------- screen

    public static boolean isPortrait(final Context context) {
        // Anything that is not landscape counts as portrait, including an undefined orientation. A
        // null context gives false here and in isLandscape, so both can be false at once.
        return context != null
                && context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(final Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** True from a smallest screen width of 600dp on. */
    public static boolean isTablet(final Context context) {
        // A device reporting 600dp is a tablet and one reporting 599dp is not; the smallest width
        // does not change on rotation, so the answer stays the same when the device turns.
        return context != null
                && context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    /** True for screens of the small size class. */
    public static boolean isSmallScreen(final Context context) {
        if (context == null) {
            return false;
        }
        // The mask keeps only the size bits of screenLayout, which also carries other flags such
        // as long-screen and layout direction.
        final int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    /** True when the context can still show something: an activity that is neither finishing nor destroyed. */
    public static boolean isAvailable(final Context context) {
        if (context == null) {
            return false;
        }
        // An Activity counts only while it is neither finishing nor destroyed; any other context,
        // such as the application, is always available.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /** Hides the soft keyboard of the activity's focused view (or its window). */
    public static void hideKeyboard(final Activity activity) {
        if (activity == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token still identifies the activity's
        // window, so the keyboard is hidden anyway; 0 passes no hide flags.
        if (view == null) {
            view = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        }
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---------------------------------------------------------------- network and links

    /** True when the device has a connected network. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(final Context context) {
        if (context == null) {
            return false;
        }
        // Uses the NetworkInfo API, hence the deprecation suppression; it reports a connected
        // link, not that the internet is reachable.
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        final NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The view intent for {@code url} aimed at this app's own activity, when the app handles that link
     * (a deep link); null otherwise.
     */
    public static Intent resolveDeepLink(final Context context, final String url) {
        if (context == null || url == null) {
            return null;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Asks the package manager for every activity that can view the URL; flags 0 add no extra
        // filtering.
        final List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        if (infos != null) {
            for (final ResolveInfo info : infos) {
                // The first match from this app's own package wins, and setClassName makes the
                // intent explicit so no chooser opens. When only other apps handle the link, the
                // result is null.
                if (info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName)) {
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    return intent;
                }
            }
        }
        return null;
    }

    /** A readable description of an intent with its extras, for the log. */
    public static String describe(final Intent intent) {
        if (intent == null) {
            return "null";
        }
        // An intent with the extra id=5 gives its toString followed by " extras={id=5}"; keys
        // appear in the bundle's iteration order.
        final StringBuilder sb = new StringBuilder(intent.toString());
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            sb.append(" extras={");
            boolean first = true;
            for (final String key : extras.keySet()) {
                if (!first) {
                    sb.append(", ");
                }
                first = false;
                sb.append(key).append('=').append(extras.get(key));
            }
            sb.append('}');
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- ids and values

    /** A new id, unique within this process (used to tell page views apart). */
    public static int generateUniqueId() {
        // After Integer.MAX_VALUE ids, the counter wraps to negative values.
        return NEXT_ID.getAndIncrement();
    }

    /** The constant of {@code enumClass} named {@code name}, or null when there is none. */
    public static <E extends Enum<E>> E parseEnum(final Class<E> enumClass, final String name) {
        // The match on the constant's name is case-sensitive; a null or unknown name gives null
        // rather than an exception.
        return org.apache.commons.lang3.EnumUtils.getEnum(enumClass, name);
    }

    public static boolean isValidEmail(final CharSequence email) {
        // Surrounding whitespace is trimmed before matching, so a typed address with leading or
        // trailing spaces still passes Android's Patterns.EMAIL_ADDRESS.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }

    /**
     * The text as a tracking value: whitespace collapsed, lower case, at most 100 characters; null stays
     * null.
     */
    public static String toTrackingValue(final String text) {
        if (text == null) {
            return null;
        }
        // normalizeSpace trims and collapses runs of whitespace, and Locale.ROOT keeps
        // lower-casing independent of the device language; for example, "  Smart   TV " gives
        // "smart tv".
        final String value = org.apache.commons.lang3.StringUtils.normalizeSpace(text).toLowerCase(Locale.ROOT);
        // Cut after the 100th character; shorter values are returned whole.
        return value.length() > MAX_TRACKING_VALUE_LENGTH ? value.substring(0, MAX_TRACKING_VALUE_LENGTH) : value;
    }

    /** The shipping-cost text on one line: line breaks and runs of whitespace become single spaces. */
    public static String formatShippingCost(final String shippingCost) {
        // normalizeSpace returns null for null, so null passes through.
        return org.apache.commons.lang3.StringUtils.normalizeSpace(shippingCost);
    }

    // ---------------------------------------------------------------- highlighting

    /**
     * The text with each occurrence of {@code query} (ignoring case) wrapped in bold tags, e.g. "Smart TV"
     * with "tv" gives "Smart &lt;b&gt;TV&lt;/b&gt;". Nothing is marked for an empty query.
     */
    public static String highlight(final String text, final String query) {
        // A query of spaces only returns the text unchanged; otherwise the query is trimmed before
        // matching.
        if (text == null || query == null || query.trim().isEmpty()) {
            return text;
        }
        // Pattern.quote makes the query literal, so a query such as "c++" matches those characters
        // instead of acting as a regex.
        final Matcher m = Pattern.compile(Pattern.quote(query.trim()), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                .matcher(text);
        final StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // m.group() keeps the text's own case inside the tags; quoteReplacement stops a $ or a
            // backslash in the matched text from being read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(HIGHLIGHT_START + m.group() + HIGHLIGHT_END));
        }
        // Copies the text after the last match, or the whole text when nothing matched.
        m.appendTail(sb);
        return sb.toString();
    }

    /** The text without highlighting (or any other) tags; null stays null. */
    public static String stripHighlighting(final String text) {
        if (text == null) {
            return null;
        }
        // Removes everything from a < to the next >, so "Smart <b>TV</b>" gives "Smart TV"; a <
        // with no closing > stays.
        return TAG.matcher(text).replaceAll("");
    }

    // ---------------------------------------------------------------- images

    /** URL of the item's first picture (300x250, else the first size there is), or null. */
    public static String getImageUrl(final SearchItem item) {
        return item != null ? firstImageUrl(item.getImages()) : null;
    }

    /** URL of the product's first picture (300x250, else the first size there is), or null. */
    public static String getImageUrl(final ProductOffers productOffers) {
        return productOffers != null ? firstImageUrl(productOffers.getImages()) : null;
    }

    private static String firstImageUrl(final Images images) {
        // No image container, or zero images, gives null.
        if (images == null || images.getCount() == 0) {
            return null;
        }
        // Tries the 300x250 size of picture 0 first; when that size is missing, the first entry of
        // picture 0's size list is used, and a null or empty list gives null.
        Image image = images.getImage(0, Image.Size.LARGE_300X250);
        if (image == null) {
            final List<Image> sizes = images.getImages(0);
            image = sizes != null && !sizes.isEmpty() ? sizes.get(0) : null;
        }
        return image != null ? image.getUrl() : null;
    }
}
