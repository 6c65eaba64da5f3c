/*
 * Prepares share text and hands it to the system share chooser from a dialog. onCreate reads
 * subject, text and ShareFromType from the arguments that Builder fills in. When a type is set, it
 * rewrites every URL in the text with campaign tracking parameters. fetchData then runs
 * prepareText, which shortens ordinary URLs through the search service, turns resolvable deep
 * links into short dynamic links, and caches the result in text. populate takes that text, cancels
 * the delayed loading indicator, starts the chooser with a broadcast callback and dismisses the
 * dialog 600 ms later. prepareText posts hideRunnable on handler and populate removes it.
 */
package unnamed;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.zalmebex.android.IPCApplication;
import de.zalmebex.android.model.ShortUrl;
import de.zalmebex.android.model.UrlShortenerResult;
import de.zalmebex.android.tracking.SendIntentBroadcastReceiver;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import de.zalmebex.android.util.Logger2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShareDialogFragment extends AsyncFragment
{
    private static final Pattern URL_PATTERN;
    /**
     * Set once prepareText has run, so a later fetch returns the already rewritten text without
     * contacting any service again.
     */
    private boolean linksShortened;
    private CharSequence subject;
    /**
     * Share body; rewritten in place first by onCreate with tracked links and then by prepareText
     * with short links.
     */
    private CharSequence text;
    private ShareFromType fromType;
    /**
     * Created at the end of onCreate; stays null when onCreate returns early for a restored
     * instance, which populate checks for.
     */
    private Handler handler;
    private Runnable hideRunnable;

    private static Set<String> extractUrls(final CharSequence charSequence) {
        Set<String> set = null;
        if (charSequence != null) {
            final Matcher matcher = ShareDialogFragment.URL_PATTERN.matcher(charSequence);
            while (matcher.find()) {
                final String group = matcher.group(1);
                if (set == null) {
                    set = SetFactory.newSet();
                }
                set.add(group);
            }
        }
        return set;
    }

    /**
     * Takes the text produced by fetchData and starts the share. The SEND intent carries the
     * subject, the text and a zalmebex_sharing marker. The chooser gets an IntentSender for
     * SendIntentBroadcastReceiver carrying content type, id and name. The chooser only starts
     * while the fragment is attached, but finishing the host activity on extra_close_activity
     * depends only on arguments being present.
     */
    @Override
    protected final void populate(final View view, final Object o) {
        final CharSequence charSequence = (CharSequence)o;
        // Cancels the pending runnable so the loading indicator cannot appear after the text is
        // ready; the null checks cover onCreate having returned before the handler was created.
        if (this.handler != null && this.hideRunnable != null) {
            this.handler.removeCallbacks(this.hideRunnable);
        }
        this.setLoadingVisibility(4);
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            final String string = arguments.getString("content_id");
            final String contentName = arguments.getString("content_name");
            arguments.getLong("cid");
            AppUtils.incrementPositiveActions(this.getContext());
            final Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", this.subject);
            intent.putExtra("android.intent.extra.TEXT", charSequence);
            intent.putExtra("zalmebex_sharing", true);
            if (this.isAdded()) {
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                final Intent receiverIntent = new Intent(this.getContext(), SendIntentBroadcastReceiver.class);
                // Action and data built from elapsedRealtime, together with the random request
                // code, keep this PendingIntent apart from those of earlier shares, since
                // PendingIntent matching compares the Intent by filterEquals and the request code.
                receiverIntent.setAction("share_".concat(String.valueOf(elapsedRealtime)));
                receiverIntent.setData(Uri.parse("foobar://".concat(String.valueOf(elapsedRealtime))));
                receiverIntent.putExtra("content_type", (this.fromType != null) ? this.fromType.getValue() : null);
                receiverIntent.putExtra("content_id", string);
                receiverIntent.putExtra("content_name", contentName);
                final PendingIntent broadcast = PendingIntent.getBroadcast(IPCApplication.getInstance(), UUID.randomUUID().hashCode(), receiverIntent, 1073741824);
                final Intent chooser = Intent.createChooser(intent, this.getString(R.string.share_chooser_title), broadcast.getIntentSender());
                FragmentTransitions.startWithSlideTransition(this, chooser);
                // Dismisses the dialog 600 ms after the chooser starts; dismissDialog copes with
                // the dialog already being gone.
                new Handler().postDelayed(this::dismissDialog, 600L);
            }
            if (this.getActivity() != null && arguments.getBoolean("extra_close_activity")) {
                this.getActivity().finish();
            }
        }
    }

    /**
     * Returns the prepared share text, the CharSequence that populate casts its data object to.
     */
    @Override
    protected final Object fetchData() {
        return this.prepareText();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance is dismissed at once instead of being rebuilt, so subject, text,
        // type and handler stay unset.
        if (savedInstanceState != null) {
            this.dismiss();
            return;
        }
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.subject = arguments.getCharSequence("android.intent.extra.SUBJECT");
            this.text = arguments.getCharSequence("android.intent.extra.TEXT");
            this.fromType = (ShareFromType)arguments.getSerializable("content_type");
            // Tracking parameters are added only when a content type was given, because
            // buildTrackedLinks switches on fromType and needs it to be non-null.
            if (this.fromType != null) {
                CharSequence charSequence = this.text;
                // Each URL is replaced everywhere in the text by its tracked form. A URL without a
                // map entry stays as it is. This runs before prepareText, so links that are later
                // shortened already carry the tracking parameters.
                for (final Map.Entry<String, String> entry : this.buildTrackedLinks(extractUrls(charSequence)).entrySet()) {
                    Logger2.info("parameterizing: %s => %s", entry.getKey(), entry.getValue());
                    if (charSequence != null) {
                        charSequence = StringUtils.replaceAll(charSequence.toString(), entry.getKey(), entry.getValue(), -1);
                    }
                }
                this.text = charSequence;
            }
        }
        this.handler = new Handler();
    }

    /**
     * Requests window feature 1 and sets a ColorDrawable of color 0 as the background;
     * requestFeature must be called before content is added to the window, so this happens right
     * after the dialog is created.
     */
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        if (onCreateDialog.getWindow() != null) {
            onCreateDialog.getWindow().requestFeature(1);
            onCreateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        return onCreateDialog;
    }

    /**
     * Does nothing before the view exists or when the layout has no loading view.
     */
    private void setLoadingVisibility(final int visibility) {
        final View rootView = this.getView();
        if (rootView != null) {
            final View viewById = rootView.findViewById(R.id.loading);
            if (viewById != null) {
                viewById.setVisibility(visibility);
            }
        }
    }

    /**
     * Sets the loading view to visibility 8 right after inflation, so it only changes when
     * hideProgress later sets it.
     */
    @Override
    protected final View createView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View view = super.createView(layoutInflater, viewGroup, bundle);
        view.findViewById(R.id.loading).setVisibility(8);
        return view;
    }

    /**
     * Rewrites text so that plain URLs become short links and deep links become short dynamic
     * links, blocking on network calls, and returns the result. URLs are sorted into the two sets
     * only when a context exists; otherwise both sets stay empty and the text comes back
     * unchanged. Any failure for a link leaves that link as it was.
     */
    private CharSequence prepareText() {
        // the loading indicator only appears if preparing takes longer than 500 ms
        this.hideRunnable = this::hideProgress;
        this.handler.postDelayed(this.hideRunnable, 500L);
        if (!this.linksShortened) {
            final Context context = this.getContext();
            final Set<String> set = SetFactory.newSet();
            final Set<String> deepLinkUrls = SetFactory.newSet();
            if (this.text != null) {
                final Set<String> urls = extractUrls(this.text.toString());
                if (context != null && urls != null) {
                    for (final String s : urls) {
                        // URLs that DimenUtils.resolveDeepLink resolves for this context go to the
                        // dynamic link set; every other URL goes to the shortener set.
                        if (DimenUtils.resolveDeepLink(context, s) != null) {
                            deepLinkUrls.add(s);
                            continue;
                        }
                        set.add(s);
                    }
                }
            }
            // The shortener is called once for the whole batch, and only for 1 to 100 URLs; with
            // 101 or more, none are shortened. An IOException is logged and treated as no result.
            if (set.size() > 0 && set.size() <= 100) {
                UrlShortenerResult a;
                try {
                    a = IPCApplication.getInstance().getSearch().shortenUrls(set.toArray(new String[0]));
                }
                catch (IOException ex) {
                    Logger2.error(ex, "error while shortening urls");
                    a = null;
                }
                if (a != null && a.getUrls() != null) {
                    for (final ShortUrl shortUrl : a.getUrls()) {
                        Logger2.info("shortlink: %s => %s", shortUrl.getId(), shortUrl.getLongUrl());
                        if (this.text != null) {
                            // Every occurrence of the long URL is replaced by the short id, so a
                            // link repeated in the text is shortened in each place.
                            this.text = StringUtils.replaceAll(this.text.toString(), shortUrl.getLongUrl(), shortUrl.getId(), -1);
                        }
                    }
                }
            }
            // deep links are replaced by short dynamic links
            if (context != null && deepLinkUrls.size() > 0 && deepLinkUrls.size() <= 3 && !IPCApplication.isDynamicLinksDisabled()) {
                // Only 1 to 3 deep links are converted, and none while dynamic links are disabled;
                // with four or more, all keep their long form. Each link is a separate blocking
                // request.
                for (final String s2 : deepLinkUrls) {
                    final DynamicLinkParams.LinkBuilder builder = DynamicLinkFactory.getInstance().newLinkBuilder();
                    final Uri link = Uri.parse(s2);
                    builder.linkData.putParcelable("link", link);
                    final String string = context.getString(R.string.dynamic_link_domain);
                    if (!string.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$") && !string.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
                        throw new IllegalArgumentException("Use setDomainUriPrefix() instead, setDynamicLinkDomain() is only applicable for *.page.link and *.app.goo.gl domains.");
                    }
                    builder.options.putString("domain", string);
                    final String value = String.valueOf("https://");
                    final String domainValue = String.valueOf(string);
                    String domainUriPrefix;
                    if (domainValue.length() != 0) {
                        domainUriPrefix = value.concat(domainValue);
                    }
                    else {
                        domainUriPrefix = new String(value);
                    }
                    builder.options.putString("domainUriPrefix", domainUriPrefix);
                    final DynamicLinkParams.AndroidInfo.AndroidInfoBuilder androidInfoBuilder = new DynamicLinkParams.AndroidInfo.AndroidInfoBuilder(context.getPackageName());
                    // The integer resource dynamic_link_min_version goes into the Android
                    // parameters under amv.
                    final int integer = context.getResources().getInteger(R.integer.dynamic_link_min_version);
                    androidInfoBuilder.data.putInt("amv", integer);
                    final DynamicLinkParams.AndroidInfo androidInfo = new DynamicLinkParams.AndroidInfo(androidInfoBuilder.data, (byte) 0);
                    builder.linkData.putAll(androidInfo.data);
                    final DynamicLinkParams.SocialInfo.SocialInfoBuilder socialInfoBuilder = new DynamicLinkParams.SocialInfo.SocialInfoBuilder();
                    // Without a subject the social title is left unset.
                    if (this.subject != null) {
                        socialInfoBuilder.data.putString("st", this.subject.toString());
                    }
                    final DynamicLinkParams.SocialInfo socialInfo = new DynamicLinkParams.SocialInfo(socialInfoBuilder.data, (byte) 0);
                    builder.linkData.putAll(socialInfo.data);
                    // options must already hold an apiKey entry; without one the
                    // IllegalArgumentException ends the preparation.
                    if (builder.options.getString("apiKey") == null) {
                        throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
                    }
                    final DynamicLinkClient client = builder.client;
                    final Bundle options = builder.options;
                    DynamicLinkClient.checkOptions(options);
                    final Task task = client.api.execute(new ShortLinkCall(options));
                    ShortLinkResult result;
                    try {
                        // Blocks for up to 3000 ms per link; execution failure, interruption and
                        // timeout are each logged and treated as no result, which skips this link.
                        result = (ShortLinkResult)Tasks.await(task, 3000L, TimeUnit.MILLISECONDS);
                    }
                    catch (ExecutionException ex4) {
                        Logger2.error(ex4, "error while building shortDynamicLink");
                        result = null;
                    }
                    catch (InterruptedException ex2) {
                        Logger2.error(ex2, "error while building shortDynamicLink");
                        result = null;
                    }
                    catch (TimeoutException ex3) {
                        Logger2.error(ex3, "error while building shortDynamicLink");
                        result = null;
                    }
                    if (result == null) {
                        continue;
                    }
                    final Uri shortLink = result.getShortLink();
                    if (shortLink == null) {
                        continue;
                    }
                    Logger2.info("shortlink: %s => %s", shortLink.toString(), s2);
                    if (this.text == null) {
                        continue;
                    }
                    // Only the first occurrence is replaced here, unlike the shortener branch, so
                    // a deep link that appears twice keeps its long form in the later places.
                    this.text = StringUtils.replaceFirst(this.text.toString(), s2, shortLink.toString());
                }
            }
            // Set even when every request failed, so later calls do not retry.
            this.linksShortened = true;
        }
        return this.text;
    }

    /**
     * Runs from the 500 ms post in prepareText and passes 0, the value that makes the loading view
     * appear; it acts only while a dialog still exists.
     */
    private void hideProgress() {
        if (this.getDialog() != null) {
            this.setLoadingVisibility(0);
        }
    }

    /**
     * Maps each URL to its tracked form. The query is
     * utm_source=share&utm_medium=crm&utm_campaign=, then a campaign chosen by fromType (empty for
     * unlisted types), then &camp=ipc_mailings. fromType must be non-null because the switch
     * dereferences it.
     */
    private Map<String, String> buildTrackedLinks(final Set<String> set) {
        final Map<String, String> map = new HashMap<String, String>();
        if (set != null) {
            for (final String s : set) {
                final StringBuilder sb = new StringBuilder("utm_source=share&utm_medium=crm&utm_campaign=");
                String campaign = null;
                switch (this.fromType) {
                    case FROM_TYPE_PROD_COMPARISON: {
                        campaign = "app_android_send_prodcompare";
                        break;
                    }
                    case FROM_TYPE_QR_CODE: {
                        campaign = "app_android_send_qr_code";
                        break;
                    }
                    case FROM_TYPE_PRODUCTTEST: {
                        campaign = "app_android_send_producttest";
                        break;
                    }
                    // Both favorite types use the wishlist campaign.
                    case FROM_TYPE_FAVORITE:
                    case FROM_TYPE_FAVORITE_LIST: {
                        campaign = "app_android_send_wishlist";
                        break;
                    }
                    case FROM_TYPE_RECOMMEND_APP: {
                        campaign = "app_android_app_recommend";
                        break;
                    }
                    case FROM_TYPE_CLUSTER: {
                        campaign = "app_android_send_cluster";
                        break;
                    }
                    case FROM_TYPE_OFFER: {
                        campaign = "app_android_send_offer";
                        break;
                    }
                    case FROM_TYPE_PRODUCT: {
                        campaign = "app_android_send_product";
                        break;
                    }
                    default: {
                        campaign = "";
                        break;
                    }
                }
                final String string = sb.append(campaign).append("&camp=ipc_mailings").toString();
                if (this.fromType != ShareFromType.FROM_TYPE_RECOMMEND_APP) {
                    // the app's own campaign parameter gives way to the share campaign
                    String strippedUrl = s;
                    // Only the first matching form is handled: &camp=ipc-android is removed,
                    // ?camp=ipc-android& becomes ?, and a trailing ?camp=ipc-android is removed.
                    // For a URL ending in ?camp=ipc-android&id=7, the stripped URL ends in ?id=7,
                    // and appendQuery then adds the share query.
                    if (s.contains("&camp=ipc-android")) {
                        strippedUrl = s.replace("&camp=ipc-android", "");
                    }
                    else if (s.contains("?camp=ipc-android&")) {
                        strippedUrl = s.replace("?camp=ipc-android&", "?");
                    }
                    else {
                        strippedUrl = s;
                        if (s.contains("?camp=ipc-android")) {
                            strippedUrl = s.replace("?camp=ipc-android", "");
                        }
                    }
                    final StringBuilder trackedUrl = new StringBuilder(strippedUrl);
                    UrlUtils.appendQuery(trackedUrl, string);
                    map.put(s, trackedUrl.toString());
                }
                else {
                    // For the app recommendation the URL is kept whole and the full share query is
                    // URL-encoded into one referrer value, so utm_source=share&... becomes
                    // utm_source%3Dshare%26.... If encoding throws, no entry is made and onCreate
                    // leaves that URL unchanged.
                    try {
                        map.put(s, s + "&referrer=" + URLEncoder.encode(string, "utf-8"));
                    }
                    catch (UnsupportedEncodingException ex) {}
                }
            }
        }
        return map;
    }

    /**
     * Runs from the delayed post in populate; the dialog may already be gone by then, so it checks
     * for null.
     */
    private void dismissDialog() {
        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected final int getLayoutRes() {
        return R.layout.dialog_share;
    }

    static {
        URL_PATTERN = Pattern.compile("(http(s)?://[\\S]+)");
    }

    /**
     * Fills the arguments bundle that onCreate and populate read, using the same keys. Each setter
     * returns the builder for chaining, and build attaches the bundle to a new fragment.
     */
    public static final class Builder
    {
        public final Bundle arguments;

        public Builder() {
            this.arguments = new Bundle();
        }

        public final ShareDialogFragment build() {
            final ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
            shareDialogFragment.setArguments(this.arguments);
            return shareDialogFragment;
        }

        public final Builder setText(final CharSequence charSequence) {
            this.arguments.putCharSequence("android.intent.extra.TEXT", charSequence);
            return this;
        }

        public final Builder setSubject(final CharSequence charSequence) {
            this.arguments.putCharSequence("android.intent.extra.SUBJECT", charSequence);
            return this;
        }

        public final Builder setFromType(final ShareFromType shareFromType) {
            this.arguments.putSerializable("content_type", shareFromType);
            return this;
        }

        public final Builder setContentId(final CharSequence charSequence) {
            this.arguments.putCharSequence("content_id", charSequence);
            return this;
        }

        public final Builder setContentName(final CharSequence charSequence) {
            this.arguments.putCharSequence("content_name", charSequence);
            return this;
        }

        public final Builder setCid(final long n) {
            this.arguments.putLong("cid", n);
            return this;
        }
    }

    /**
     * value is sent by populate to SendIntentBroadcastReceiver as content_type; the constant
     * itself selects the campaign in buildTrackedLinks.
     */
    public enum ShareFromType
    {
        FROM_TYPE_PRODUCT("product"),
        FROM_TYPE_CLUSTER("cluster"),
        FROM_TYPE_OFFER("offer"),
        FROM_TYPE_PROD_COMPARISON("prod_comp"),
        FROM_TYPE_FAVORITE("favorite"),
        FROM_TYPE_FAVORITE_LIST("favorites"),
        FROM_TYPE_RECOMMEND_APP("app"),
        FROM_TYPE_QR_CODE("qr_code"),
        FROM_TYPE_PRODUCTTEST("producttest");

        private final String value;

        private ShareFromType(final String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }
}
