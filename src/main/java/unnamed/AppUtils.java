/*
 * Collects static helpers for a shopping app on Android: choosing the site id and its locale and
 * host, formatting prices and relative dates, classifying and tracking incoming intents, opening
 * share dialogs, launching other apps, handling camera permission, and scheduling favourites sync.
 * Several methods read the same resource array of "siteId|language_COUNTRY" entries, and each
 * share entry point builds ShareParams and passes through showShareDialog into showShareFragment.
 * Two statics hold state: localeCache, filled lazily by loadLocaleForSite, and syncTimer, which
 * only the class-synchronized timer methods touch. requestCameraPermission and
 * handlePermissionResult must agree on request codes 17 and 18.
 */
package unnamed;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SyncInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.customtabs.CustomTabsClient;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.Unbinder;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.activity.ScannerActivity;
import de.zalmebex.android.adapters.viewholder.ProductCardVHolder;
import de.zalmebex.android.feature.pricewatcher.PriceWatcherActivity;
import de.zalmebex.android.model.Category;
import de.zalmebex.android.model.Site;
import de.zalmebex.android.model.Store;
import de.zalmebex.android.model.TrackingLabel;
import de.zalmebex.android.model.Video;
import de.zalmebex.android.model.favorites.FavoriteRow;
import de.zalmebex.android.model.search.Offer;
import de.zalmebex.android.model.search.ProductOffers;
import de.zalmebex.android.model.search.SearchItem;
import de.zalmebex.android.util.Logger2;

import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;

import org.greenrobot.eventbus.EventBus;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * convenience methods
 */
public final class AppUtils {

    /**
     * Delay of the sync timer, in the {@link TimeUnit} given to {@link #startSyncTimer(TimeUnit)}.
     */
    private static final long SYNC_TIMER = 15L;

    /**
     * The one pending favourites-sync timer, or null when none is scheduled; it is read and
     * replaced only inside the class-synchronized start, cancel and restart methods, so two timers
     * never overlap.
     */
    private static Timer syncTimer;

    /**
     * Maps a site id to its parsed Locale so the resource array is scanned only on the first
     * lookup of each id; entries are added by loadLocaleForSite and never removed.
     */
    private static final LongCache<Locale> localeCache = new LongCache<>();

    /**
     * Construct offer-url from offer and site.
     *
     * @param context the context
     * @param offer   the {@link Offer}
     * @param siteId  the site-id as string
     * @return the offer-url
     */
    public static String getOfferLink(Context context, Offer offer, String siteId) {

         // Stays null when context or offer is null, so callers get null rather than an exception
         // for missing input.
         String offerLink = null;
         if (context != null && offer != null) {
             // A null siteId is encoded as an empty string, so the proxy link is still formatted,
             // just with an empty site part.
             String encodedSite = UrlUtils.encode(siteId != null ? siteId : "");
             // The proxy_link resource is a format string that takes the offer's cluster id and
             // then the encoded site id, in that order.
             offerLink =
                     context.getResources().getString(R.string.proxy_link,
                             offer.getClusterDetails().getClusterId(), encodedSite);
             // Falls back to the offer's own URL only when the formatted proxy link comes out
             // empty.
             if (StringUtils.isEmpty(offerLink)) {
                 offerLink = offer.getUrl();
             }
         }
        return offerLink;
    }

    public static String formatTimestamp(Context context, long milliseconds) {
        // Uses the default formatter bound to the context; all day-bucket logic lives in
        // formatRelativeDate.
        return formatRelativeDate(milliseconds, new DefaultDateFormatter(context));
    }

    /**
     * Formats a timestamp relative to the current day: today, yesterday, the day before yesterday
     * or, for older timestamps, as a date. The formatting itself is delegated to the given strategy.
     *
     * @param timestamp       milliseconds
     * @param formatStrategy {@link DateFormatter}
     * @return formatted date as localized string
     */
    public static String formatRelativeDate(long timestamp, DateFormatter formatStrategy) {

        // The calendar uses the device's default time zone, so "today" and "yesterday" follow
        // local midnight.
        final Calendar cal = GregorianCalendar.getInstance();
        // Resets hour, minute and second to zero to get local midnight of the current day; the
        // next steps step back one day at a time from this point.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        final long startOfToday = cal.getTimeInMillis();
        // Calendar.add handles month and year rollover, so on the first of a month this still
        // lands on the last day of the previous month.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        final long startOfYesterday = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_MONTH, -1);
        final long startOfDayBeforeYesterday = cal.getTimeInMillis();

        // From here on the calendar holds the timestamp being formatted, not the current date.
        cal.setTimeInMillis(timestamp);

        // The hour (0 to 23) and minute of the timestamp are handed to the strategy before any
        // branch, so every format method, including formatDate, can use them; a timestamp at 14:05
        // sets amount 14 and delta 5.
        formatStrategy.setAmount(cal.get(Calendar.HOUR_OF_DAY));
        formatStrategy.setDelta(cal.get(Calendar.MINUTE));

        // The checks go from newest to oldest, so each branch covers a half-open range; a
        // timestamp at 23:30 of the previous day fails the first check and passes the second,
        // giving yesterday().
        if (timestamp >= startOfToday) {
            return formatStrategy.today();

        } else if (timestamp >= startOfYesterday) {
            return formatStrategy.yesterday();

        } else if (timestamp >= startOfDayBeforeYesterday) {
            return formatStrategy.dayBeforeYesterday();
        }
        // Anything older than the start of the day before yesterday, including timestamps of 0, is
        // formatted as a full date; future timestamps take the today branch above.
        return formatStrategy.formatDate(timestamp);

    }

    /**
     * post chart-update-event by the bus.
     */
    public static void postEvent() {
        // Posts on the default EventBus, so only subscribers registered with that default bus
        // receive the chart update.
        EventBus.getDefault().post(new PriceChartUpdateEvent());
    }

    /**
     * Returns the current locale with the given siteId from resources.
     *
     * @param siteId the site-id
     * @return the locale
     */
    public static Locale getLocaleForSiteId(final long siteId) {
        // Uses the application instance as context; throws IllegalArgumentException from
        // loadLocaleForSite when the site has no locale entry.
        return loadLocaleForSite(IPCApplication.getInstance(), siteId);
    }

    /**
     * @param context context
     * @param siteId the site-id
     *
     * @return a {@link Locale}
     */
    public static Locale loadLocaleForSite(final Context context, final long siteId) {
        // A cache hit skips the resource scan; on a miss with a null context the method goes
        // straight to the exception below.
        Locale locale = localeCache.get(siteId, null);
        if (locale == null && context != null) {
            final String[] siteToLocaleArray = context.getResources().getStringArray(R.array.site_to_locales);
            for (String combination : siteToLocaleArray) {
                // Splits each entry into at most two parts at the first "|", e.g. "12|de_DE"
                // becomes "12" and "de_DE".
                final String[] localeToSite = StringUtils.split(combination, "|", 2);
                if (localeToSite != null && localeToSite.length == 2) {
                    // Stays 0 when the id part is not a number, and the check below rejects 0, so
                    // malformed entries are skipped rather than thrown.
                    long siteInArrayId = 0L;
                    try {
                        siteInArrayId = Long.parseLong(localeToSite[0]);
                    } catch (final NumberFormatException nfe) {
                        // fall through
                    }
                    // The loop does not stop at a match, so if the array holds the same id twice,
                    // the last well-formed entry wins and overwrites the cached locale.
                    if (siteInArrayId > 0L && siteInArrayId == siteId) {
                        // The locale part must have a language and a country separated by "_";
                        // "de_DE" gives Locale("de", "DE"), while a bare "de" is skipped.
                        final String[] localeParts = StringUtils.split(localeToSite[1], "_", 2);
                        if (localeParts != null && localeParts.length == 2) {
                            locale = new Locale(localeParts[0], localeParts[1]);
                            localeCache.put(siteId, locale);
                        }
                    }
                }
            }
        }
        // Throwing here means callers never receive null: an unknown site id, or a cache miss
        // without context, always ends in IllegalArgumentException.
        if (locale == null) {
            throw new IllegalArgumentException("no locale found for siteId: " + siteId);
        }
        return locale;
    }

    /**
     * Get current siteId from resources or preferences.
     *
     * @param context {@link Context}, the {@link Context}, not null.
     * @return the siteId
     */
    @SuppressLint("ApplySharedPref")
    public static long getSiteId(final Context context) {
        // Fails fast because both resources and preferences are read from the context.
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null!");
        }

        // 0 means no site found; the check at the end turns any path that leaves it at 0 or below
        // into an exception.
        long siteId = 0L;

        final Resources resources = context.getResources();
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        try {
            if (resources != null) {

                // The resource site id is read first and is kept when the stored preference exists
                // but is empty, zero or unparsable; a missing resource aborts the whole try
                // through the NotFoundException handler.
                siteId = resources.getInteger(R.integer.site_id);

                // A stored "site_id" preference overrides the resource; without one the app is
                // treated as starting for the first time and uses site_id_default instead.
                if (pref != null && pref.contains("site_id")) {
                    try {
                        final String id = pref.getString("site_id", null);
                        Logger2.debug("siteId from preferences=%s", id);
                        if (!StringUtils.isEmpty(id)) {
                            // Hex ids with a "0x" prefix are converted to decimal first, so "0x1F"
                            // becomes "31" and is parsed as 31; plain strings are parsed as
                            // decimal.
                            final long prefsSiteId = Long.parseLong(id.startsWith("0x")
                                    ? new BigInteger(id.replaceFirst("0x", ""), 16).toString()
                                    : id);
                            if (prefsSiteId > 0L) {
                                // check, if siteId from preferences is a valid site
                                String[] allIds = resources.getStringArray(R.array.site_to_locales);
                                boolean valid = false;
                                for (String aSiteId : allIds) {
                                    if (Long.parseLong(StringUtils.getFirstPart(aSiteId, "|")) == prefsSiteId) {
                                        valid = true;
                                        break;
                                    }
                                }
                                if (valid) {
                                    siteId = prefsSiteId;
                                } else {
                                    // An unknown stored id is deleted synchronously with commit,
                                    // so the next call takes the first-start path rather than
                                    // checking the stale value again.
                                    pref.edit().remove("site_id").commit();
                                    siteId = resources.getInteger(R.integer.site_id_default);
                                }

                            }
                        }
                    } catch (final NumberFormatException e) {
                        // A parse failure only logs; siteId keeps the resource value read before,
                        // so the final check still decides whether the call succeeds.
                        Logger2.error(e, "error while parsing site-id!");
                    }
                } else {
                    // first app start
                    siteId = resources.getInteger(R.integer.site_id_default);
                }

            } else {
                // With null resources siteId stays 0, so the check below throws.
                Logger2.error(new IllegalStateException("resources == null!"), "resources == null!");
            }
        } catch (final Resources.NotFoundException e) {
            // Covers any missing integer or array resource read above; siteId keeps whatever was
            // assigned before the failing read.
            Logger2.error(e, "resource not found");
        }
        if (siteId <= 0L) {
            // Every path that found no positive site id ends here, with the current locale
            // description added to help diagnose which configuration lacks one.
            throw new IllegalArgumentException("invalid siteId: " + siteId + ", locale=" + LocaleHelper.describe(context));
        }

        return siteId;
    }

    /**
     * Check if wifi is connected.
     *
     * @param context {@link Context}
     * @return true, if wifi is connected, otherwise false
     */
    public static boolean isWifiConnected(final Context context) {
        // Assumes a non-null context; the system connectivity service is looked up on each call.
        final ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is null and the method answers false.
        final NetworkInfo info = cm.getActiveNetworkInfo();
        // Both conditions must hold: the active network must be of Wi-Fi type and be connected,
        // not just connecting.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI
                && info.isConnected();
    }

    /**
     * Check Intent source.
     *
     * @param intent {@link Intent}, the {@link Intent}, can be null!
     * @return {@link IntentSource}, where the intent is coming from
     */
    public static IntentSource getIntentSource(final Intent intent) {
        // A null intent skips every check and ends as UNKNOWN.
        if (intent != null) {
            // The checks run in a fixed order and the first match wins, so a widget intent that
            // also carries a scheme is still reported as WIDGET.
            if (intent.getBooleanExtra("FROM_WIDGET", false)) {
                return IntentSource.WIDGET;
            } else if (Intent.ACTION_SEND.equals(intent.getAction())
                    && intent.hasExtra(Intent.EXTRA_TEXT)
                    && !intent.hasExtra("zalmebex_sharing")) {
                // A send action with text is SHARE only when the app's own sharing marker extra is
                // absent, so shares started from inside the app are not classified as incoming
                // shares.
                return IntentSource.SHARE;
            } else if (intent.getBooleanExtra("from_process_text", false)) {
                // Reached only for intents that are neither widget nor external share intents and
                // carry the process-text flag.
                return IntentSource.PROCESS_TEXT;
            } else if ("ipc".equals(intent.getScheme())) {
                // The custom "ipc" scheme is checked before http and https, so it never ends up as
                // STANDARD_DEEPLINK.
                return IntentSource.GOOGLE_DEEPLINK;
            } else if ("http".equals(intent.getScheme())
                       || "https".equals(intent.getScheme())) {
                return IntentSource.STANDARD_DEEPLINK;
            }
        }
        return IntentSource.UNKNOWN;
    }

    /**
     * Track Intent-Events.
     *
     * @param intent {@link Intent}, the {@link Intent}
     * @param intentSource {@link IntentSource}, the source of the Intent
     * @param tracker {@link EventTracker}, the tracker
     */
    public static void trackIntentEvent(final Intent intent, final IntentSource intentSource, final EventTracker tracker) {
        // Only WIDGET and the two deep-link sources are tracked; SHARE, PROCESS_TEXT and UNKNOWN
        // fall through without an event, and a null source throws when the switch reads it.
        switch (intentSource) {
            case WIDGET: {
                // The widget puts its tracking type, action and label into the intent as strings;
                // each may be absent.
                final String eventTypeString = intent.getStringExtra("WIDGET_TRACKING_ID");
                final String eventActionString = intent.getStringExtra("WIDGET_TRACKING_ACTION");
                final String eventLabelString = intent.getStringExtra("WIDGET_TRACKING_LABEL");

                EventType eventType = null;
                if (eventTypeString != null) {
                    // The action and label are optional, but without a type that parses to an
                    // EventType nothing is tracked.
                    eventType = DimenUtils.parseEnum(EventType.class, eventTypeString);
                }

                EventAction eventAction = null;
                if (eventActionString != null) {
                    eventAction = DimenUtils.parseEnum(EventAction.class, eventActionString);
                }

                TrackingLabel label = null;
                if (eventLabelString != null) {
                    label = new TrackingLabel(eventLabelString);
                }
                if (eventType != null) {
                    // Action and label may still be null here; only a missing or unparsable type
                    // suppresses the event.
                    tracker.track(new TrackingEvent(eventType, eventAction, label));
                }
                break;
            }
            case GOOGLE_DEEPLINK: {
                UriTrackingEvent uriEvent = new UriTrackingEvent(EventType.EVT_GOOGLE_DEEPLINK);
                // The deep link's data URI is attached so the tracker can record which link opened
                // the app; it is null when the intent has no data.
                uriEvent.uri = intent.getData();
                tracker.track(uriEvent);
                break;
            }
            case STANDARD_DEEPLINK: {
                UriTrackingEvent uriEvent = new UriTrackingEvent(EventType.EVT_STANDARD_DEEPLINK);
                uriEvent.uri = intent.getData();
                tracker.track(uriEvent);
                break;
            }
        }
    }


    /**
     * Starts a share dialog for the given {@link List<FavoriteRow>} items.
     *
     * @param fragment {@link Fragment}
     * @param favorites {@link List<FavoriteRow>} the {@link FavoriteRow} items
     * @param price {@link String} subject of the share
     */
    public static void shareFavorites(final Fragment fragment, final List<FavoriteRow> favorites, final String price) {
        // A null or empty list opens no dialog at all.
        if (favorites != null && favorites.size() > 0) {
            ShareDialogFragment.ShareFromType type = null;
            String contentId = null;
            String title = null;
            // Stays 0 for favourites, as no category id is derived from them.
            long cid = 0;
            final ShareParams params = new ShareParams(fragment.getActivity(), favorites);
            // With several favourites the dialog shares the list as a whole, so contentId and
            // title stay null.
            if (favorites.size() > 1) {
                type = ShareDialogFragment.ShareFromType.FROM_TYPE_FAVORITE_LIST;
                // contentId/title not set for FromType=FavoriteList
            } else {
                final FavoriteRow row = favorites.get(0);
                type = ShareDialogFragment.ShareFromType.FROM_TYPE_FAVORITE;
                // A single favourite gets a content id of its lower-cased item-type name, a dash
                // and its item id, e.g. type X with id 42 gives "x-42"; Locale.ENGLISH keeps
                // lower-casing independent of the device language.
                contentId = row.getItemType().name().toLowerCase(Locale.ENGLISH) + "-" + row.getItemId();
                title = row.getTitle();
            }
            // The price argument becomes the share subject.
            showShareDialog(fragment, params, price, type, contentId, title, cid);
        }
    }

    /**
     * Starts a share dialog for the given {@link ProductOffers}.
     *
     * @param fragment       {@link Fragment}
     * @param productOffers  the {@link ProductOffers}
     */
    public static void shareProduct(final Fragment fragment, final ProductOffers productOffers) {
        // Assumes a non-null fragment and product; the product title is used both as share subject
        // and as content name.
        final ShareDialogFragment.ShareFromType type = ShareDialogFragment.ShareFromType.FROM_TYPE_PRODUCT;
        final ShareParams params = new ShareParams(fragment.getActivity(), productOffers);
        // The content id is "product-" plus the product id, e.g. "product-42".
        final String contentId = "product-" + productOffers.getId();
        final String title = productOffers.getTitle();
        final long cid = productOffers.getMainCategoryId();
        showShareDialog(fragment, params, productOffers.getTitle(), type, contentId, title, cid);
    }


    /**
     * Starts a share dialog for the given {@link SearchItem}.
     *
     * @param fragment  {@link Fragment}
     * @param item      the {@link SearchItem}
     * @param price     {@link String} price text or null
     */
    public static void shareSearchItem(final Fragment fragment, final SearchItem item, final String price) {
        ShareDialogFragment.ShareFromType type = null;
        String contentId = null;
        String title = null;
        long cid = 0;
        // The price goes into ShareParams, where it can become part of the shared text; the
        // subject passed below is the item title.
        final ShareParams params = new ShareParams(fragment.getActivity(), item, price);
        // Maps the item type to its share type; any other type leaves type null, which reaches the
        // content id as "null".
        switch (item.getType()) {
            case OFFER:
                type = ShareDialogFragment.ShareFromType.FROM_TYPE_OFFER;
                break;
            case PRODUCT:
                type = ShareDialogFragment.ShareFromType.FROM_TYPE_PRODUCT;
                break;
            case CLUSTER:
                type = ShareDialogFragment.ShareFromType.FROM_TYPE_CLUSTER;
                break;
            default:
                break;
        }
        // Built from the type's string form and the item id, e.g. "FROM_TYPE_OFFER-42" for an
        // offer with id 42; the cluster branch below may replace it.
        contentId = type + "-" + item.getId();
        title = item.getTitle();
        // Uses the first category of the item's category collection, or 0 when there is none;
        // which one counts as first depends on that collection's iteration order.
        cid =
                item.getCategories() != null && item.getCategories().size() > 0 ? ((Category) item.getCategories().iterator().next()).getId() : 0;

        if (item instanceof Offer) {
            final Offer offer = (Offer) item;
            // An offer whose cluster holds more than one offer is shared as the cluster: type
            // becomes CLUSTER and the id switches to the cluster id; with a single offer it stays
            // an offer share.
            if (offer.getClusterDetails() != null && offer.getClusterDetails().getOfferCount() > 1) {
                type = ShareDialogFragment.ShareFromType.FROM_TYPE_CLUSTER;
                contentId = type + "-" + offer.getClusterDetails().getClusterId();
                // The cluster title replaces the offer title only when it is non-empty.
                if (!StringUtils.isEmpty(offer.getClusterDetails().getClusterTitle())) {
                    title = offer.getClusterDetails().getClusterTitle();
                }
            }
        }

        showShareDialog(fragment, params, item.getTitle(), type, contentId, title, cid);
    }

    /**
     * The price parameter here is used as the share subject; the shared text comes from
     * params.build(), which is built at this point.
     */
    private static void showShareDialog(final Fragment fragment, final ShareParams params, final String price,
                                        final ShareDialogFragment.ShareFromType type, final String contentId, final String title, final long cid) {
        showShareFragment(fragment, params.build(), price, type, contentId, title, cid);
    }

    /**
     * Show share fragment.
     *
     * @param fragment   the fragment
     * @param text       the text
     * @param subject    the subject
     * @param type       the from type
     * @param contentId  content id
     * @param title      title
     * @param cid        category id
     */
    public static void showShareFragment(final Fragment fragment, final String text, final String subject,
                                         final ShareDialogFragment.ShareFromType type, final String contentId, final String title, final long cid) {

        // All share metadata is passed through the builder; the dialog fragment itself shows the
        // share choices.
        final ShareDialogFragment shareFragment = new ShareDialogFragment.Builder()
                .setFromType(type)
                .setContentId(contentId)
                .setContentName(title)
                .setCid(cid)
                .setSubject(subject)
                .setText(text)
                .build();

        // A fragment no longer attached has no fragment manager, so the dialog is silently not
        // shown.
        final FragmentManager fm = fragment.getFragmentManager();
        if (fm != null) {
            final FragmentTransaction ft = fm.beginTransaction();
            // Added under tag "share" without a container, which attaches it as a fragment with no
            // view slot, the usual way a dialog fragment is shown through a transaction.
            ft.add(shareFragment, "share");
            // commit() throws if the fragment manager has already saved its state, so callers
            // should invoke this only while the host is active.
            ft.commit();
        }
    }

    /**
     * Create an intent to start the {@link ScannerActivity}.
     *
     * @param context context
     * @return intent
     */
    public static Intent createScannerIntent(final Context context) {
        final Intent intent = new Intent();
        intent.setClass(context, ScannerActivity.class);
        // CLEAR_TOP brings an existing scanner instance in the task to the front and clears
        // activities above it instead of stacking a second scanner.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Parse price-string (allows comma, truncates digits after the comma).
     * @param priceText price-string
     * @return price in cents, returns 0, if price-string cannot be parsed or is empty.
     */
    public static int parsePriceToCents(final String priceText) {

        // Null or empty text gives 0, the same as unparsable text, so callers cannot tell "no
        // price" from "0.00".
        if (StringUtils.isNotEmpty(priceText)) {
            // Accepts a comma as decimal separator by turning it into a dot, so "12,5" is parsed
            // as 12.5 and gives 1250.
            final String localizedPrice = StringUtils.replaceChar(priceText, ',', '.');
            try {
                final double price = Double.parseDouble(localizedPrice);
                // The cast truncates toward zero, so "3.459" gives 345, not 346;
                // parsePriceToCentsRounded rounds instead.
                return (int)(price * 100);

            } catch (final NumberFormatException e) {
                // ignore
            }
        }
        return 0;
    }

    /**
     * check, if emulator.
     * @return true, if emulator, otherwise false
     */
    public static boolean isEmulator() {
        // Logs the product name each time, which helps to add new emulator names to the checks
        // below.
        Logger2.debug("Build.PRODUCT: %s", Build.PRODUCT);
        // Exact product names checked first, then the prefix checks below.
        if ("sdk".equals(Build.PRODUCT)
                || "google_sdk".equals(Build.PRODUCT)
                || "sdk_x86".equals(Build.PRODUCT)
                || "vbox86p".equals(Build.PRODUCT)
                || "full_x86".equals(Build.PRODUCT)
                || "robolectric".equals(Build.PRODUCT)) {
            return true;
        }
        // The false argument is passed to every prefix check in the same way, so all three
        // prefixes are matched the same way.
        if (StringUtils.startsWith(Build.PRODUCT, "sdk_google_", false)) {
            return true;
        }
        if (StringUtils.startsWith(Build.PRODUCT, "sdk_phone_", false)) {
            return true;
        }
        if (StringUtils.startsWith(Build.PRODUCT, "sdk_gphone_", false)) {
            return true;
        }
        return false;
    }


    /**
     * Checks, if device has a back camera.
     * @return true, if device has a back camera, otherwise false
     */
    public static boolean hasBackCamera() {
       // Delegates to the shared lookup with the back-facing constant.
       return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * Checks, if device has a front camera.
     * @return true, if device has a front camera, otherwise false
     */
    public static boolean hasFrontCamera() {
        return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * Checks, if device has a camera facing the given direction.
     * @return true, if device has such a camera, otherwise false
     */
    private static boolean hasCameraFacing(final int facing) {
        // Uses the legacy Camera API, which counts cameras without opening any.
        final int numCameras = Camera.getNumberOfCameras();
        // A single CameraInfo is reused and refilled for each camera index, so the loop allocates
        // nothing per camera.
        final Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing) {
                // Returns on the first camera with the requested facing; with no cameras the loop
                // never runs and the answer is false.
                return true;
            }
        }
        return false;
    }

    /**
     * Checks, if system feature is available.
     * @param context context
     * @param systemFeature system feature
     * @return true, if available, false otherwise
     */
    public static boolean hasSystemFeature(final Context context, final String systemFeature) {
        // A null context or package manager answers false instead of throwing.
        if (context != null) {
            final PackageManager pm = context.getPackageManager();
            if (pm != null) {
                return pm.hasSystemFeature(systemFeature);
            }
        }
        return false;
    }

    /**
     * Convert cents to prices.
     * @param cents cents
     * @return price in currency units, or null
     */
    public static Double centsToPrice(final Integer cents) {
        if (cents != null) {
            // Divides by 100.0 so the result keeps cents, e.g. 1999 becomes 19.99; a null input
            // gives null.
            return cents.intValue() / 100.0;
        }
        return null;
    }

    public static String formatPrice(final Locale locale, final Integer cents) {
        String result = null;
        if (cents != null) {
            // Only the locale string "en_IN" drops decimals; every other locale shows two, so
            // 12345 cents give "123.45" in most English locales and "123" for en_IN, with %.0f
            // rounding to the nearest whole unit.
            final String format = "en_IN".equals(locale.toString()) ? "%.0f" : "%.02f";
            // String.format with the locale applies its decimal separator, so German locales give
            // "123,45"; the locale must be non-null whenever cents is.
            result = String.format(locale, format, 1.0 * cents.intValue() / 100);
        }
        return result;
    }

    /**
     * Opens the flight app or its store page.
     */
    public static void openFlightApp(final Activity activity) {
        // Referrer query text appended to the store URI when the store page has to be opened; it
        // names this package as source and the flight campaign.
        final String extra = "&referrer=utm_source%3D" + activity.getPackageName() + "%26utm_campaign%3D=cross_acme_flight";
        // The package of the other app comes from resources, so the target can change per build
        // without touching code.
        final boolean opened = launchAppOrStore(activity, activity.getString(R.string.flight_app_package), extra);
        // The event records whether the app itself was launched or its store page was shown
        // instead.
        final TrackingEvent event = new TrackingEvent(EventType.EVT_CROSS_ZALMEBEX_TRAVEL, opened ? EventAction.APP_OPENED : EventAction.STORE_OPENED);
        IPCApplication.getInstance().getTracker().track(event);
    }

    /**
     * Opens the hotel app or its store page.
     */
    public static void openHotelApp(final Activity activity) {
        // Same referrer scheme as the flight app, with the hotel campaign value.
        final String extra = "&referrer=utm_source%3D" + activity.getPackageName() + "%26utm_campaign%3D=cross_acme_hotel";
        final boolean opened = launchAppOrStore(activity, activity.getString(R.string.hotel_app_package), extra);
        final TrackingEvent event = new TrackingEvent(EventType.EVT_CROSS_ZALMEBEX_HOTEL, opened ? EventAction.APP_OPENED : EventAction.STORE_OPENED);
        IPCApplication.getInstance().getTracker().track(event);
    }

    public static boolean isPackageInstalled(final Context context, final String packageName) {
        boolean result = false;
        try {
            final PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_ACTIVITIES asks for activity details as well; the result only matters as a
                // non-null check.
                final PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                result = info != null ? true : false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is the normal "not installed" case, so it is logged at debug level
            // and yields false.
            Logger2.debug(e, "package %s not found", packageName);
        }
        return result;
    }

    /**
     * Launches an app with the given package name or shows store-page of this app.
     * @param context     {@link Context}
     * @param packageName package name
     * @param extra       extra-payload or null
     * @return true, app started, false, if store page was opened
     */
    private static boolean launchAppOrStore(final Context context, final String packageName, final String extra) {

        // The application instance supplies the target app store used when the app cannot be
        // launched.
        final IPCApplication app = IPCApplication.getInstance();
        PackageManager manager = context.getPackageManager();

        boolean success = false;
        try {
            // Returns null when the package is not installed or has no launcher activity, which
            // leads to the store branch.
            Intent launch = manager.getLaunchIntentForPackage(packageName);
            if (launch != null) {
                // NEW_TASK is needed because the context may not be an activity; the app opens in
                // its own task.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                context.startActivity(launch);
                success = true;
            }
        } catch (Exception e) {
            // ignored
        }

        if (!success) {
            String uri = null;
            final Store store = app.getTargetAppStore();
            // The store's package URI is a format string taking the package name; without a store
            // or URI nothing at all is opened, yet the method still returns false.
            if (store != null && store.getPackageUri() != null) {
                uri = String.format(Locale.ENGLISH, store.getPackageUri(), packageName);
                if (extra != null) {
                    // The extra is appended after formatting, so it must start with its own
                    // separator such as "&".
                    uri += extra;
                }
            }
            if (uri != null) {
                Logger2.debug("* uri = %s", uri);
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A device with nothing able to view the store URI throws
                    // ActivityNotFoundException, which is swallowed; the return value still says
                    // the store branch was taken.
                    context.startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    // ignored
                }
            }
        }
        // true only when the app's own launch intent was started; false covers both a shown store
        // page and a failed attempt.
        return success;
    }

    /**
     * Synchronized on the class, like the timer methods, so an immediate sync request never
     * interleaves with timer changes.
     */
    public static synchronized boolean requestFavoritesSync() {

        boolean syncStarted = false;
        // Without a signed-in account no sync is requested and false is returned.
        final Account account = IPCApplication.getInstance().getAccount();
        if (account != null) {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("useDefaultRetries", true);
            // Expedited plus manual asks the sync framework to run this sync now rather than
            // waiting for its own schedule.
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            // Requests a sync of the favourites content authority for the current account; true
            // here means requested, not completed.
            ContentResolver.requestSync(account, "de.zalmebex.android.sync.contentprovider.favs", bundle);
            syncStarted = true;
        }
        return syncStarted;
    }

    public static synchronized void startSyncTimer(final TimeUnit timeUnit) {
        // The account at scheduling time is captured so the timer task can later check that it is
        // still the same account.
        final Account a = IPCApplication.getInstance().getAccount();
        if (a != null) {
            // Any earlier timer is cancelled first, so at most one pending sync exists at a time.
            cancelSyncTimer();

            // Timer.schedule with a delay fires once, so each start yields a single sync request,
            // not a repeating one.
            syncTimer = new Timer();
            syncTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    final Account account = IPCApplication.getInstance().getAccount();
                    // If the user has switched or removed the account in the meantime, the request
                    // is skipped instead of syncing data for the wrong account.
                    if (a.equals(account)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("useDefaultRetries", true);
                        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
                        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
                        // In addition to the extras used by requestFavoritesSync, the timer sync
                        // sets forceUpdate.
                        bundle.putBoolean("forceUpdate", true);
                        ContentResolver.requestSync(account, "de.zalmebex.android.sync.contentprovider.favs", bundle);
                    } else {
                        Logger2.debug("skip requestSync, changed account from %s to %s", a, account);
                    }
                }
            }, timeUnit.toMillis(SYNC_TIMER));
            Logger2.debug("SYNC_TIMER started: %d %s", SYNC_TIMER, timeUnit);
        }
    }

    public static synchronized void cancelSyncTimer() {
        if (syncTimer != null) {
            // cancel() stops the timer thread and drops its pending task; purge() then clears
            // cancelled tasks from the queue.
            syncTimer.cancel();
            syncTimer.purge();
            // Clearing the field tells restartSyncTimer that no timer is pending.
            syncTimer = null;
            Logger2.debug("SYNC_TIMER cancelled");
        }
    }

    public static synchronized void restartSyncTimer(final TimeUnit timeUnit) {
        // Restarts only a timer that is still pending; if none was started or it has been
        // cancelled, nothing is scheduled.
        if (syncTimer != null) {
            Logger2.debug("SYNC_TIMER restart: %d %s", SYNC_TIMER, timeUnit);
            cancelSyncTimer();
            // Starting again resets the full delay, so repeated restarts keep pushing the sync
            // back.
            startSyncTimer(timeUnit);
        }
    }

    /**
     * checks, if a sync for the given authority and the current account is running.
     * @return true, if sync is running, false otherwise
     */
    public static boolean isSyncRunning(final String authority) {
        // Without an account the answer is false, even if syncs for other accounts are running.
        final Account account = IPCApplication.getInstance().getAccount();
        if (account != null) {
            // Lists the syncs currently running on the device; each entry is logged before being
            // compared.
            final List<SyncInfo> syncInfos = ContentResolver.getCurrentSyncs();
            if (syncInfos != null ) {
                for (SyncInfo syncInfo : syncInfos) {
                    Logger2.debug("SYNC running since %d, auth: %s, account: %s", syncInfo.startTime, syncInfo.authority, syncInfo.account);
                    // Both authority and account must match; a running sync of the same authority
                    // for another account does not count.
                    if (syncInfo.authority.equals(authority) && syncInfo.account.equals(account)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static OptionsPair<CharSequence[], CharSequence[]> buildSiteOptions(final Context context,
                                                                               final String[] siteArray, final RemoteConfig remoteConfig) {

        final List<Site> sites = new ArrayList<>();
        // Read once before the loop; together with the shopping flag it decides whether any site
        // is listed.
        final boolean forRetreat = RetreatDialogFragment.isRetreatDone(remoteConfig);
        for (String id : siteArray) {
            // Each entry must hold "siteId|language_COUNTRY"; an entry without both parts throws
            // ArrayIndexOutOfBoundsException.
            final String[] part = StringUtils.split(id, "|");
            final String[] localeParts = StringUtils.split(part[1], "_");
            // The language and country parts are turned into a Locale so the country name can be
            // shown in its own language.
            final Locale locale = new Locale(localeParts[0], localeParts[1]);
            // With a null context the shopping flag is false, so every site is listed.
            final boolean shopping = context != null && context.getResources().getBoolean(R.bool.shopping_app);
            // Sites are skipped only when both the shopping flag and the finished-retreat state
            // are true, and then every site is skipped and both arrays come back empty.
            if (!shopping || !forRetreat) {
                // The country name is rendered in the site's own locale, e.g. Locale("de", "DE")
                // gives "Deutschland".
                sites.add(new Site(locale.getDisplayCountry(locale), part[0])); // part[0]=siteId, part[1]=locale
            }
        }

        // The order comes from SiteComparator; both arrays below follow this sorted list.
        Collections.sort(sites, new SiteComparator());

        final CharSequence[] countries = new CharSequence[sites.size()];
        final CharSequence[] ids = new CharSequence[sites.size()];

        // Fills the two arrays in parallel so index i of the countries matches index i of the ids
        // for a choice dialog.
        for (int i = 0; i < sites.size(); i++) {
            final Site site = sites.get(i);
            countries[i] = site.getCountry();
            ids[i] = site.getId();
        }
        return new OptionsPair<>(countries, ids);
    }

    public static void openPriceWatcher(final Activity activity, final long siteId, final long productId) {
        if (activity != null) {
            final Intent intent = new Intent(activity, PriceWatcherActivity.class);
            // CLEAR_TOP brings back an existing price watcher instance instead of stacking a new
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("site_id", siteId);
            intent.putExtra("productId", productId);
            // Request code 1000 is what the calling activity sees in its result callback for this
            // screen.
            ActivityTransitions.startActivityForResult(activity, intent, 1000);
        }
    }

    /**
     * Truncate the given text at maximum 100 characters, and does not cut a word.
     * @param text of the offer
     * @return truncated text at word-boundary or text.
     */
    public static String truncateAtWordBoundary(final String text) {
        String truncatedText = text;
        // A null text is returned as null.
        if (text != null) {
            final int maxLength = 100;
            truncatedText = StringUtils.truncate(text, maxLength);
            // Cuts further only when the text really was shortened and the character at index 99,
            // the last kept one, is not a space; in that case a word was split.
            if (!text.equals(truncatedText) && text.length() > maxLength && text.charAt(99) != ' ') {
                if (!StringUtils.isBlank(truncatedText)) {
                    // For a 150-character text with a word crossing index 99, the result ends
                    // before the last space inside the first 100 characters, dropping the partial
                    // word; the space itself is dropped too.
                    final int lastIndexOfSpace = truncatedText.lastIndexOf(" ");
                    // A 100-character run with no space at all keeps the hard cut at 100.
                    if (lastIndexOfSpace != -1) {
                        truncatedText = truncatedText.substring(0, lastIndexOfSpace);
                    }
                }
            }
        }
        return truncatedText;
    }

    /**
     * Increments the number of positive actions made by the user.
     * @param context context
     */
    public static void incrementPositiveActions(final Context context) {
        if (context != null) {
            // Uses the default shared preferences, the same store that
            // incrementPositiveActionCount reads and writes.
            incrementPositiveActionCount(PreferenceManager.getDefaultSharedPreferences(context));
        }
    }

    /**
     * Increments the number of positive actions made by the user.
     * @param preferences {@link SharedPreferences}
     */
    public static void incrementPositiveActionCount(final SharedPreferences preferences) {
        if (preferences != null) {
            // A missing count starts from 0, so the first call stores 1.
            int count = preferences.getInt("positive_actions_count", 0);
            SharedPreferences.Editor prefsEditor = preferences.edit();
            prefsEditor.putInt("positive_actions_count", count + 1);
            // apply() writes asynchronously; the new value is visible to later reads through the
            // same preferences object at once.
            prefsEditor.apply();
        }
    }

    /**
     * Requests the {@link Manifest.permission#CAMERA} permission.
     * If an additional rationale should be displayed, the user has to launch the request from
     * a SnackBar that includes additional information.
     * Uses a modified Snackbar.
     */
    public static void requestCameraPermission(final Activity activity, final int viewId) {

        // Assumes the caller has already found that camera permission is not granted.
        Logger2.debug("CAMERA permission has NOT been granted. Requesting permission.");
        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {

            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            Logger2.debug("Displaying camera permission rationale to provide additional context.");

            // An indefinite snackbar stays until the user acts, so the rationale cannot vanish
            // before the permission is requested.
            final Snackbar snackbar = Snackbar.make(activity.findViewById(viewId), SnackbarHelper.format(activity.getString(R.string.permission_camera_rationale)), Snackbar.LENGTH_INDEFINITE);
            // Pressing OK requests permission with code 18, which lets handlePermissionResult tell
            // a request after the rationale from a direct one.
            snackbar.setAction(android.R.string.ok, view -> requestCameraPermissionFromSnackbar(activity, view));
            // Styling is applied after the action is set and before show, so the action button is
            // styled too.
            SnackbarHelper.style(snackbar);
            snackbar.show();

        } else {
            //noinspection MagicNumber
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 17);
        }

    }

    /**
     * Request code 18 marks the request started from the rationale snackbar; the view argument
     * only matches the click listener signature.
     */
    private static void requestCameraPermissionFromSnackbar(final Activity activity, View view) {
        //noinspection MagicNumber
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 18);
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    public static void handlePermissionResult(final Activity activity, final int viewId, final int requestCode, final String[] permissions, final int[] grantResults) {
        // Assumes permissions and grantResults have the same length, as the platform delivers
        // them; each permission is handled on its own.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int grantResult = grantResults[i];
            // Only the two camera request codes are handled; results for any other code are
            // ignored.
            switch (requestCode) {
                //noinspection MagicNumber
                case 17:
                    //noinspection MagicNumber
                case 18: {
                    // A grant notifies the activity only if it implements PermissionCallback;
                    // other activities see no effect.
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        if (activity instanceof PermissionCallback) {
                            ((PermissionCallback)activity).onPermissionGranted();
                        }
                    } else {
                        //noinspection MagicNumber
                        if (requestCode != 18 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            // LENGTH_LONG lets the settings hint disappear on its own, unlike the
                            // indefinite rationale snackbar.
                            final Snackbar snackbar = Snackbar.make(activity.findViewById(viewId), SnackbarHelper.format( activity.getString(R.string.permission_camera_rationale)), Snackbar.LENGTH_LONG);
                            // The action opens this app's details page in system settings.
                            snackbar.setAction(R.string.settings, viewn -> openAppSettings(activity, viewn));
                            SnackbarHelper.style(snackbar);
                            snackbar.show();
                        } else if (grantResult == PackageManager.PERMISSION_DENIED && activity instanceof PermissionActivity) {
                            Logger2.debug("ACCESS DENIED");
                            activity.finish();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Open app settings, if user denied permission and checked 'Don't ask again' / 'Never ask again'.
     * @param activity current activity
     * @param view view
     */
    private static void openAppSettings(final Activity activity, final View view) {
        final Intent intent = new Intent();
        // The details-settings action with a "package:" URI opens this app's own settings page.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        final Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        ActivityTransitions.startActivityWithTransition(activity, intent);
    }

    public static Account[] getAccountsForPackage(final Context context, final AccountManager am) {
        // Accounts created by this app use the package name as account type, so only this app's
        // accounts are returned.
        final String accountType = context.getPackageName(); // the package name is used as account type
        return am.getAccountsByType(accountType);
    }

    public static void playYoutubeVideo(final Video video, final Activity activity) {
        final String videoId = video.getProviderVideoId();
        // The standalone player is used only when the availability check returns SUCCESS;
        // otherwise a plain view intent is tried.
        boolean useNative = YoutubeApi.isAvailable(activity).equals(YoutubeResult.SUCCESS);
        if (useNative) {
            final String developerKey = activity.getString(R.string.developer_key);
            // Both checks run before any intent is built, so a missing id or key fails with a
            // clear message instead of a broken player launch.
            if (videoId == null) {
                throw new NullPointerException("The videoId cannot be null");
            }
            if (developerKey == null) {
                throw new NullPointerException("The developerKey cannot be null");
            }

            // The standalone player is started through its action with extras naming the video,
            // the calling app, its version and the client library version.
            final Intent intent = new Intent("com.google.android.youtube.api.StandalonePlayerActivity.START")
                    .putExtra("video_id", videoId);
            intent.putExtra("app_package", activity.getPackageName())
                    .putExtra("app_version", YoutubeUtils.getVersionName(activity))
                    .putExtra("client_library_version", YoutubeUtils.getLibraryVersion());
            intent.putExtra("developer_key", developerKey)
                    .putExtra("autoplay", true)
                    .putExtra("lightbox_mode", false)
                    .putExtra("start_time_millis", 0)
                    .putExtra("window_has_status_bar",
                            (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);

            // Started for result with request code 5, so the calling activity receives the
            // player's result.
            ActivityTransitions.startActivityForResult(activity, intent, 5);
        } else {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            try {
                // The "vnd.youtube:" URI targets an installed app able to play the video id.
                intent.setData(Uri.parse("vnd.youtube:" + videoId));
                intent.putExtra("VIDEO_ID", videoId);
                ActivityTransitions.startActivityWithTransition(activity, intent);
            } catch (final ActivityNotFoundException e) {
                // set url as fallback
                intent.setData(Uri.parse(video.getUrl()));
                ActivityTransitions.startActivityWithTransition(activity, intent);
            }
        }
    }

    public static boolean hasCheckoutOffer(final ProductOffers productOffers) {
        boolean hasCheckoutOffer = false;

        if (productOffers != null) {
            final List<Offer> offerList = productOffers.getOffers();
            if (offerList != null) {
                // An empty list skips the loop and answers false.
                final int count = offerList.size();
                // never loop more than 15 items
                //noinspection MagicNumber
                final int loopCount = 15;
                // Looks at no more than the first 15 offers; a checkout offer further down the
                // list is not found.
                for (int i = 0; i < loopCount && i < count; i++) {
                    Offer offer = offerList.get(i);
                    // Null offers are skipped; the first offer with checkout info ends the search.
                    if (offer != null && offer.getCheckoutInfo() != null) {
                        hasCheckoutOffer = true;
                        break;
                    }
                }
            }
        }

        return hasCheckoutOffer;
    }

    public static Integer parsePriceFromInput(EditText editText) {
        Integer price = null;

        // Assumes a non-null EditText; null text gives null, not 0.
        Editable priceTxt = editText.getText();
        if (priceTxt != null) {
            // Delegates to the rounding parser, so a typed "19,99" becomes 1999.
            price = parsePriceToCentsRounded(priceTxt.toString());
        }
        return price;
    }

    public static Integer parsePriceToCentsRounded(final String priceText) {

        // Unlike parsePriceToCents, empty or unparsable input gives null here, so callers can tell
        // "no price" from zero.
        if (!StringUtils.isEmpty(priceText)) {
            final String localizedPrice = StringUtils.replaceChar(priceText, ',', '.');
            try {
                final double price = Double.parseDouble(localizedPrice);
                // Math.round corrects floating-point error before the cast, e.g. "19.99" times 100
                // is about 1998.9999999 and rounds to 1999.
                return (int)Math.round(price * 100);

            } catch (final NumberFormatException e) {
                // ignore
            }
        }
        return null;
    }


    /**
     * provides the current time in millis in the GMT time zone.
     * @return GMT time in millis
     */
    public static long currentTimeMillisGmt() {
        // Calendar.getTime returns milliseconds since the epoch, which are the same in every time
        // zone.
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.ENGLISH);
        return calendar.getTime().getTime();
    }


    /**
     * check, if speech recognition is available.
     * @param context Context
     * @return true, if available
     */
    public static boolean isSpeechRecognitionAvailable(final Context context) {
        boolean available = false;
        if (context != null) {
            final PackageManager packageManager = context.getPackageManager();
            // Asks the package manager whether any activity handles the speech intent; without
            // one, starting that intent would fail.
            if (packageManager != null
                    && packageManager.resolveActivity(createSpeechIntent(), PackageManager.MATCH_DEFAULT_ONLY) != null) {
                available = true;
            }
        }
        return available;
    }


    /**
     * returns an intent to recognize voice input from user.
     * @return intent
     */
    public static Intent createSpeechIntent() {
        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The web-search language model tunes recognition for short search queries rather than
        // free dictation.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        return intent;
    }

    public static Resources getLocalizedResources(final Context context, final Locale desiredLocale) {
        // Works on a copy so the context's own configuration is left unchanged.
        final Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.setLocale(desiredLocale);
        // A configuration context gives resources in the desired locale without changing the
        // app-wide locale.
        final Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    public static String normalizeQuery(String query) {
        // Blank or null input gives an empty string, never null.
        String normalized = "";
        if (!StringUtils.isBlank(query)) {
            // Trims and lower-cases with Locale.ENGLISH so the same query normalizes the same way
            // whatever the device language.
            query = query.trim().toLowerCase(Locale.ENGLISH);
            final Charset charset = Charset.forName("UTF-8");
            // Encodes the query as UTF-8 and decodes it straight back, so the result passes
            // through the same UrlUtils rules used elsewhere for URLs.
            final String encoded = UrlUtils.encoder().encode(query, charset).toString();
            normalized = UrlUtils.decoder().decode(encoded, charset).toString();
        }
        return normalized;
    }

    /**
     * Get site host by site-id string.
     * @param context context
     * @param siteId  site id
     * @return site host
     */
    public static String getSiteHost(final Context context, final long siteId) {

        // Entries hold "siteId|host"; the site id is compared as its decimal string.
        final String[] hostArray = context.getResources().getStringArray(R.array.site_to_hosts);
        if (hostArray != null) {
            for (String host : hostArray) {
                // Splits at the first "|" only, so the host part may itself contain further "|"
                // characters.
                final String[] part = StringUtils.split(host, "|", 2);
                if (part != null && part.length == 2 && String.valueOf(siteId).equals(part[0])) {
                    return "www." + part[1];
                }
            }
        }
        return null;
    }

    public static void unbindSafely(final Unbinder unbinder) {
        if (unbinder != null) {
            try {
                // An IllegalStateException, as thrown on a second unbind, is logged as a warning
                // and not rethrown.
                unbinder.unbind();
            } catch (IllegalStateException ignore) {
                Logger2.warn(ignore, "should not happen");
            }
        }
    }

    public static Long parseLongValue(final String value) {
        // Longs.tryParse gives null for text that is not a number or is out of range, e.g. "12a"
        // gives null while "12" gives 12.
        return value != null ? Longs.tryParse(value) : null;
    }

    public static Integer parseIntValue(final String value) {
        // Like parseLongValue, but for int; "3000000000" gives null because it overflows an int.
        return value != null ? Ints.tryParse(value) : null;
    }

    /**
     * Apply style corresponding to the card mode (grid or list).
     * @param context context
     * @param isGrid  boolean, if it is grid-mode, otherwise list-mode
     * @param productContainer  product-container to set the padding on
     * @param owningView  view to set the background color on
     */
    public static void applyCardStyle(final Context context, final boolean isGrid, final RecyclerView productContainer, final View owningView) {
        // Does nothing unless both views exist.
        if (productContainer != null && owningView != null) {
            final int backgroundColorId = isGrid ? R.color.darkerGray : R.color.white;
            //noinspection MagicNumber
            final int margin = isGrid ? DimenUtils.toPx(12) : 0;
            //noinspection MagicNumber
            final int padding = isGrid ? DimenUtils.toPx(6) : 0;

            owningView.setBackgroundColor(ColorUtils.getColor(context, backgroundColorId));
            // setPadding takes left, top, right, bottom, so margin is the horizontal inset and
            // padding the vertical one.
            productContainer.setPadding(margin, padding, margin, padding);
        }
    }

    public static void bindProductPrice(Context context, ProductCardVHolder holder,
                                        Integer price, boolean isGrid) {
        // The alternative label exists only in some card layouts; without it the labels and the
        // small price size are never switched.
        boolean hasShorterText = holder.alternativeLabel != null;
        // The flag is set when the sale_date string has three or more characters; it switches
        // labels and allows three more price characters.
        boolean isIndia = context.getString(R.string.sale_date).length() >= 3;
        if (hasShorterText) {
            holder.alternativeLabel.setVisibility(isIndia ? View.VISIBLE : View.GONE);
            holder.primaryLabel.setVisibility(!isIndia ? View.VISIBLE : View.GONE);
        }

        // The price resource is formatted with the cents converted to currency units, e.g. 1999
        // becomes 19.99.
        final String priceText = context.getString(R.string.price, AppUtils.centsToPrice(price));

        // Grid cards allow 10 characters and list cards 11 before the price counts as long; with
        // the flag set these become 13 and 14.
        int maxLength = isGrid ? 10 : 11;
        if (isIndia) {
            maxLength += 3;
        }

        // E.g. a grid card without the flag and a 12-character price text gets the small size, but
        // only if the layout has the alternative label.
        if (priceText.length() > maxLength && hasShorterText) {
            // price takes a lot of space, set different style
            holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.small_price));
        } else {
            holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.regular_price));
        }
        holder.priceView.setText(priceText);
    }

    static String getGclidFromIntent(final Activity activity) {
        if (activity != null) {
            // Reads the data URI of the intent that started the activity.
            Intent intent = activity.getIntent();
            if (null != intent) {
                Uri uri = intent.getData();
                if (null != uri) {
                    // Returns the "gclid" query parameter, or null when the URI has none.
                    return uri.getQueryParameter("gclid");
                }
            }
        }
        return null;
    }

    public static void waitForRemoteConfig(BaseActivity activity) {

        if (activity != null) {
            // Without the remote config component the method returns at once.
            final RemoteConfigKeys remoteConfigKeys = activity.getComponent(RemoteConfigKeys.class);
            if (remoteConfigKeys != null) {
                try {
                    // Holding the lock while waiting keeps other threads using this lock out until
                    // the wait ends.
                    remoteConfigKeys.getLock().lock();
                    // Waits only while a load is running; if config is already loaded the lock is
                    // taken and released without blocking.
                    if (remoteConfigKeys.getRemoteConfigRepository().isLoading()) {
                        Logger2.debug("waiting...");
                        ElapsedTimer tries = new ElapsedTimer();

                        //noinspection MagicNumber
                        final boolean timeout = !remoteConfigKeys.getRemoteConfigRepository().getLatch().await(1000, TimeUnit.MILLISECONDS);
                        Logger2.debug("waiting done. timeout: %b, time: %d", timeout, tries.tick());
                    }
                } catch (InterruptedException e) {
                    // ignore
                } finally {
                    // Unlocked in finally so an interrupt or a timeout never leaves the lock held.
                    remoteConfigKeys.getLock().unlock();
                }
            }
        }
    }

    /**
     * Provide a query parameter of the intent uri.
     * @param intent intent
     * @param key    key
     * @return long
     */
    public static long getLongQueryParam(final Intent intent, final String key) {
        // 0 is the result for a missing intent, missing or opaque URI, missing key or non-numeric
        // value.
        long value = 0;
        // Only hierarchical URIs have query parameters; getQueryParameter on an opaque URI such as
        // "mailto:" would throw.
        if (intent != null && intent.getData() != null && intent.getData().isHierarchical()) {
            try {
                final String productIdString = intent.getData().getQueryParameter(key);
                // Only plain digit strings are parsed; a value too large for long throws
                // NumberFormatException, which the handler below logs, leaving 0.
                if (StringUtils.isNumeric(productIdString)) {
                    value = Long.parseLong(productIdString);
                }
            } catch (final Exception e) {
                Logger2.debug(e, "error while getting query parameter");
            }
        }
        return value;
    }

    public static boolean isNativeCheckoutEnabled(final Resources resources, final RemoteConfig remoteConfig) {
        // All three conditions must hold: two boolean resources and the remote flag
        // "AMA_enable_native_checkout"; any false one disables native checkout.
        return resources.getBoolean(R.bool.native_checkout)
                && resources.getBoolean(R.bool.campaign_not_native_compatible)
                && remoteConfig.isEnabled("AMA_enable_native_checkout");
    }

    /**
     * The package of the browser that serves custom tabs, or null when none is installed.
     */
    public static String getCustomTabsPackageName(final Context context) {
        // Passing null instead of a package list lets CustomTabsClient choose from the installed
        // browsers that support custom tabs.
        return context != null ? CustomTabsClient.getPackageName(context, null) : null;
    }

    /**
     * Marks a custom tab intent as coming from this app.
     */
    public static void prepareCustomTabsIntent(final Context context, final Intent intent) {
        if (context != null && intent != null) {
            intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + context.getPackageName()));
        }
    }

    /**
     * @param activity current activity
     * @return boolean true if the referrer is web (http or https).
     */
    public static boolean isReferredByWeb(final Activity activity) {
        // Activity.getReferrer reports who started the activity; it can be null when the launcher
        // is not known.
        Uri referrer = activity.getReferrer();
        // Only http and https schemes count as web; an "android-app" referrer or a missing scheme
        // gives false.
        return referrer != null && referrer.getScheme() != null
                && (referrer.getScheme().equals("http") || referrer.getScheme().equals("https"));
    }

    /**
     * Possible origins of an incoming intent as classified by getIntentSource; UNKNOWN covers null
     * intents and any intent that matches none of the checks.
     */
    public enum IntentSource {
        GOOGLE_DEEPLINK, STANDARD_DEEPLINK, WIDGET, PROCESS_TEXT, SHARE, UNKNOWN;
    }
}
